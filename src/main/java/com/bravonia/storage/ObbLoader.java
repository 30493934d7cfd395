package com.bravonia.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.bravonia.G;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A thread that assists in loading obb files from cache to memory. This loading exercise is
 * performed by notifying the caller after the obb file is succesfully mounted. This approach ensure that the referenced
 * folders are accessible once the callback onObbLoaded() gets triggered.
 */
public class ObbLoader extends Thread implements IObbLoader {




    private final Context context;
    private IObbLoader.ObbLoadListener listener;
    public SharedPreferences prefs;



    /**
     * These paths are overwritten by every constructor call. verifyOrCopyBamFiles pairs
     * bamFiles[i] with tiffFiles[i], so both arrays must have the same length. Empty arrays mean
     * BAM is not supported.
     */
    public static String[] bamFiles = new String[]{};
    public static String[] tiffFiles = new String[]{};

    @Inject
    IBamBridge bamBridge;

    @Inject
    IAppPreferencesService syvedorPrefs;

    /**
     * Instantiates a new ObbLoader thread
     * @param context Application or activity context
     */
    public ObbLoader(Context context) {
        ((Globals)context.getApplicationContext()).get_mainComponent().inject(this);

        this.context = context;

        // The paths are read once here. The bridge is then dropped, so this thread does not keep a
        // reference to it.
        bamFiles = bamBridge.getBamPath();
        tiffFiles = bamBridge.getTiffPath();
        bamBridge = null;
    }

    /**
     * Registers an implementation of IObbLoader.ObbLoadListener to get fired upon successful loading and mounting for the
     * obb file
     * @param listener the observer callback upon obb loading
     * @return This ObbLoader instance
     */
    @Override
    public ObbLoader setListener(IObbLoader.ObbLoadListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Gets the full path to the actual obb file
     */
    private String getObbPath() {
        // An obb downloaded in SettingsOffline (recorded by DownloadReceiver) comes first.
        String downloaded = syvedorPrefs.getObbLocation();
        if (downloaded != null && new File(downloaded).length() > 0) return downloaded;
        // Otherwise the first non-empty file whose name matches, ignoring case, across all obb dirs.
        // Zero-length matches are skipped. If none is found, a path under shared external storage
        // is returned even when no file exists there.
        File[] obbs = context.getObbDirs();

        String obbFileName = "main." + G.ObbVersion(context) + ".com.bravonia.lite.obb";

        for (File obb : obbs)
        {
            if (obb == null) continue;
            obb.listFiles();

            File[] obbFiles = obb.listFiles((dir, name) -> name.equalsIgnoreCase(obbFileName));

            if (obbFiles != null && obbFiles.length > 0) {
                if (obbFiles[0].length() > 0) {
                    return obbFiles[0].toString();
                }
            }


        }

        return Environment.getExternalStorageDirectory().toString() + "/Android/obb/com.bravonia.lite/main." +
                G.ObbVersion(context) + ".com.bravonia.lite.obb";
    }

    /**
     * Indicates whether or not the obb file exists on the file system. This doesn't mean it may not be in the process
     * of being mounted.
     * NOTE: prior to checking this status, ensure that the permission android.permission.WRITE_EXTERNAL_STORAGE has been
     * granted by the user.
     * @return true if the obb file exists on the file system, false otherwise
     */
    @Override
    public boolean obbFileExists() {
        return new File(getObbPath()).exists();
    }


    /**
     * OBB_MOUNTED is written only by the mount callback in run().
     */
    public static boolean OBB_MOUNTED = false;
    public static boolean OBB_JUST_DELETED = false;

    /**
     * Both split arguments are regexes, so '.' matches any character. With package
     * com.bravonia.lite, "main.42.com.bravonia.lite.obb" yields 42. Any name that fails to parse
     * gives Integer.MAX_VALUE, so getObsoleteObb never treats it as older.
     */
    private int getVersionFromName(String name)
    {
        try
        {
            String before = name.split("main.")[1];
            String ver = before.split("." + context.getPackageName())[0];

            return Integer.parseInt(ver);
        }
        catch (Exception e)
        {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Null entries, which stand for unavailable volumes, are dropped. The shared obb folder is
     * always appended, so the result is never empty.
     */
    private File[] getObbLocationDirs()
    {
        File[] extDirs = context.getExternalFilesDirs(null);
        List<File> filteredDirs = new ArrayList<File>();

        if (extDirs == null)
        {
            Crashlytics.log(Log.DEBUG, "syveDor", "extDirs is null");
        }
        else {

            for (File extDir: extDirs)
            {
                if (extDir != null)
                {
                    filteredDirs.add(extDir);
                }
                else
                {
                    Crashlytics.log(Log.DEBUG, "syveDor", "extDir is null");
                }
            }
        }

        // also look in the shared obb folder of the package
        {
            File fallbackObbDir = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + this.context.getPackageName() + "/");
            filteredDirs.add(fallbackObbDir);
        }

        File[] filtered = new File[filteredDirs.size()];
        filteredDirs.toArray(filtered);

        return filtered;
    }

    /**
     * Runs the loading of the obb file. Once loaded, the thread sends a notification onto the main UI thread on
     * completion
     */
    @Override
    public void run() {
        try {

            prefs = context.getSharedPreferences(G.APP_NAME, 0);

            File obb = new File(getObbPath());

            if (G.StorageManager == null)
                G.StorageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);

            Crashlytics.log(Log.DEBUG, "syveDor", "Obb: " + obb.toString());

            // A mount is started only for a file that exists and is not already mounted.
            if (!G.StorageManager.isObbMounted(obb.toString()) && obb.exists()) {
                Thread.sleep(300);

                Crashlytics.log(Log.DEBUG, "syveDor", "Obb not mounted");

                // A null key is what mountObb expects for an unencrypted obb.
                G.StorageManager.mountObb(obb.toString(), null, new OnObbStateChangeListener() {
                    @Override
                    public void onObbStateChange(String path, int state) {
                        super.onObbStateChange(path, state);

                        Crashlytics.log(Log.DEBUG, "syveDor", "Obb state change: " + state);

                        // On MOUNTED, LOCAL_DIR becomes the mount path with a trailing "/". Any
                        // other state clears it. In this branch the listener is called directly
                        // from the callback instead of being posted to the main looper.
                        if (state == OnObbStateChangeListener.MOUNTED) {
                            OBB_MOUNTED = true;
                            G.LOCAL_DIR = G.StorageManager.getMountedObbPath(obb.toString()) + "/";
                            Crashlytics.log(Log.DEBUG, "syveDor", String.format("Obb now mounted", G.LOCAL_DIR));
                        } else {
                            OBB_MOUNTED = false;
                            G.LOCAL_DIR = "";
                        }

                        // This must come after LOCAL_DIR is set, because verifyOrCopyDatabase
                        // reads it.
                        ensureDbAvailable();

                        if (listener != null) {
                            listener.onObbLoaded();
                        }
                    }
                });
            }
            else
            {
                // Without an obb, LOCAL_DIR is cleared and the listener is still notified on the
                // main thread.
                if (!obb.exists())
                {
                    G.LOCAL_DIR = "";

                    ensureDbAvailable();

                    if (listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onObbLoaded();
                            }
                        });
                }
                else {
                    Crashlytics.log("Obb reporting already mounted");
                    // OBB_MOUNTED is left unchanged on this path.
                    G.LOCAL_DIR = G.StorageManager.getMountedObbPath(obb.toString()) + "/";

                    ensureDbAvailable();

                    if (listener != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onObbLoaded();
                            }
                        });

                    Log.d("STORAGE", "-->MOUNTED");
                }
            }
        }
        catch (Exception ex)
        {
            // If an exception escapes before a branch notifies, the listener is never called.
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * Both checks always run, even when the first one fails.
     */
    public static boolean ensureDbAvailable() {
        boolean local = verifyOrCopyDatabase();
        boolean bam = verifyOrCopyBamFiles();

        return (bam && local);
    }


    /**
     * A pair is skipped only when both its files exist. Otherwise both are copied from assets/bam/
     * under the target's file name. The first exception stops the loop and returns false.
     */
    private static boolean verifyOrCopyBamFiles() {

        if (bamFiles.length == 0) {
            Log.e("BamSearch", "this app version does not support BAM");
            return true;
        }

        try {
            Context context = Globals.getAppContext();
            File baseBamDir = new File(context.getFilesDir(), "bam");
            if (!baseBamDir.exists()) {
                // The bam folder is created on demand.
                baseBamDir.mkdirs();
            }

            for (int i = 0; i< bamFiles.length; i++) {
                File bamFile = new File(bamFiles[i]);
                File tiffFile = new File(tiffFiles[i]);

                if (bamFile.exists() && tiffFile.exists()) {
                    continue;
                }
                String destFile = new File(bamFiles[i]).getName();
                try (InputStream myInput = context.getResources().getAssets().open("bam/" + destFile);
                     OutputStream myOutput = new FileOutputStream(bamFile)) {
                    copyFile(myInput, myOutput);
                }

                destFile = new File(tiffFiles[i]).getName();
                try (InputStream myInput = context.getResources().getAssets().open("bam/" + destFile);
                     OutputStream myOutput = new FileOutputStream(tiffFile)) {
                    copyFile(myInput, myOutput);
                }
            }
            return true;
        } catch (Exception ex) {
            Log.e("BamSearch", "error: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean verifyOrCopyDatabase() {
        try {
            Context context = Globals.getAppContext();
            File baseDir = context.getFilesDir();
            File destFile = new File(baseDir, G.dbName);
            baseDir.mkdirs();

            File localDb = new File(G.LOCAL_DIR, G.dbName);
            if (!localDb.exists()) {
                localDb = new File(G.LOCAL_DIR, "WingedExplorer.db");
            }

            if (!localDb.exists()) {
                localDb = new File(G.LOCAL_DIR, "WingedExplorer.db.jpg");
            }

            Crashlytics.log(Log.DEBUG, "syveDor", "Obb wingedexplorer.db file does not exist");

            // "unknown" and -1 mean no metadata. A missing or malformed version.json leaves these
            // defaults in place.
            String metaDbCrc = "unknown";
            int metaDbSize = -1;

            // first check if there is metadata on what file should exist in the /assets directory
            try {

                InputStream verIs = context.getResources().getAssets().open("version.json");
                String verJsonStr = convertInputStreamToString(verIs);
                JSONObject verJsonObj = new JSONObject(verJsonStr);

                if (verJsonObj.has("DbSize")) {
                    metaDbSize = verJsonObj.getInt("DbSize");
                }
                if (verJsonObj.has("DbCRC")) {
                    metaDbCrc = verJsonObj.getString("DbCRC").toUpperCase();
                }
            } catch (IOException | JSONException e) {
                Crashlytics.log(Log.DEBUG, "syveDor", "throws if version.json doesn't exist or doesn't contain db size");
            }

            // -- if the expected db size specified by the metadata does not match the size on disk
            //    then we know the file was copied incorrectly, so extract it again
            if (metaDbSize != -1 && destFile.exists() && destFile.length() != metaDbSize) {
                Crashlytics.log(Log.DEBUG, "syveDor", "db exists and has the correct size");
                extractDb(destFile, context);
                return false;
            }

            if (destFile.exists()) {
                // -- if the metadata content has a CRC value on what should be, let's validate that
                if (metaDbCrc.equalsIgnoreCase(Long.toHexString(crc32(destFile)).toUpperCase())) {
                    Crashlytics.log(Log.DEBUG, "syveDor", "the local db file has the same CRC value as what's in assets. No need to copy again");
                    return true;
                } else if (metaDbCrc.equals("unknown")) {
                    Crashlytics.log(Log.DEBUG, "syveDor", "metaDbCrc was invalid and db was already there");
                    return true;
                }
            }

            // This point is reached when the file is missing or its CRC differs. The file is
            // extracted and false is returned.
            extractDb(destFile, context);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Assets are tried in order: G.dbName, then "WingedExplorer.db", then "WingedExplorer.db.jpg".
     * Each probe opens and closes the asset. The copy overwrites destFile, and an IOException is
     * thrown if the chosen asset cannot be opened.
     */
    private static void extractDb(File destFile, Context context) throws IOException {
        InputStream myInput;
        String asset = "WingedExplorer.db.jpg";
        try {
            myInput = context.getResources().getAssets().open(G.dbName);
            myInput.close();
            asset = G.dbName;
        } catch (IOException e) {
            Crashlytics.log(Log.DEBUG, "syveDor", "WingedExplorer.xxx.db does not exist, using WingedExplorer.db");
            e.printStackTrace();

            try {
                myInput = context.getResources().getAssets().open("WingedExplorer.db");
                myInput.close();
                asset = "WingedExplorer.db";
            } catch (IOException e1) {
                Crashlytics.log(Log.DEBUG, "syveDor", "WingedExplorer.db does not exist, using WingedExplorer.db.jpg");
                e1.printStackTrace();
            }
        }
        Crashlytics.log(Log.DEBUG, "syveDor", "copying WingedExplorer.db from assets");

        try (InputStream assetInput = context.getResources().getAssets().open(asset);
             OutputStream fileOutput = new FileOutputStream(destFile)) {
            copyFile(assetInput, fileOutput);
        }
    }

    /**
     * Lines are joined without separators, which is enough for JSON.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line;
        StringBuilder result = new StringBuilder();
        while((line = bufferedReader.readLine()) != null)
            result.append(line);

        inputStream.close();
        return result.toString();

    }

    /**
     * Copies until end of stream in 1024-byte chunks. The caller closes both streams.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];

        int read;

        while((read = in.read(buffer)) != -1){

            out.write(buffer, 0, read);

        }

    }
    /**
     * Returns the CRC-32 value, between 0 and 2^32-1, or -1 on any failure.
     */
    public static long crc32(File file) {
        try (FileInputStream in = new FileInputStream(file))
        {
            CRC32 crc = new CRC32();
            int read;
            byte[] buffer = new byte[65536];
            while((read = in.read(buffer)) != -1)
                crc.update(buffer, 0, read);
            return crc.getValue();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Get the pre-loaded Obb if it exists
     * @return the obsolete obb file to be deleted. This is only obsolete if another one has been downloaded (preferably
     * the latest one). Otherwise, it will be the only existing Obb and that will need to mount instead. If no obb is present,
     * then this function will return a null File object.
     */
    @Override
    public File getObsoleteObb() {
        // VERSION_OBB comes from version.properties. The first file found in any location with a
        // lower parsed version is returned, external files dirs first and then the shared folder.
        // A missing asset or a non-numeric version gives null.
        Properties properties = new Properties();
        try (InputStream propIn = context.getAssets().open("version.properties")) {
            properties.load(propIn);
            String obbVer = properties.getProperty("VERSION_OBB");

            for (File dir : getObbLocationDirs()) {
                File[] dirFileList = dir.listFiles();

                if (dirFileList == null)
                    continue;

                for (File f : dirFileList) {
                    if (getVersionFromName(f.getName()) < Integer.parseInt(obbVer)) {
                        return f;
                    }
                }
            }

            return null;
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return null;
        }
    }

}
