// Stand-in for Google Play services (not served by Maven): names the Drive API for a
// GoogleApiClient (files go through the Drive REST service).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;

public final class Drive {
    public static final Api API = new Api();
}
