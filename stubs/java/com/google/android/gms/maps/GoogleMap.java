// Stand-in for Google Play services maps (not served by Maven): a map with no renderer that
// keeps its camera and settings; every camera change is reported to the camera-move listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public static final class UiSettings {
        boolean myLocationButtonEnabled, compassEnabled, allGesturesEnabled;

        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        public void setCompassEnabled(boolean enabled) {
            compassEnabled = enabled;
        }

        public void setAllGesturesEnabled(boolean enabled) {
            allGesturesEnabled = enabled;
        }
    }

    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 0f);
    private final UiSettings mUiSettings = new UiSettings();
    private boolean mMyLocationEnabled;
    private OnCameraMoveListener mOnCameraMoveListener;

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.apply(mCamera);
        if (mOnCameraMoveListener != null) mOnCameraMoveListener.onCameraMove();
    }

    /**
     * This jumps at once with a single onCameraMove call, whereas Play services animates over time
     * and reports the move repeatedly.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }
}
