/*
 * Covers sign-in, manual sync of favourites and notes, and the background sync job against a cloud
 * REST service. The test thread makes its own Retrofit calls to seed and inspect the server while
 * the app's screens and services run under Robolectric. Each test signs in under a new user name,
 * so server data is not shared between tests. The waits sleep in real time because sync work runs
 * on Retrofit callback threads, then idle the main looper so that results posted there are
 * delivered.
 */
package com.bravonia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.GoogleLoginActivity;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.INotesService;
import com.bravonia.pro.R;
import com.bravonia.services.RemoteSyncJobService;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudFavoriteList;
import com.bravonia.storage.cloud.CloudFavoritesService;
import com.bravonia.storage.cloud.CloudNote;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.CloudTokens;
import com.bravonia.storage.cloud.PeriodicSyncChecker;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Sign-in, cloud sync of favourites and notes, background sync, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private final Globals app = (Globals) RuntimeEnvironment.getApplication();
    /**
     * JUnit creates one instance for each test method, so every test gets its own user and server
     * account.
     */
    private final String user = "u" + System.nanoTime();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 polls of 50 ms, about 30 s of wall time. Unlike waitUntil in the browse tests,
        // this only runs main-looper tasks that are already due and does not move the looper
        // clock.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the activity {@code from} last asked for with startActivityForResult. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        // peek leaves the request in place so that giveResult can take it later.
        IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** Hands the result {@code done} finished with back to {@code from}. */
    static void giveResult(Activity from, Activity done) {
        IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // Delivers the finished activity's result code and intent to from, as onActivityResult
        // would receive them.
        shadowOf(from).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A tap: ButterKnife takes one click per main-loop turn (its switch is static, so a test must not end on one). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps checked exceptions so that Retrofit calls can sit inside a BooleanSupplier lambda.
     */
    static boolean call(Callable<Boolean> c) {
        try {
            return c.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The account the sign-in stand-in picks, with its ID token for the app's client id. */
    static void googleAccount(String user) {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(user + "@example.com", "com.google");
        // The shadow account manager holds the account so the sign-in flow can find it.
        shadowOf(am).addAccount(account);
        // The token type ties the ID token to the client id from the app's resources. A sign-in
        // that asks for that audience receives id- followed by the user name, the same token
        // signIn sends.
        am.setAuthToken(account, "audience:server:client_id:" + RuntimeEnvironment.getApplication().getString(R.string.key_google_signin), "id-" + user);
    }

    /** Runs GoogleLoginActivity as {@code from} starts it, with the Google sign-in it starts. */
    static void signInThrough(Activity from) throws Exception {
        // The steps must run in this order: the login screen is started first, and only then does
        // its own request for the Google activity exist.
        GoogleLoginActivity login = forResult(from, GoogleLoginActivity.class);
        giveResult(login, forResult(login, SignInActivity.class));
        // The login screen finishes after work off the main thread, so its result is handed on
        // only once isFinishing turns true.
        waitFor(login::isFinishing);
        giveResult(from, login);
    }

    /** Whether {@code v} or a view in it (a snackbar's, say) shows {@code text}. */
    static boolean shows(View v, String text) {
        // A matching TextView counts only if it is actually shown, so a hidden copy of the text
        // does not pass.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.isShown();
        // Searches the children depth first; for a view that is not a group, the loop condition
        // stops at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The Retrofit callback thread where PeriodicSyncChecker waits CHECK_INTERVAL between polls. */
    static Thread checkerWaiting() throws Exception {
        // A one-element array so the lambda can record the thread it finds.
        Thread[] found = new Thread[1];
        waitFor(() -> {
            Thread.getAllStackTraces().forEach((t, stack) -> {
                // A thread matches if it is in a timed wait with PeriodicSyncChecker's anonymous
                // class in its stack; if several match, the last one seen is kept.
                if (t.getState() == Thread.State.TIMED_WAITING && Arrays.toString(stack).contains(PeriodicSyncChecker.class.getName() + "$1")) found[0] = t;
            });
            return found[0] != null;
        });
        return found[0];
    }

    private IAppPreferencesService prefs;
    private CloudRestService api;
    private String auth;
    private final String pkg = app.getPackageName();

    /** Signed in as GoogleLoginActivity leaves it (that screen has its own test). */
    static CloudFavoritesService signIn(String user) throws Exception {
        CloudFavoritesService cloud = new CloudFavoritesService();
        // Logs in directly through the app's REST service with the ID token that googleAccount set
        // up, then stores the same flag and tokens the login screen leaves, so the test can skip
        // the UI.
        CloudTokens tokens = cloud._service.loginGoogle("id-" + user).execute().body();
        cloud._prefs.setDriveSignedIn(true);
        cloud._prefs.setCloudAccessToken(tokens.getAccess());
        cloud._prefs.setCloudRefreshToken(tokens.getRefresh());
        return cloud;
    }

    private void signIn() throws Exception {
        CloudFavoritesService cloud = signIn(user);
        prefs = cloud._prefs;
        api = cloud._service;
        // Read only once, so setting the stored token to stale later does not change the header
        // these test calls use.
        auth = "Bearer " + prefs.getCloudAccessToken();
    }

    /** The "Synchronization complete." popup that follows a manual sync. */
    static boolean syncedPopup() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to wait for the popup
        // that follows the progress dialog.
        return d != null && !(d instanceof ProgressDialog) && d.isShowing();
    }

    private List<Integer> remoteList(String name) throws Exception {
        // Lists marked deleted are skipped; null means the server has no live list with that name.
        for (CloudFavoriteList l : api.getAllFavoriteLists(auth, pkg).execute().body())
            if (l.getName().equals(name) && !l.isDeleted()) return l.getSpeciesIds();
        return null;
    }

    private String remoteNote(int speciesId) throws Exception {
        for (CloudNote n : api.getAllNotes(auth, pkg).execute().body())
            if (n.getSpeciesId() == speciesId && !n.isDeleted()) return n.getText();
        return null;
    }

    @Test
    public void signInFromDriveSettingsThenSignOut() throws Exception {
        // The account must exist before the sign-in flow that looks for it.
        googleAccount(user);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.row_cloud_sync).performClick();
        SettingsDriveActivity drive = Robolectric.buildActivity(SettingsDriveActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(drive, R.id.button_sign_in);
        signInThrough(drive);

        // A new service reads the stored preferences, which shows the sign-in was saved and is not
        // only held by the screen.
        IAppPreferencesService prefs = new CloudFavoritesService()._prefs;
        assertTrue(prefs.isDriveSignedIn());
        assertEquals(user + "@example.com", prefs.getGoogleEmail());
        assertFalse(prefs.getCloudAccessToken().isEmpty() || prefs.getCloudRefreshToken().isEmpty());
        assertEquals("Sign out\n(" + user + "@example.com)", ((TextView) drive.findViewById(R.id.button_sign_in)).getText().toString());
        assertTrue(drive.findViewById(R.id.row_favorites).isEnabled());

        // A second tap on the same button signs out and disables the favourites row.
        click(drive, R.id.button_sign_in);
        assertFalse(prefs.isDriveSignedIn());
        assertFalse(drive.findViewById(R.id.row_favorites).isEnabled());
    }

    @Test
    public void favouritesSyncBothWaysThenEachChangeIsPushed() throws Exception {
        signIn();
        CloudFavoriteList trip = new CloudFavoriteList();
        trip.setName("Trip");
        // Version 3 exists only on the server, and the local app has no Trip list, so the sync
        // must pull it down.
        trip.setVersion(3);
        trip.setSpeciesIds(new ArrayList<>(asList(1101, 1202)));
        api.updateFavoriteList(auth, pkg, "Trip", trip).execute();
        SettingsDriveActivity drive = Robolectric.buildActivity(SettingsDriveActivity.class).setup().get();
        IFavoritesService favs = drive.iFavoritesService;
        // A favourite that exists only locally, in the default list, which the sync must push up.
        favs.addFavorite(1301);

        click(drive, R.id.row_favorites);
        waitFor(CloudSyncTest::syncedPopup);
        assertEquals(asList(1101, 1202), favs.getFavorites("Trip"));
        assertEquals(asList(1301), remoteList("My Favorites"));

        // After the first sync, this one local change is pushed without another tap; the wait ends
        // once the server list holds both ids.
        favs.addFavorite(1102);
        waitFor(() -> call(() -> remoteList("My Favorites").size() == 2));

        // Deleted on the server only; the next sync must remove the list locally as well.
        api.deleteFavoriteList(auth, pkg, "Trip").execute();
        // Two taps, each followed by a looper turn so the second one is accepted; the wait below
        // checks only the end state.
        click(drive, R.id.row_favorites);
        click(drive, R.id.row_favorites);
        waitFor(() -> !favs.getFavoriteLists().contains("Trip"));
    }

    @Test
    public void notesSyncBothWaysThenEachChangeIsPushed() throws Exception {
        // The content database is needed here to look up species names.
        ObbLoader.ensureDbAvailable();
        signIn();
        IReadStoreService store = G.getIReadStoreService();
        String reedlark = store.GetGeneral(1101, "").getName(), finch = store.GetGeneral(1202, "").getName();
        CloudNote nest = new CloudNote();
        nest.setSpeciesId(1202);
        // Version 2 exists only on the server, so the sync must pull this note into the app.
        nest.setVersion(2);
        nest.setText("nest in the reeds");
        api.updateNote(auth, pkg, 1202, nest).execute();
        SettingsDriveActivity drive = Robolectric.buildActivity(SettingsDriveActivity.class).setup().get();
        INotesService notes = drive.iNotesService;
        notes.setNote(1101, reedlark, "seen at dawn");

        click(drive, R.id.row_notes);
        waitFor(CloudSyncTest::syncedPopup);
        // Both texts end in a newline after the first sync, while the later single push of an
        // edited note is compared without one.
        assertEquals("nest in the reeds\n", notes.getNote(1202, finch).getNote());
        assertEquals("seen at dawn\n", remoteNote(1101));

        notes.setNote(1101, reedlark, "seen at dusk");
        // The edit is pushed without another tap, so the test polls the server until the new text
        // appears.
        waitFor(() -> call(() -> "seen at dusk".equals(remoteNote(1101))));

        // Deleted on the server only; after the next sync the local note must come back empty.
        api.deleteNote(auth, pkg, 1202).execute();
        click(drive, R.id.row_notes);
        click(drive, R.id.row_notes);
        waitFor(() -> notes.getNote(1202, finch).getNote().isEmpty());
    }

    @Test
    public void connectivityStartsSyncJobAndCheckerWhichRefreshTokensOrSignOut() throws Exception {
        ObbLoader.ensureDbAvailable();
        signIn();
        // Turned on here so the forced sign-out below can be seen turning it off.
        prefs.setDriveFavoritesEnabled(true);
        CloudFavoriteList feeder = new CloudFavoriteList();
        feeder.setName("Feeder");
        feeder.setVersion(2);
        feeder.setSpeciesIds(new ArrayList<>(asList(1301)));
        api.updateFavoriteList(auth, pkg, "Feeder", feeder).execute();
        // A stale access token forces the sync to get a new one with the refresh token, which the
        // inequality check below confirms.
        prefs.setCloudAccessToken("stale");
        // An open browse screen gives the snackbar messages a view to appear in.
        View screen = Robolectric.buildActivity(iconViewActivity.class).setup().get().getWindow().getDecorView();

        // This connectivity broadcast is what schedules the sync job.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        waitFor(() -> !jobs.getAllPendingJobs().isEmpty());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        // Cancelled so the scheduler does not run the job; the test starts the service itself with
        // the same id and extras, and fills no other JobParameters fields.
        jobs.cancelAll();
        assertEquals(RemoteSyncJobService.class.getName(), job.getService().getClassName());
        RemoteSyncJobService syncJob = Robolectric.buildService(RemoteSyncJobService.class).create().get();
        syncJob.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        waitFor(() -> shows(screen, "Favorites synchronized"));
        assertTrue(shadowOf(syncJob).getIsJobFinished());
        // The pulled list is written as a file, named after the list, in the app's favourites
        // directory.
        assertTrue(new File(app.getDir("syveDor Favorites", 0), "Feeder").exists());
        assertNotEquals("stale", prefs.getCloudAccessToken());

        // Changed on another device while the checker waits; its wait is cut short.
        Thread checker = checkerWaiting();
        feeder.setVersion(3);
        api.updateFavoriteList(auth, pkg, "Feeder", feeder).execute();
        // Interrupting the waiting thread ends its wait early, so the new version is noticed and a
        // job is scheduled without waiting out the full interval.
        checker.interrupt();
        waitFor(() -> !jobs.getAllPendingJobs().isEmpty());

        // With both tokens unusable the refresh fails, and the checker must sign the user out and
        // turn favourites sync off.
        prefs.setCloudAccessToken("stale");
        prefs.setCloudRefreshToken("forgotten");
        // A waiting thread is looked up again each time, so the interrupt reaches the checker that
        // is currently waiting.
        checkerWaiting().interrupt();
        waitFor(() -> shows(screen, "Please sign into syveDor Cloud Sync again."));
        assertFalse(prefs.isDriveSignedIn());
        assertFalse(prefs.isDriveFavoritesEnabled());
        checkerWaiting().interrupt();
        PersistableBundle stop = new PersistableBundle();
        stop.putString(RemoteSyncJobService.ACTION, RemoteSyncJobService.STOP_CHECKER);
        // onStartJob returns false for the STOP_CHECKER action, which tells the scheduler that no
        // work for this job goes on in the background.
        assertFalse(syncJob.onStartJob(new JobParameters(null, null, job.getId(), stop, null, null, 0, false, false, false, null, null, null)));
    }


}
