/*
 * Runs the Drive sync services end to end under Robolectric, with two services over separate local
 * directories playing two devices on one Google account. Each test turns on a Drive preference and
 * registers an account and token with the shadow AccountManager. One service then writes, and a
 * second service reads back or the stored token is checked. Writes run on the looper thread named
 * "GoogleDrive", so idleDrive must run before anything looks at Drive. Reads finish through a
 * DriveSyncListener that sync waits on. One preferences service is shared by every service a test
 * builds, so flags and the stored token are seen by all of them.
 */
package com.bravonia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bravonia.IoC.MainModule;
import com.bravonia.favorites.DriveSyncFavoritesService;
import com.bravonia.favorites.FavoritesRepository;
import com.bravonia.favorites.FavoritesService;
import com.bravonia.favorites.LegacyFavoritesRepository;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.DriveSyncNotesService;
import com.bravonia.notes.FilesNotesRepository;
import com.bravonia.notes.LegacyNotesRepository;
import com.bravonia.notes.MigratingNotesService;
import com.bravonia.storage.driverest.DriveRestStorage;
import com.bravonia.storage.driverest.commands.ReconnectCommand;
import com.bravonia.storage.driverest.DriveSyncListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * The Drive sync path, built as MainModule builds its cloud twins, against the stand-in Drive v2
 * server. Two devices share one Google account: what one pushes, the other reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {
    /**
     * signIn stores the token under this exact key, and AccountManager matches token types as
     * whole strings, so a lookup with any other scope string finds nothing.
     */
    private static final String SCOPES = "oauth2:https://www.googleapis.com/auth/drive.file https://www.googleapis.com/auth/drive.appdata";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One instance goes to every service built here, so flags set by a test and any token written
     * during a reconnect are what the asserts read.
     */
    private final IAppPreferencesService prefs = new MainModule(app).providesiBirdPreferencesService();
    /**
     * Each kind of data gets a subfolder of this path, "Favorites" or "Notes", so both devices in
     * a test address the same remote folder.
     */
    private final String folder = app.getString(com.bravonia.pro.R.string.app_name) + " Sync/";

    @Test
    public void favoritesPushedToDriveAreReadBackOnAnotherDevice() {
        prefs.setDriveFavoritesEnabled(true);
        signIn("fav");
        // Device A pushes ids 3 and 9, and the upload is queued on the Drive thread, so idleDrive
        // drains it before device B looks.
        new DriveSyncFavoritesService(favorites("A"), prefs, folder + "Favorites").addFavorites(asList(3, 9));
        idleDrive();

        // Device B has its own empty directory ("Favorites B"), so any ids it returns can only
        // have come from Drive.
        DriveSyncFavoritesService deviceB = new DriveSyncFavoritesService(favorites("B"), prefs, folder + "Favorites");
        // The pull finishes on other threads, so sync blocks until the listener reports completion
        // and only then reads the list.
        sync(deviceB::syncRemoteLists);
        assertEquals(asList(3, 9), deviceB.getFavorites());
    }

    @Test
    public void notesPushedToDriveAreReadBackOnAnotherDevice() {
        prefs.setDriveNotesEnabled(true);
        signIn("notes");
        // The note is keyed by species id 42 and its name, and device B reads it back with the
        // same pair.
        new DriveSyncNotesService(notes("A"), prefs, folder + "Notes").setNote(42, "American Robin", "Seen at dawn");
        idleDrive();

        DriveSyncNotesService deviceB = new DriveSyncNotesService(notes("B"), prefs, folder + "Notes");
        sync(deviceB::syncRemoteNotes);
        // Drive downloads come back line by line, each ending in "\n".
        assertEquals("Seen at dawn\n", deviceB.getNote(42, "American Robin").getNote());
    }

    @Test
    public void unauthorizedRequestReconnectsWithNewToken() {
        prefs.setDriveFavoritesEnabled(true);
        DriveSyncFavoritesService service = new DriveSyncFavoritesService(favorites("A"), prefs, folder + "Favorites");
        idleDrive(); // the first connect finds no account, so no token is stored and Drive answers 401
        // The account only exists after the first connect has failed, so the token must be fetched
        // on a later request.
        String token = signIn("late");
        service.addFavorite(7);
        idleDrive();

        // The stored token now equals the one signIn made, which shows that the 401 led to a
        // reconnect that fetched it.
        assertEquals(token, prefs.getGoogleAuthToken());
        // The remote list holds one id per line, so a single favourite 7 reads back as "7\n".
        assertEquals("7\n", new DriveRestStorage().readFile(folder + "Favorites/My Favorites"));

        // After invalidation the AccountManager no longer hands out this token.
        AccountManager.get(app).invalidateAuthToken("com.google", token);
        new ReconnectCommand(prefs).run(); // the token fetch fails, so the stored token stays
        assertEquals(token, prefs.getGoogleAuthToken());
    }

    /** Adds a Google account whose Drive token is new to the server, so each test has its own Drive. */
    private String signIn(String name) {
        Account account = new Account(name + "@example.com", "com.google");
        // The nanoTime suffix makes each token unique across tests and runs.
        String token = name + "-" + System.nanoTime();
        AccountManager am = AccountManager.get(app);
        shadowOf(am).addAccount(account);
        am.setAuthToken(account, SCOPES, token);
        return token;
    }

    private FavoritesService favorites(String device) {
        // Each device name gives a private app directory, "Favorites A" or "Favorites B", so the
        // two services share no local files.
        return new FavoritesService(app, G.APP_NAME, new LegacyFavoritesRepository(app),
                new FavoritesRepository(app.getDir("Favorites " + device, Context.MODE_PRIVATE)));
    }

    private MigratingNotesService notes(String device) {
        return new MigratingNotesService(app, G.APP_NAME, new LegacyNotesRepository(app, G.getIReadStoreService()),
                new FilesNotesRepository(app.getDir("Notes " + device, Context.MODE_PRIVATE)));
    }

    /** Runs what the Drive command threads hold, delayed saves included. */
    private static void idleDrive() {
        // Only loopers on a live thread named "GoogleDrive" are advanced, and ten seconds of
        // virtual time lets delayed saves fire too.
        for (Looper looper : ShadowLooper.getAllLoopers())
            if (looper.getThread().getName().equals("GoogleDrive") && looper.getThread().isAlive())
                shadowOf(looper).idleFor(Duration.ofSeconds(10));
    }

    private static void sync(Consumer<DriveSyncListener> start) {
        // A one-element array lets the anonymous listener set a flag that the enclosing method
        // still reads, since captured locals must be effectively final.
        boolean[] done = {false};
        start.accept(new DriveSyncListener() {
            public void onStartSyncObject(String objectName) {}

            public void onSyncComplete(int numObjectsTotal) { done[0] = true; }

            public void onSyncFailed() { fail("sync failed"); }
        });
        // Up to 500 rounds of 20 ms, about ten seconds of real time. Each round idles the main
        // looper for callbacks posted there, then sleeps so the background threads really run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Fails if completion was never reported within the limit.
        assertTrue(done[0]);
    }
}
