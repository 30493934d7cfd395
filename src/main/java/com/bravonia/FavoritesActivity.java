/*
 * Shows the user's favorite species as a list sorted by title, lets the user mark entries and
 * remove them, opens a species screen that can page through the whole list, and copies favorites
 * files to and from Google Drive. Each onResume calls RefreshData, which reads ids from the
 * favorites service, turns each into a bird through the filtering manager, sets localized titles,
 * sorts, and rebinds the adapter. The remove flow repeats those same steps. The editing flag and
 * deleteItems are shared by the list click handler and the remove button. Drive work runs on
 * background threads through the static mService, which onActivityResult builds after an account
 * is picked; onStop uploads the cached files when the synDrive preference is set, and the first
 * account pick downloads them.
 */
package com.bravonia;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.adapters.FavoritesAdapter;
import com.bravonia.events.OttoBus;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.CheckableImageView;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FavoritesActivity extends AbstractActivity {

    /**
     * Backing list for the adapter. It is cleared and refilled in place, so the final reference
     * stays the same while its contents change with every refresh.
     */
    final ArrayList<IdItObject> birds = new ArrayList<>();
    /**
     * Raw entries from the favorites service. Each one is read through toString() and parsed as an
     * int id, so entries that are empty or not numeric are skipped during a refresh.
     */
    ArrayList favoriteList = new ArrayList();
    @Inject
    IFavoritesService _favoritesService;
    @Inject
    IFilteringManager _filteringManager;
    @Inject
    IReadStoreService _readStoreService;
    @Inject
    IAppPreferencesService appPreferencesService;
    @Inject
    SharedPreferences _sharedPreferences;
    /* section for drive sync log in*/
    static final int REQUEST_ACCOUNT_PICKER = 5;
    /**
     * Request code for the Drive consent screen. If the user declines, onActivityResult reopens
     * the account chooser.
     */
    static final int REQUEST_AUTHORIZATION = 6;
    /**
     * This is static, so all instances share it. mService is set only after an account is
     * picked.
     */
    private static Drive mService;
    private GoogleAccountCredential mCredential;
    /**
     * Ids of the rows checked while editing, stored as the Long list ids the ListView reports.
     * They are narrowed to int only when the removal is confirmed.
     */
    final ArrayList<Long> deleteItems = new ArrayList<Long>();
    /* End section for drive sync*/
    SimpleSideDrawer mSlidingMenu;
    ListView lv1;
    /**
     * True while the list shows checkboxes; the item click handler and RefreshData both read it to
     * choose their behavior.
     */
    boolean editing = false;
    TextView txtFavoriteList_Count;
    TextView txtFavoriteList_Name;
    TextView txtFavoriteList_Add;
    FavoritesAdapter mFavoriteAdapter;
    /**
     * Number of rows whose id is not -1, set by Count(). It sizes the id array passed to the
     * species screen.
     */
    int item_count = 0;
    boolean flag = true;
    View cloudSyncText;
    View cloudSyncButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ((Globals) getApplication()).get_mainComponent().inject(this);
        OttoBus.register(this);
        ButterKnife.bind(this);
        // The drawer wraps the content view set above, so it has to be created after
        // setContentView and before menuprocess looks up its views.
        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);


        TextView btnFavoriteList_Manage = (TextView) findViewById(R.id.btnFavoriteList_Manage);
        final TextView btnFavoriteList_Remove = (TextView) findViewById(R.id.btnFavoriteList_Remove);
        txtFavoriteList_Count = (TextView) findViewById(R.id.txtFavoriteList_Count);
        txtFavoriteList_Name = (TextView) findViewById(R.id.txtFavoriteList_Name);
        txtFavoriteList_Add = (TextView) findViewById(R.id.txtFavoriteList_Add);
        cloudSyncText = findViewById(R.id.cloudSyncText);
        cloudSyncButton = findViewById(R.id.cloudSyncButton);
        lv1 = (ListView) findViewById(R.id.list_iconview);
        lv1.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with id -1 are ignored in both modes. In edit mode a tap only toggles the
                // checkbox image and adds or removes the id in deleteItems.
                if (editing == true && id != -1) {
                    CheckableImageView chk = (CheckableImageView) view.findViewById(R.id.imgSelected);
                    if (chk.isChecked()) {
                        chk.setImageResource(android.R.drawable.checkbox_off_background);
                        chk.setChecked(false);
                        // The Long cast makes this call remove(Object), so it removes the id value
                        // itself rather than the element at that index.
                        deleteItems.remove((Long) id);
                    } else {
                        chk.setImageResource(android.R.drawable.checkbox_on_background);
                        chk.setChecked(true);
                        deleteItems.add((Long) id);
                    }
                } else {
                    if (editing == false && id != -1) {
                        // In browse mode the tapped species is opened. Its general record is read
                        // in the current language only to learn how many illustrations it has.
                        IdItObject selectedItem = (IdItObject) lv1.getItemAtPosition(position);
                        General bird = _readStoreService.GetGeneral(selectedItem.getId(), appPreferencesService.getLanguage());
                        Intent intent = new Intent(FavoritesActivity.this, species_navegation.getLaunchingClass());
                        // Collects the ids of every row with id > 0, in adapter order, and notes
                        // where the tapped one sits. Example: rows with ids 3, 7 and 9 and a tap
                        // on 7 give indexes {3,7,9} and currentIndex 1, which lets the next screen
                        // page through the favorites.
                        int[] indexes = new int[item_count];
                        int k = 0, cur = 0;
                        for (IdItObject curBird : mFavoriteAdapter.getItems()) {
                            if (curBird.getId() > 0) {
                                indexes[k] = curBird.getId();
                                if (curBird.getId() == selectedItem.getId())
                                    cur = k;
                                k++;
                            }
                        }
                        intent.putExtra("indexes", indexes);
                        intent.putExtra("currentIndex", cur);
                        intent.putExtra("idObject", selectedItem.getId());
                        intent.putExtra("NumIlustration", bird.getIllustration().size());
                        intent.putExtra("BirdName", selectedItem.getTitle());
                        intent.putExtra("btnBackText", "Back");
                        startActivity(intent);
                    }
                }
            }
        });

        // Opens the screen that manages favorite lists; the list shown here is reloaded in
        // onResume when the user comes back.
        btnFavoriteList_Manage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(FavoritesActivity.this, Favorites_mList.class);
                FavoritesActivity.this.startActivity(intent);
            }
        });


        btnFavoriteList_Remove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Runs only after the confirm dialog's Yes. It removes the checked ids, reloads
                // the favorites, rebuilds the birds list the same way RefreshData does, and then
                // leaves edit mode.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ArrayList<Integer> fLlist = new ArrayList<Integer>();
                                for (int i = 0; i < deleteItems.size(); i++)
                                    fLlist.add((int) (long) deleteItems.get(i));
                                removeFavorites(fLlist);
                                loadFavorites();
                                birds.clear();
                                IdItObject bird;
                                ArrayList favoriteListExtra = new ArrayList();
                                for (int i = 0; i < favoriteList.size(); i++) {
                                    try {
                                        if (favoriteList.get(i).toString().length() > 0) {
                                            // A parse failure or a failed lookup is caught below,
                                            // so that entry is dropped and the rest are still
                                            // added.
                                            bird = _filteringManager.getBird(Integer.parseInt(favoriteList.get(i).toString()));
                                            birds.add(bird);
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                                birds.addAll(favoriteListExtra);
                                String language = appPreferencesService.getLanguage();
                                // Replaces each title with its Spanish or French version when the
                                // language code asks for it and that version exists. Any other
                                // code keeps the title already set.
                                for (IdItObject birdTmp : birds) {
                                    switch (language) {
                                        case "-ES":
                                            if (birdTmp.getTitle_ES() != null)
                                                birdTmp.setTitle(birdTmp.getTitle_ES());
                                            break;
                                        case "-FR":
                                            if (birdTmp.getTitle_FR() != null)
                                                birdTmp.setTitle(birdTmp.getTitle_FR());
                                            break;
                                        case "":
                                            birdTmp.setTitle(birdTmp.getTitle());
                                            break;
                                    }
                                }
                                // Sorting by title happens after localization, so the order
                                // follows the titles the user actually sees.
                                Collections.sort(birds, IdItObject.Comparators.TITLE);
                                mFavoriteAdapter = new FavoritesAdapter(FavoritesActivity.this, birds, false);
                                lv1.setAdapter(mFavoriteAdapter);
                                // Count() updates item_count and the header text from the rebuilt
                                // list.
                                Count();
                                btnFavoriteList_Remove.setText("Remove Species");
                                editing = false;
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // The button's label acts as the mode switch. "Remove Species" enters edit mode,
                // and the other label ends it, so changing either string changes this check.
                if (btnFavoriteList_Remove.getText().equals("Remove Species")) {
                    // Clears any selection left from an earlier edit session before checkboxes are
                    // shown.
                    deleteItems.clear();
                    btnFavoriteList_Remove.setText("Done Removing");
                    editing = true;
                    Collections.sort(birds, IdItObject.Comparators.TITLE);
                    // The third adapter argument is true so that rows are drawn with checkboxes.
                    mFavoriteAdapter = new FavoritesAdapter(FavoritesActivity.this, birds, true);
                    lv1.setAdapter(mFavoriteAdapter);
                } else {
                    // A confirmation is asked for only when something is checked. With nothing
                    // checked, the button just leaves edit mode without touching the favorites.
                    if (deleteItems.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FavoritesActivity.this);
                        builder.setMessage("Are you sure you want to delete this species from this list?").setPositiveButton("Yes", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                    } else {
                        Collections.sort(birds, IdItObject.Comparators.TITLE);
                        mFavoriteAdapter = new FavoritesAdapter(FavoritesActivity.this, birds, false);
                        lv1.setAdapter(mFavoriteAdapter);
                        editing = false;
                        btnFavoriteList_Remove.setText("Remove Species");
                    }
                }
            }
        });

        txtFavoriteList_Add.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared here before the add screen opens; onStart sets it back to true.
                flag = false;
                Intent intent = new Intent(FavoritesActivity.this, AddFavoritesActivity.class);
                startActivity(intent);
            }
        });
        // Wires up the side drawer; the views it looks up come from the left_menu layout attached
        // above.
        menuprocess.run();
    }

    @OnClick(R.id.hamburger)
    public void hamburger_onClick(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }


    @Override
    protected void onDestroy() {
        // Unregisters from the event bus to match the register call in onCreate.
        OttoBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset each time the activity becomes visible again.
        flag = true;
    }

    private void removeFavorites(List<Integer> idBirds) {
        // Only passes the ids to the favorites service; callers must reload the favorites
        // afterwards to see the change.
        this._favoritesService.removeFavorites(idBirds);
    }

    public void loadFavorites() {
        // Replaces the reference with whatever the service returns, so the previous list is not
        // changed.
        this.favoriteList = this._favoritesService.getFavorites();
    }

    private void Count() {
        // Rows with id -1 are left out of the count. Example: ids 3, -1 and 9 give a count of 2
        // and the text "2 Species in List".
        int count = 0;
        for (IdItObject birdTmp : birds) {
            if (birdTmp.getId() != -1) {
                count++;
            }
        }
        item_count = count;
        txtFavoriteList_Count.setText(String.valueOf(count) + " Species in List");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the add or manage screens show up when the
        // user returns.
        RefreshData();
        // The prompt to set up cloud sync stays visible unless Drive favorites are both enabled
        // and signed in.
        if (!this.appPreferencesService.isDriveFavoritesEnabled() || !this.appPreferencesService.isDriveSignedIn()) {
            cloudSyncText.setVisibility(View.VISIBLE);
            cloudSyncButton.setVisibility(View.VISIBLE);
            cloudSyncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FavoritesActivity.this, SettingsDriveActivity.class));
                }
            });
        } else {
            cloudSyncText.setVisibility(View.GONE);
            cloudSyncButton.setVisibility(View.GONE);
        }
    }

    private void RefreshData() {
        // The list name shown in the header comes from the service's default list.
        loadFavorites();
        txtFavoriteList_Name.setText(_favoritesService.getDefaultList());
        birds.clear();
        IdItObject bird;
        ArrayList favoriteListExtra = new ArrayList();
        for (int i = 0; i < favoriteList.size(); i++) {
            try {
                if (favoriteList.get(i).toString().length() > 0) {
                    bird = _filteringManager.getBird(Integer.parseInt(favoriteList.get(i).toString()));
                    birds.add(bird);
                }
            } catch (Exception e) {
            }
        }

        // Localization uses the same language codes as the remove flow; a code with no matching
        // case keeps the title already set.
        birds.addAll(favoriteListExtra);
        String language = appPreferencesService.getLanguage();
        for (IdItObject birdTmp : birds) {
            switch (language) {
                case "-ES":
                    if (birdTmp.getTitle_ES() != null)
                        birdTmp.setTitle(birdTmp.getTitle_ES());
                    break;
                case "-FR":
                    if (birdTmp.getTitle_FR() != null)
                        birdTmp.setTitle(birdTmp.getTitle_FR());
                    break;
            }
        }
        Collections.sort(birds, IdItObject.Comparators.TITLE);
        // Passing the current editing flag keeps checkboxes visible if a resume happens while the
        // user is mid-edit.
        mFavoriteAdapter = new FavoritesAdapter(FavoritesActivity.this, birds, editing);
        lv1.setAdapter(mFavoriteAdapter);
        Count();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The upload happens when the screen stops, and only when the synDrive preference is on.
        if (_sharedPreferences.getBoolean("synDrive", false)) {
            saveFileToDrive();
        }
    }

    private Drive getDriveService(GoogleAccountCredential credential) {
        // Builds a Drive client on the Android HTTP transport with Gson JSON parsing, authorized
        // by the given account credential.
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                .build();
    }

    private void saveFileToDrive() {
        // The network calls run off the main thread because Android refuses network access on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks up the Drive folder id once, creating the folder if needed, and reuses
                    // it as the parent for every upload.
                    String id = getFavoriteFolderID();
                    String file_id = "";
                    File[] files = FavoritesListDrive();

                    for (File file1 : files) {
                        // The MIME type is read from the ContentResolver for the local file URI
                        // and is used both for the upload content and for the Drive metadata.
                        Uri fileUri = Uri.fromFile(new File(file1.getPath()));
                        ContentResolver cR = getContentResolver();
                        File fileContent = new File(fileUri.getPath());
                        FileContent mediaContent = new FileContent(cR.getType(fileUri), fileContent);
                        System.out.println("Selected " + fileUri.getPath() + "to upload");
                        com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
                        body.setTitle(fileContent.getName());
                        body.setMimeType(cR.getType(fileUri));
                        if (id != null && id.length() > 0) {
                            // With an empty folder id the parent is left unset, so Drive places
                            // the file in its default location.
                            body.setParents(Collections.singletonList(new ParentReference().setId(id)));
                        }

                        Drive.Files driveFiles = mService.files();
                        com.google.api.services.drive.model.File file = null;
                        file_id = getFavoriteFileID(fileContent.getName());
                        // A new file is inserted only when this file name has no Drive id saved in
                        // preferences and the title search found nothing. Otherwise the Drive file
                        // whose id is saved in preferences is updated.
                        if (_sharedPreferences.getString("DriveID" + fileContent.getName(), "").equals("") && file_id.equals("")) {
                            file = driveFiles.insert(body, mediaContent).execute();
                        } else if (file_id.equals("")) {
                            file = driveFiles.update(_sharedPreferences.getString("DriveID" + fileContent.getName(), ""), body, mediaContent).execute();
                        } else {
                            file = driveFiles.update(_sharedPreferences.getString("DriveID" + fileContent.getName(), ""), body, mediaContent).execute();
                        }
                        if (file != null) {
                            // Saves the Drive id under "DriveID" plus the file name, so later
                            // uploads update that file instead of inserting a new one.
                            _sharedPreferences.edit().putString("DriveID" + fileContent.getName(), file.getId()).apply();
                            System.out.println("Uploaded: " + file.getId());
                        }
                    }

                } catch (UserRecoverableAuthIOException e) {
                    // Drive asks for user consent through this intent; the result comes back to
                    // onActivityResult as REQUEST_AUTHORIZATION.
                    startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private File[] FavoritesListDrive() {
        // The favorites files live in a folder under the app cache directory, which is created on
        // first use. Downloads write into this same folder.
        File file = new File(new File(getCacheDir(), "syveDor Favorites").getPath());
        if (!file.isDirectory()) {
            System.out.println("created " + file.mkdir());
        }
        // Returns the folder's direct entries, which are the files uploaded to Drive one by one.
        return file.listFiles();
    }

    private String getFavoriteFolderID() {
        Drive.Files driveFiles = mService.files();
        String id = "";
        try {
            // The first non-trashed item with the folder's title is used. If there is none, a
            // folder is created under root. The method returns "" if the call fails.
            FileList result = driveFiles.list()
                    .setQ("trashed=false and title='syveDorFavorites'")
                    .execute();
            if (result.getItems().size() > 0) {
                id = result.getItems().get(0).getId();
            } else {
                // The folder MIME type makes Drive create a folder rather than a file.
                com.google.api.services.drive.model.File file = insertFile(mService, "syveDorFavorites", "root", "application/vnd.google-apps.folder");
                if (file != null)
                    id = file.getId();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return id;
    }

    private String getFavoriteFileID(String fileName) {
        Drive.Files driveFiles = mService.files();
        String id = "";
        // Escape the name so it stays a literal inside the Drive query
        String escapedName = fileName.replace("\\", "\\\\").replace("'", "\\'");
        try {
            // The query matches the title anywhere in Drive, not only inside the favorites folder,
            // and the first match wins. An empty string means no match or a failed request.
            FileList result = driveFiles.list()
                    .setQ("trashed=false and title='" + escapedName + "'")
                    .execute();
            if (result.getItems().size() > 0) {
                id = result.getItems().get(0).getId();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Creates an item that has metadata but no content, which is how the favorites folder is made.
     * It returns null when the request throws an IOException.
     */
    private static com.google.api.services.drive.model.File insertFile(Drive service, String title, String folderId, String mimeType) {
        // File's metadata.
        com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
        body.setTitle(title);
        body.setMimeType(mimeType);


        // Set the parent folder.
        if (folderId != null && folderId.length() > 0) {
            body.setParents(
                    Collections.singletonList(new ParentReference().setId(folderId)));
        }

        try {
            // Returns the created item as Drive reports it, including the new id.
            return service.files().insert(body).execute();
        } catch (IOException e) {
            System.out.println("An error occured: " + e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ACCOUNT_PICKER:
                // The account name is saved under "accountName" and the Drive client is rebuilt
                // for it. mService is static, so it stays in place while the process lives.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        _sharedPreferences.edit().putString("accountName", accountName).apply();
                        mCredential.setSelectedAccountName(accountName);
                        mService = getDriveService(mCredential);
                        // Only the first successful pick on an install pulls the Drive copies
                        // down. The flag is then cleared, so later picks skip the download.
                        if (_sharedPreferences.getBoolean("FreshInstall", true)) {
                            // The download runs on its own thread, so this call returns before the
                            // files are written.
                            getDriveFavoritesContents();
                            RefreshData();
                            _sharedPreferences.edit().putBoolean("FreshInstall", false).apply();
                        }
                    }
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode != RESULT_OK) {
                    // If the user did not grant access, the account chooser is shown again so a
                    // different account can be picked.
                    startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
                }
                break;
        }
    }

    private void getDriveFavoritesContents() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lists every non-trashed item whose parent is the favorites folder. The folder id
                // comes from getFavoriteFolderID, which creates the folder if it is missing.
                Drive.Files driveFiles = mService.files();

                try {
                    FileList result = driveFiles.list()
                            .setQ("'" + getFavoriteFolderID() + "' in parents and trashed=false")
                            .execute();
                    for (int i = 0; i < result.getItems().size(); i++) {
                        System.out.println(result.getItems().get(i).getTitle() + " " + result.getItems().get(i).getDownloadUrl());
                        // Each call blocks until that file's download thread ends, so the files
                        // are fetched one after another.
                        downloadItemFromList(result.getItems().get(i));
                    }
                } catch (UserRecoverableAuthIOException e) {
                    startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void downloadItemFromList(final com.google.api.services.drive.model.File file) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Items with no download URL, such as folders or Google Docs formats, are skipped.
                if (file.getDownloadUrl() != null && file.getDownloadUrl().length() > 0) {
                    try {
                        File folder = new File(getCacheDir(), "syveDor Favorites");
                        File fileP = new File(folder.getPath(), file.getTitle());
                        // The Drive title becomes a local file name, so the path is checked to
                        // stay inside the cache folder before anything is fetched or written.
                        if (!isInsideFolder(folder, fileP)) {
                            return;
                        }
                        // Reuses the authorized request factory of the Drive client, so the
                        // credential is attached to the download request.
                        HttpResponse resp =
                                mService.getRequestFactory().buildGetRequest(new GenericUrl(file.getDownloadUrl()))
                                        .execute();
                        try (InputStream inputStream = resp.getContent()) {
                            if (!fileP.exists()) {
                                try {
                                    System.out.println("created file " + fileP.createNewFile());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The try-with-resources closes the response stream after the copy,
                            // even if storeFile fails.
                            storeFile(fileP, inputStream);
                        }
                    } catch (IOException e) {
                        // An error occurred.
                        e.printStackTrace();
                    }
                }

            }
        });
        thread.start();
        // Polls every 100 ms until the worker ends, which makes this method synchronous for its
        // caller; an interrupt during the sleep is thrown to the caller.
        while (thread.getState() != Thread.State.TERMINATED) {
            Thread.sleep(100);
        }
    }

    /**
     * The base path ends with a separator, so a sibling such as "syveDor Favorites2" does not count
     * as inside. Canonical paths also resolve "..": with the folder at /cache/syveDor Favorites, a
     * Drive title of "../x" resolves to /cache/x and is rejected.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // getCanonicalPath can throw IOException; in downloadItemFromList that is caught and the
        // file is not downloaded.
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void storeFile(File file, InputStream inputStream) {
        // FileOutputStream truncates an existing file, so a downloaded copy fully replaces the
        // local one.
        try (OutputStream os = new FileOutputStream(file)) { // Write out the file
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; only the len
            // bytes actually read are written each time.
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e2) {
            // Write errors are only printed, so a partly written file can remain on disk.
            e2.printStackTrace();
        }
    }

    /**
     * Sets up the left drawer for this screen. Most entries open another screen and then finish
     * this one, so the back stack does not build up.
     */
    final Runnable menuprocess = new Runnable() {
        public void run() {

            LinearLayout menuMore = (LinearLayout) findViewById(R.id.LeftMenu_More);
            LinearLayout menuSettings = (LinearLayout) findViewById(R.id.LeftMenu_Settings);
            LinearLayout menuRegistration = (LinearLayout) findViewById(R.id.LeftMenu_Registration);
            LinearLayout menuAbout = (LinearLayout) findViewById(R.id.LeftMenu_About);
            LinearLayout menuFavorites = (LinearLayout) findViewById(R.id.LeftMenu_Favorites);
            LinearLayout menuWhatsNew = (LinearLayout) findViewById(R.id.LeftMenu_WhatsNew);
            // Highlights Favorites as the current section of the drawer.
            menuFavorites.setBackgroundResource(R.color.item_click);
            LinearLayout menuBrowse = (LinearLayout) findViewById(R.id.LeftMenu_Browse);
            LinearLayout menuCredits = (LinearLayout) findViewById(R.id.LeftMenu_Credits);
            LinearLayout menuDatabaseDownload = (LinearLayout) findViewById(R.id.LeftMenu_DatabaseDownload);
            LinearLayout menuPurchases = (LinearLayout) findViewById(R.id.LeftMenu_Purchases);

            ImageView imgBrowse = (ImageView) findViewById(R.id.btnmenuBrowse);
            ImageView imgFilter = (ImageView) findViewById(R.id.btnmenuFilter);
            ImageView imgMore = (ImageView) findViewById(R.id.btnmenuMore);
            ImageView imgSettings = (ImageView) findViewById(R.id.btnmenuSettings);
            ImageView imgFavorites = (ImageView) findViewById(R.id.btnmenuFavorites);
            ImageView imgPhotos = (ImageView) findViewById(R.id.btnmenuPhotoCenter);
            ImageView imgSlideshow = (ImageView) findViewById(R.id.btnmenuSlideshow);
            ImageView imgRegistration = (ImageView) findViewById(R.id.btnmenuRegistration);
            ImageView imgAbout = (ImageView) findViewById(R.id.btnmenuAbout);
            ImageView imgDatabaseDownload = (ImageView) findViewById(R.id.btnmenuDbDownload);
            ImageView imgCredits = (ImageView) findViewById(R.id.btnmenuCredits);
            ImageView imgWhatsNew = (ImageView) findViewById(R.id.btnmenuWhatsNew);
            ImageView imgPurchases = (ImageView) findViewById(R.id.btnmenuPurchases);

            // Tints every drawer icon with the shared foreground color.
            imgBrowse.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgFilter.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgMore.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgSettings.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgFavorites.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgPhotos.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgSlideshow.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgRegistration.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgAbout.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgDatabaseDownload.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgCredits.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgWhatsNew.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);
            imgPurchases.setColorFilter(SlidingDrawerBuilder.COLOR_FOREGROUND);

            menuBrowse.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Browse returns RESULT_OK with an empty intent and finishes, handing control
                    // back to the screen that started this one.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            ((LinearLayout) findViewById(R.id.LeftMenu_Filter)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sets the openMenu flag before finishing, so the screen that comes back can
                    // act on the filter request.
                    getSharedPreferences(G.APP_NAME, 0).edit().putBoolean("openMenu", true).apply();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, more_screen.class);
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuSettings.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, Settings.class);
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            // The Purchases entry and its icon are hidden when add-ons are disabled; its click
            // handler is only set when they are enabled.
            if (!appPreferencesService.isAddOnsEnabled()) {
                imgPurchases.setVisibility(View.GONE);
                menuPurchases.setVisibility(View.GONE);
            } else {
                menuPurchases.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(FavoritesActivity.this, IapPurchasesActivity.class);
                        FavoritesActivity.this.startActivity(intent);
                        mSlidingMenu.closeLeftSide();
                        finish();
                    }
                });
            }


            menuRegistration.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, registration.class);
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuAbout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, about.class);
                    intent.putExtra("heading", "About");
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuWhatsNew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, whatsnew.class);
                    intent.putExtra("heading", "What's New");
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });
            menuFavorites.setOnClickListener(new View.OnClickListener() {
                // Favorites is the current screen, so this entry only closes the drawer.
                public void onClick(View v) {
                    mSlidingMenu.closeLeftSide();
                }
            });

            menuDatabaseDownload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(FavoritesActivity.this, SettingsOffline.class);
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

            menuCredits.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Credits reuses the about screen, passing a page URL and a heading as extras.
                    Intent intent = new Intent(FavoritesActivity.this, about.class);
                    intent.putExtra("url", "https://birdguide.example/credits_android/credits.html");
                    intent.putExtra("heading", "Credits");
                    FavoritesActivity.this.startActivity(intent);
                    mSlidingMenu.closeLeftSide();
                    finish();
                }
            });

        }
    };
}
