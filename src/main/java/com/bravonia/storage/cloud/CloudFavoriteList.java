package com.bravonia.storage.cloud;

import java.util.ArrayList;

/**
 * A favourites list as the cloud stores it (Gson body). A higher version is the newer copy; a
 * deleted list was removed on another device.
 */
public class CloudFavoriteList {
    private String name;
    private int version;
    private ArrayList<Integer> speciesIds;
    private boolean deleted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ArrayList<Integer> getSpeciesIds() {
        return speciesIds;
    }

    public void setSpeciesIds(ArrayList<Integer> speciesIds) {
        this.speciesIds = speciesIds;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
