package com.bravonia.storage.cloud;

/**
 * A species note as the cloud stores it (Gson body). A higher version is the newer copy; a deleted
 * note was removed on another device.
 */
public class CloudNote {
    private int speciesId;
    private String text;
    private int version;
    private boolean deleted;

    public int getSpeciesId() {
        return speciesId;
    }

    public void setSpeciesId(int speciesId) {
        this.speciesId = speciesId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
