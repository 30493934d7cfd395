package com.bravonia.storage.cloud;

/**
 * Body of the hasChanges call: whether the cloud data changed after the timestamp asked about,
 * and the time of the latest change.
 */
public class RemoteHasChanges {
    private boolean hasChanges;
    private long timestamp;

    public boolean hasChanges() {
        return hasChanges;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
