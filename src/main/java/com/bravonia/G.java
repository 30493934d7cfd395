/*
 * Static holder shared across the app: expansion-file constants, asset subfolder paths, and the
 * mutable LOCAL_DIR, dbName and dbFilePath that getDbPath and getLocalDir read. Class
 * initialisation runs in source order and reads resources, assets and package info through
 * Globals.getAppContext(), so that context must exist before G is first touched. Helpers report
 * the package version, find expansion files on external storage, list folders recursively, count
 * unpacked files natively and test numeric strings.
 */
package com.bravonia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.XAPKFile;
import com.bravonia.pro.R;
import com.bravonia.storage.ObbLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class G {
	public static final int EXT_FILE_VERSION = 0;
	/**
	 * Minimum file count that verifyExpandedFileCount expects under LOCAL_DIR.
	 */
	public static final long EXT_FILE_COUNT = 12228;
	public static final long EXT_FILE_SIZE = 58696821L;
	public static final String APP_NAME = Globals.getAppContext().getResources().getString(R.string.dbFolder);
    public static final String LEGACY_APP_NAME = Globals.getAppContext().getResources().getString(R.string.legacy_app_name);
    private static final String EXP_PATH = "/Android/obb/";
	public static final String ICONS_PATH = "perceviabinaries/icons/";
	public static final String MISC_PATH = "perceviabinaries/misc/";
	public static final String SOUNDS_PATH = "perceviabinaries/sounds/";
	public static final String VALUES_PATH = "perceviabinaries/values/";

	/**
	 * getLocalDir runs ObbLoader while this is null or empty, the state before the obb is mounted.
	 */
	public static String LOCAL_DIR = "";
    public static String dbName = "";
    /**
     * Nothing in this class assigns it; getDbPath joins it with dbName.
     */
    public static String dbFilePath = "";

    public static StorageManager StorageManager;

	public static IReadStoreService getIReadStoreService() {
		SqliteDataRepository dataRepo = new SqliteDataRepository(G.getDbPath());
        return new ReadStoreService(dataRepo, true);
	}

    public static String getExtVersion()
	{
		// Returns the package versionCode as a decimal string, which xAPKS parses back to an int.
		PackageInfo packageInfo = null;
		try {
			PackageManager pm = Globals.getAppContext().getPackageManager();
			packageInfo = pm.getPackageInfo(Globals.getAppContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return Integer.toString(packageInfo.versionCode);
	}

	public static String getExtVersionName() {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = Globals.getAppContext().getPackageManager();
            packageInfo = pm.getPackageInfo(Globals.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
	}

	/**
	 * Shared Universal Image Loader options: stub, empty-URI and error drawables, memory and disk
	 * caching, EXIF orientation honoured, and RGB_565 decoding at 2 bytes per pixel instead of
	 * ARGB_8888's 4.
	 */
	public static final DisplayImageOptions options;
	static {
		// With VERSION_OBB=7 in version.properties this gives "WingedExplorer.7.db", and an
		// unreadable asset gives "WingedExplorer.??.db".
		dbName = "WingedExplorer."+ObbVersion(Globals.getAppContext())+".db";
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
				.showImageOnFail(R.drawable.ic_error) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static final String getDbPath() {
        File file = new File(dbFilePath, dbName);
		return file.toString();
	}

	/**
	 * Calls run() directly, so any loading happens synchronously on the calling thread, and the
	 * caller gets whatever LOCAL_DIR holds afterwards.
	 */
	public static String getLocalDir() {
        if(LOCAL_DIR == null || LOCAL_DIR.isEmpty()) {
            new ObbLoader(Globals.getAppContext()).run();
        }
        return LOCAL_DIR;
    }

	public native static int unpack(String ZipFlie, String Directory);
	private native static int countFiles(String Directory);

	/**
	 * Built during class initialisation after the static block above; with versionCode 42 this is
	 * XAPKFile(true, 42, EXT_FILE_SIZE).
	 */
	static public final XAPKFile[] xAPKS = {
			new XAPKFile(true, Integer.parseInt(getExtVersion()), EXT_FILE_SIZE)
	};

	/**
	 * Walks depth-first, adding each entry and then, for non-files, its contents; the final sort
	 * orders by path, so folder a holding x beside b gives [a, a/x, b]. A null listing, as for a
	 * plain file, yields an empty list.
	 */
	public static List getFiles(File parentDir) {
		List<File> inFiles = new ArrayList<File>();
		File[] listofFiles = parentDir.listFiles();

		if(listofFiles != null) {
			for (File file : Arrays.asList(listofFiles)) {
				inFiles.add(file);
				if (!file.isFile()) {
					inFiles.addAll(getFiles(file));
				}
			}

			Collections.sort(inFiles);
		}
		return inFiles;
	}

    /**
     * Reads VERSION_OBB from assets/version.properties and closes the stream in finally; any
     * exception returns "??", and a missing key returns null.
     */
    public static String ObbVersion(Context context)
    {
        try
        {
            Properties prop = new Properties();
            InputStream propIn = context.getAssets().open("version.properties");
            try {
                prop.load(propIn);

                return prop.getProperty("VERSION_OBB");
            } finally {
                propIn.close();
            }

        } catch (Exception e) {
            return "??";
        }
    }


	/**
	 * Get the Apk expansion file (s) and return a list of strings with path
	 * @return String [] - There will be up to 2 files returned.
	 */
	public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion)
	{
		String packageName = ctx.getPackageName();
		Vector<String> ret = new Vector<String>();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// Build the full path to the app's expansion files
			File root = Environment.getExternalStorageDirectory();
			// For main version 5 the path is <external
			// storage>/Android/obb/<package>/main.5.<package>.obb, and patch files follow the same
			// pattern with "patch".
			File expPath = new File(root.toString() + EXP_PATH + packageName);

			// Check that expansion file path exists
			if (!expPath.exists()) {
				// If mkdirs fails, the exists check below is false and an empty array comes back.
				expPath.mkdirs();
			}

			if (expPath.exists()) {
				// Versions of zero or less are skipped, a path is added only when a regular file
				// exists there, and main comes before patch.
				if ( mainVersion > 0 )
				{
					String strMainPath = expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb";
					File main = new File(strMainPath);
					if ( main.isFile() )
					{
						ret.add(strMainPath);
					}
				}
				if ( patchVersion > 0 )
				{
					String strPatchPath = expPath + File.separator + "patch." + patchVersion + "." + packageName + ".obb";
					File main = new File(strPatchPath);
					if ( main.isFile() )
					{
						ret.add(strPatchPath);
					}
				}
			}
		}
		String[] retArray = new String[ret.size()];
		ret.toArray(retArray);
		return retArray;
	}

	/**
	 * Reads LOCAL_DIR directly rather than through getLocalDir, so this check starts no ObbLoader
	 * run.
	 */
	public static boolean verifyExpandedFileCount(Context activity) {
		return countFiles(LOCAL_DIR) >= EXT_FILE_COUNT;
	}

    public static boolean isNumeric(String str)  {
        try  {
            // parseDouble trims whitespace and accepts forms such as "1e3", "NaN" and "Infinity",
            // so these count as numeric; a null argument throws NullPointerException, which is not
            // caught here.
            double d = Double.parseDouble(str);
        }  catch(NumberFormatException nfe)  {
            return false;
        }
        return true;
    }
}
