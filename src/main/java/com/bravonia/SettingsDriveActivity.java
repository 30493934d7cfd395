/*
 * Runs the Drive sync settings screen. onCreate binds views, injects services and builds the side
 * drawer, then enables or greys out the notes and favorites rows based on the stored sign-in flag.
 * Tapping a row flips its toggle and saves the new flag. When the flag turns on, it runs a remote
 * sync behind a progress dialog; the sync listener dismisses the dialog and then shows how many
 * items were synced. The sign-in button either clears all Drive flags locally or starts
 * GoogleLoginActivity for a result, and a successful result re-enables the rows.
 */
package com.bravonia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.GoogleLoginActivity;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.notes.INotesService;
import com.bravonia.pro.R;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.driverest.DriveSyncListener;

import javax.inject.Inject;

/**
 * Settings screen for Drive sync of notes and favorites lists. Sign-in state and both sync
 * switches are stored in syveDorPrefs, so each onCreate rebuilds the screen from those flags.
 */
public class SettingsDriveActivity extends AbstractActivity {

    private Handler _handler = new Handler();

    @Inject
    public CloudRestService _service;
    /**
     * Both sync flows and signInFailed use this field. It stays null until the first sync starts,
     * which is why signInFailed checks for null before dismissing.
     */
    private ProgressDialog _progressDialog;

    @Inject INotesService iNotesService;
    @Inject IFavoritesService iFavoritesService;
    /**
     * Holds the Drive sign-in flag, both per-list sync flags and the Google email shown on the
     * sign-out button.
     */
    @Inject IAppPreferencesService syveDorPrefs;

    @BindView(R.id.button_sign_in)
    TextView buttonSignIn;

    @BindView(R.id.text_notes)
    TextView textNotes;

    @BindView(R.id.text_favorites)
    TextView textFavorites;

    @BindView(R.id.row_notes)
    View rowNotes;

    @BindView(R.id.row_favorites)
    View rowFavorites;

    @BindView(R.id.toggle_favorites)
    ToggleButton toggleFavorites;

    @BindView(R.id.toggle_notes)
    ToggleButton toggleNotes;

    /**
     * Created in onCreate with the left menu layout behind the content; the hamburger button opens
     * and closes it.
     */
    SimpleSideDrawer mSlidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // Injection must finish before syveDorPrefs is read below.
        setContentView(R.layout.activity_settings_drive);
        ButterKnife.bind(this);
        ((Globals) getApplication()).get_mainComponent().inject(this);

        // The drawer builder takes the injected preferences, so this block has to follow the
        // inject call above.
        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);
        SlidingDrawerBuilder sd = new SlidingDrawerBuilder(this, mSlidingMenu, syveDorPrefs);
        sd.setSelectedItem(SlidingDrawerBuilder.Item.SETTINGS).build();

        // Only the stored flags decide the screen state. When signed in, each toggle is set to
        // checked only if its flag is set, and is otherwise left unchanged.
        if (syveDorPrefs.isDriveSignedIn()) {
            enableSyncItems();

            if (syveDorPrefs.isDriveNotesEnabled())
                this.toggleNotes.setChecked(true);
            if (syveDorPrefs.isDriveFavoritesEnabled())
                this.toggleFavorites.setChecked(true);
        } else {
            // disableSyncItems also unchecks both toggles, so no checked state shows while the
            // rows are unusable.
            disableSyncItems();
        }
    }

    @OnClick(R.id.ham_button)
    public void toggleLeftDrawer(View view) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @OnClick(R.id.row_notes)
    public void toggleNotesSync(View view) {
        // The new state comes from the toggle itself. If the toggle is unchecked, newState is
        // true, which is shown, saved and starts a sync. If it is checked, newState is false,
        // which is only saved, with no remote call. This handler runs only while the row is
        // enabled.
        boolean newState = !this.toggleNotes.isChecked();
        toggleNotes.setChecked(newState);
        syveDorPrefs.setDriveNotesEnabled(newState);

        // Turning sync off only writes the flag; nothing remote is touched.
        if (newState) startNotesSync();

    }

    @OnClick(R.id.row_favorites)
    public void toggleFavoriteSync(View view) {
        // Same flip, save and sync sequence as toggleNotesSync, applied to the favorites lists.
        boolean newState = !this.toggleFavorites.isChecked();
        toggleFavorites.setChecked(newState);
        syveDorPrefs.setDriveFavoritesEnabled(newState);

        if (newState) startFavoriteSync();
    }

    private void startNotesSync() {
        // The dialog goes into the shared field so the listener callbacks below can dismiss it.
        // Its title is empty, so only the message string shows.
        _progressDialog = ProgressDialog.show(this, "", getString(R.string.sync_manual_notes));
        iNotesService.syncRemoteNotes(new DriveSyncListener() {
            @Override
            public void onSyncFailed() {
                _progressDialog.dismiss();
            }

            @Override
            public void onStartSyncObject(String syncItemName) {
                if (syncItemName != null) {
                    syncItemName.trim().length();
                }
            }

            @Override
            public void onSyncComplete(final int numSynced) {
                // Dismisses the progress dialog first, then reports numSynced through
                // showSyncCompletePopup.
                _progressDialog.dismiss();
                // Show popup
                showSyncCompletePopup(numSynced);
            }
        });
    }

    private void startFavoriteSync() {
        _progressDialog = ProgressDialog.show(this, "", getString(R.string.sync_manual_favorites));
        // Mirrors startNotesSync, but calls syncRemoteLists on the favorites service and shows its
        // own progress message.
        iFavoritesService.syncRemoteLists(new DriveSyncListener() {
            @Override
            public void onSyncFailed() {
                _progressDialog.dismiss();
            }

            @Override
            public void onStartSyncObject(String syncItemName) {
                if (syncItemName != null) {
                    syncItemName.trim().length();
                }
            }

            @Override
            public void onSyncComplete(final int numSynced) {
                _progressDialog.dismiss();
                // Show popup
                showSyncCompletePopup(numSynced);
            }
        });
    }

    /**
     * numSynced is the format argument of sync_complete_items, so a sync of 3 items puts 3 into
     * that string. The popup can be cancelled, and its Close button only dismisses it.
     */
    private void showSyncCompletePopup(final int numSynced) {
        AlertDialog dlg = new AlertDialog.Builder(SettingsDriveActivity.this)
                .setTitle(R.string.success)
                .setMessage(getString(R.string.sync_complete_items, numSynced))
                .setCancelable(true)
                .setPositiveButton(R.string.close, null).create();
        dlg.show();
    }

    /**
     * Greys both labels, unchecks and disables both toggles, and disables both rows so their click
     * handlers stop firing. It changes no stored flags.
     */
    private void disableSyncItems() {
        ((TextView) findViewById(R.id.text_notes)).setTextColor(Color.GRAY);
        ((TextView) findViewById(R.id.text_favorites)).setTextColor(Color.GRAY);

        toggleFavorites.setChecked(false);
        toggleFavorites.setEnabled(false);

        toggleNotes.setChecked(false);
        toggleNotes.setEnabled(false);

        rowFavorites.setEnabled(false);
        rowNotes.setEnabled(false);
    }

    /**
     * Reverses disableSyncItems but leaves the checked states as they are, then turns the sign-in
     * button into a sign-out label.
     */
    private void enableSyncItems() {
        ((TextView) findViewById(R.id.text_notes)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.text_favorites)).setTextColor(Color.BLACK);

        toggleFavorites.setEnabled(true);
        toggleNotes.setEnabled(true);

        rowFavorites.setEnabled(true);
        rowNotes.setEnabled(true);

        // The label is built as HTML: the sign-out string, a line break, then the stored Google
        // email in small text inside parentheses.
        Spanned signout = Html.fromHtml(getString(R.string.drive_sign_out) + "<br><small>(" + syveDorPrefs.getGoogleEmail() + ")</small>");
        buttonSignIn.setText(signout);
    }

    /**
     * Unlike disableSyncItems, this also writes false to the sign-in flag and both sync flags, so
     * the next onCreate starts signed out. The button goes back to the login label.
     */
    private void signOut() {
        buttonSignIn.setText(getString(R.string.button_drive_login));
        syveDorPrefs.setDriveSignedIn(false);
        toggleFavorites.setChecked(false);
        syveDorPrefs.setDriveFavoritesEnabled(false);
        toggleNotes.setChecked(false);
        syveDorPrefs.setDriveNotesEnabled(false);
        toggleFavorites.setEnabled(false);
        toggleNotes.setEnabled(false);
        rowFavorites.setEnabled(false);
        rowNotes.setEnabled(false);
        ((TextView) findViewById(R.id.text_notes)).setTextColor(Color.GRAY);
        ((TextView) findViewById(R.id.text_favorites)).setTextColor(Color.GRAY);
    }

    /**
     * Dismisses the progress dialog only if one exists and is showing. It then offers Retry, which
     * reruns connect to start the login activity again; No just closes the dialog.
     */
    public void signInFailed() {
        // Show popup
        if (_progressDialog != null && _progressDialog.isShowing()) {
            _progressDialog.dismiss();
        }
        AlertDialog dlg;
        dlg = new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("Google login failed. Would you like to retry ? ")
                .setNegativeButton("No", null)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        connect();
                    }
                })
                .create();
        dlg.show();

    }

    /**
     * Explains that the accounts permission is missing and offers to open this app's details page
     * in system settings, where the permission can be granted.
     */
    public void handleMissingAccountsPermission() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("It looks like the [GET ACCOUNTS] permission has not been granted for syveDor. You will need to enable this permission in your phone's settings to continue.\n\nThis permission might show as [CONTACTS], although syveDor does not, and will never access your contacts.")
                .setPositiveButton("Take me there", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI built from getPackageName() selects this app's own
                        // details page.
                        intent.setData(Uri.parse("package:" + getPackageName()));

                        // If starting the settings screen throws, the exception is logged to
                        // Crashlytics and the screen keeps running.
                        try {
                            startActivity(intent);
                        } catch ( Exception ex ) {
                            Crashlytics.logException(ex);
                        }
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6 is the request code that connect passes to startActivityForResult. Only that request
        // with RESULT_OK enables the rows; any other result leaves the screen as it was.
        if ( requestCode == 6 && resultCode == RESULT_OK) {
            enableSyncItems();
        }
    }

    private void connect() {
        Intent loginIntent = new Intent(this, GoogleLoginActivity.class);
        loginIntent.putExtra("extra.sign.in", true);
        // The login result comes back through onActivityResult under this same request code.
        startActivityForResult(loginIntent, 6);
    }

    @OnClick(R.id.button_sign_in)
    public void startDriveLogin(View view) {
        // The button acts on the stored flag. When signed in, it signs out locally without calling
        // any remote service; otherwise it starts the login flow.
        if (syveDorPrefs.isDriveSignedIn()) {
            signOut();
        } else {
            connect();
        }
    }

    /**
     * Shows fixed help text from a string resource; the Close button only dismisses the popup.
     */
    @OnClick(R.id.help_favorites)
    public void showHelpFavorites(View button)   {
        AlertDialog popup;
        popup = new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(getString(R.string.drive_help_favorites))
                .setPositiveButton("Close", null)
                .create();
        popup.show();
    }

    @OnClick(R.id.help_notes)
    public void showHelpNotes(View button)  {
        AlertDialog popup;
        popup = new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(getString(R.string.drive_help_notes))
                .setPositiveButton("Close", null)
                .create();
        popup.show();
    }
}
