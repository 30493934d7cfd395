package com.bravonia.storage.driverest.pojo;

/**
 * Drive v2 parent reference (Gson body).
 */
public class DriveParentReference {
    private String id;
    private String kind;

    public void setId(String id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
