package com.syveDor.SearchAPI.MWG.Filtering;

/**
 * Birds Around Me on the query side. DirectQueryService skips it; FilteringManager applies the BAM
 * search itself.
 */
public class BamFilter extends Filter {
    private double latitude;
    private double longitude;
    private int radius;
    private String[] seasons;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSeasons(String[] seasons) {
        this.seasons = seasons;
    }
}
