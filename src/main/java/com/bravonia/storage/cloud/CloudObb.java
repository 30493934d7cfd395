/*
 * Body of the getObbUrl call, carrying one string field, obb.
 */
package com.bravonia.storage.cloud;

public class CloudObb {
    private String obb;

    public String getObb() {
        return obb;
    }

    public void setObb(String obb) {
        this.obb = obb;
    }
}
