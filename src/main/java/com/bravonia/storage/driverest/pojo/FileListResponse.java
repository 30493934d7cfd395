package com.bravonia.storage.driverest.pojo;

import java.util.List;

/**
 * Drive v2 files.list answer (Gson body).
 */
public class FileListResponse {
    private List<DriveFile> items;

    public List<DriveFile> getItems() {
        return items;
    }
}
