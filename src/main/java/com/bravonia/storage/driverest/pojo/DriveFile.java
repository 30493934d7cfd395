/*
 * Gson maps these private fields to and from the JSON keys of a Drive v2 file. Only id, title and
 * downloadUrl are read back from responses, while title, mimeType, description and parents are set
 * before a file is sent.
 */
package com.bravonia.storage.driverest.pojo;

import java.util.List;

/**
 * Drive v2 file resource (Gson body), with the fields this app sends and reads.
 */
public class DriveFile {
    private String id;
    private String title;
    private String mimeType;
    private String description;
    /**
     * There is no setter, so this class leaves it null when it builds a request; it is only filled
     * from a server response.
     */
    private String downloadUrl;
    private List<DriveParentReference> parents;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setParents(List<DriveParentReference> parents) {
        this.parents = parents;
    }
}
