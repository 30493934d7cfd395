// Stand-in for Google Play services app indexing (not served by Maven): the page an Action is
// about.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    private final String mName;
    private final Uri mUrl;

    private Thing(String name, Uri url) {
        mName = name;
        mUrl = url;
    }

    @Override
    public String toString() {
        return mName + " " + mUrl;
    }

    public static final class Builder {
        private String mName;
        private Uri mUrl;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            mUrl = url;
            return this;
        }

        public Thing build() {
            return new Thing(mName, mUrl);
        }
    }
}
