// Stand-in for Google Play services (not served by Maven): a client that always connects;
// connect() reports onConnected on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only registered callbacks hear of a connection.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final String mAccountName;
    private final Map<Api, Object> mApiOptions;
    private final List<ConnectionCallbacks> mCallbacks;
    private boolean mConnected;

    private GoogleApiClient(Builder b) {
        mContext = b.mContext;
        mAccountName = b.mAccountName;
        mApiOptions = b.mApiOptions;
        mCallbacks = b.mCallbacks;
    }

    public Context getContext() {
        return mContext;
    }

    /** The account name given to the builder, or null. */
    public String getAccountName() {
        return mAccountName;
    }

    /** The options the api was added with, or null. */
    public Object getApiOptions(Api api) {
        return mApiOptions.get(api);
    }

    public void connect() {
        mConnected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mConnected) return;
                for (ConnectionCallbacks c : mCallbacks)
                    c.onConnected(null);
            }
        });
    }

    /**
     * This answers success at once on any thread and calls no callbacks, whereas Play services
     * throws when blockingConnect is called on the main thread.
     */
    public ConnectionResult blockingConnect() {
        mConnected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {
        private final Context mContext;
        private String mAccountName;
        private final Map<Api, Object> mApiOptions = new HashMap<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            return addApi(api, null);
        }

        public Builder addApi(Api api, Object options) {
            mApiOptions.put(api, options);
            return this;
        }

        /**
         * The scope is dropped here, whereas the real builder adds it to the scopes the client
         * requests.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder setAccountName(String accountName) {
            mAccountName = accountName;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** Connecting never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
