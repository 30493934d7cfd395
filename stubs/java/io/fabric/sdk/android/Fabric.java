// Stand-in for the Fabric kit loader (not served by Maven): logs the kits it is handed.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits)
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
    }
}
