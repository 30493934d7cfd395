package com.syveDor.SearchAPI.Bam;

public interface IBamBridge {
    /**
     * BamBridge only ever assigns FLAVOR_UK or FLAVOR_NORTH_AMERICA.
     */
    int FLAVOR_UK = 0;
    int FLAVOR_PALAU = 1;
    int FLAVOR_NORTH_AMERICA = 2;
    int FLAVOR_HAWAII = 3;

	/**
	 * @param lat latitude
	 * @param lng longitude
	 * @param range range centered at lat,lng
	 * @return int array of bird species for the provided lat,lng and range
	 */
	int[] bamSearch(double lat, double lng, double range, String[] birdCodes);

	String[] getBamPath();
	/**
	 * Parallel to getBamPath(): same length and same order.
	 */
	String[] getTiffPath();
	/**
	 * @return Array of seasons. This depends on the BAM file files provided. If no files are provided an empty array
	 * is returned.
	 */
	String[] getSeasons();
	/**
	 * @return True if BAM support is available.
	 */
	boolean isAvailable();
}
