/*
 * Holds the inputs of a Birds Around Me search and joins the visitor dispatch of Filter. Accept
 * hands this object to the visitor's Visit overload for IdItBamFilter, so each visitor decides how
 * a location search is applied and what it returns.
 */
package com.syveDor.SearchAPI.IdIt;

/**
 * Birds Around Me: species recorded within Radius miles of a point in the given seasons.
 */
public class IdItBamFilter extends Filter {
    private double latitude;
    private double longitude;
    private int radius;
    /**
     * Kept exactly as given; null means no seasons were set.
     */
    private String[] seasons;

    @Override
    public <TReturn> TReturn Accept(IFilterVisitor<TReturn> visitor)
    {
        // Overload resolution picks Visit(IdItBamFilter) from the static type of this, and the
        // visitor's result type is passed back unchanged.
        return visitor.Visit(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String[] getSeasons() {
        return seasons;
    }

    public void setSeasons(String[] seasons) {
        this.seasons = seasons;
    }
}
