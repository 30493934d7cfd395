// Stand-in for Google Play services (not served by Maven): an OAuth scope asked of a client
// (the stand-in services ask for none).
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String scopeUri) {
    }
}
