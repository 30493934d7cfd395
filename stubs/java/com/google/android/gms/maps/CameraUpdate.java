// Stand-in for Google Play services maps (not served by Maven): a change of the camera's target
// and/or zoom (null / NaN keep the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        return new CameraPosition(mTarget != null ? mTarget : current.target, Float.isNaN(mZoom) ? current.zoom : mZoom);
    }
}
