/*
 * Callbacks reporting sync progress per object, total count, or failure.
 */
package com.bravonia.storage.driverest;

public interface DriveSyncListener {
    void onStartSyncObject(String objectName);

    void onSyncComplete(int numObjectsTotal);

    void onSyncFailed();
}
