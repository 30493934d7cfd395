// Stand-in for Google Play services app indexing (not served by Maven): a user action on a Thing.
package com.google.android.gms.appindexing;

public class Action {
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";
    private final String mType;
    private final String mStatus;
    private final Thing mObject;

    private Action(String type, String status, Thing object) {
        mType = type;
        mStatus = status;
        mObject = object;
    }

    @Override
    public String toString() {
        return mType + " " + mStatus + " " + mObject;
    }

    public static final class Builder {
        private final String mType;
        private String mStatus;
        private Thing mObject;

        public Builder(String type) {
            mType = type;
        }

        public Builder setActionStatus(String status) {
            mStatus = status;
            return this;
        }

        public Builder setObject(Thing object) {
            mObject = object;
            return this;
        }

        public Action build() {
            return new Action(mType, mStatus, mObject);
        }
    }
}
