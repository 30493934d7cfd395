// Stand-in for Google Play services location (not served by Maven): fixes and updates from
// Android's LocationManager, through the best enabled provider for the request.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the enabled providers, or null. */
    static Location lastLocation(Context context) {
        LocationManager lm = manager(context);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        LocationManager lm = manager(client.getContext());
        // One LocationManager provider, chosen once per request, serves all updates here, whereas
        // Play services' fused provider combines its sources itself.
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) return;
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        mListeners.put(listener, forward);
        lm.requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = mListeners.remove(listener);
        if (forward != null) manager(client.getContext()).removeUpdates(forward);
    }
}
