/*
 * Body of the lastSeen call; PeriodicSyncChecker reads only lastEdit from it.
 */
package com.bravonia.storage.cloud;

public class LastSeen {
    private String userId ;
    /**
     * Baseline time for change polling: the checker asks hasChanges for edits from lastEdit + 1
     * onward.
     */
    private long lastEdit ;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(long lastEdit) {
        this.lastEdit = lastEdit;
    }

    @Override
    public String toString() {
        return "LastSeen{" +
                "userId='" + userId + '\'' +
                ", lastEdit=" + lastEdit +
                '}';
    }
}
