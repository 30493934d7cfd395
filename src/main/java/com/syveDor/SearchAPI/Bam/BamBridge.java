package com.syveDor.SearchAPI.Bam;

import android.content.Context;

/**
 * Wraps the native BAM search. Each file in bamPath is paired with the tiff file at the same index
 * in tiffPath.
 */
public class BamBridge implements IBamBridge{

    static {
        // Runs once when the class loads, so the native methods below are bound before any call.
        // If the library is missing, the class fails to load.
        System.loadLibrary("native-lib");
    }

    private boolean bamEnabled;
    private String[] bamPath;
    private String[] tiffPath;
	private int flavor = 0;



    public BamBridge(Context context, boolean bamEnabled) {
        // BAM and tiff files are expected under the app's private files directory, in a "bam"
        // subfolder.
        String workingPath = context.getFilesDir().getAbsolutePath() + "/bam/";
        // Only these two package names get the single UK file pair. Every other package gets the
        // mainland and Hawaii pair.
        if (context.getPackageName().equals("com.bravonia.ukpro") || context.getPackageName().equals("com.bravonia.ibulite")) {
            this.bamPath = new String[]{workingPath + "UK.BAM"};
            tiffPath = new String[]{workingPath + "UK.tiff"};
            flavor = IBamBridge.FLAVOR_UK;
        }
        else {
            // Order matters: entry i here must match entry i of tiffPath.
            this.bamPath = new String[]{
                    workingPath + "mainland_NA.BAM",
                    workingPath + "hawaii.BAM"
            };
            this.tiffPath = new String[]{
                    workingPath + "mainland_NA.tiff",
                    workingPath + "hawaii.tiff"
            };
            flavor = IBamBridge.FLAVOR_NORTH_AMERICA;
        }
        // Stored as given. No method shown here reads it.
        this.bamEnabled = bamEnabled;
    }

    @Override
    public String[] getTiffPath() {
        return tiffPath;
    }

    @Override
    public String[] getBamPath() {
        return bamPath;
    }

    @Override
    public String[] getSeasons() {
        // An empty array, not null, tells callers there is no BAM data.
        if (!isAvailable())
            return new String[] {};

        // Seasons come only from the first BAM file, so for the two-file set only the mainland
        // file is read.
        return getSeasons(bamPath[0]);
    }

    @Override
    public boolean isAvailable() {
        // Checks only that the path arrays are non-empty. The files themselves are never checked
        // on disk.
        return bamPath != null && bamPath.length > 0 && tiffPath != null && tiffPath.length > 0;
    }

    /**
     * @param lat latitude
     * @param lng longitude
     * @param range range centered at lat,lng
     * @return int array of bird species found by the native search, or an empty array if BAM is not available
     */
    @Override
    public int[] bamSearch(double lat, double lng, double range, String[] birdCodes) {
        if(!isAvailable()){
            return new int[] {};
        }

        // Non-native species are included only for the UK flavor.
        return bamSearch(
                bamPath,
                tiffPath,
                lat,
                lng,
                range,
                birdCodes,
                flavor == IBamBridge.FLAVOR_UK);
    }

    private native String[] getSeasons(String bamPath);
	/**
	 * @param bamPaths BAM database files to use for search
	 * @param tiffPaths corresponding tiff files for each BAM file above
	 * @param lat latitude
	 * @param lng longitude
	 * @param range range centered at lat,lng
	 * @param birdCodes codes of birds we would like to search for
	 * @param includeNonNative		true for the UK flavor

	 * @return int array of bird species for the provided lat,lng and range
	 */
    private native int[] bamSearch(String[] bamPaths, String[] tiffPaths, double lat, double lng, double range, String[] birdCodes, boolean includeNonNative);
    private native int[] test();
}
