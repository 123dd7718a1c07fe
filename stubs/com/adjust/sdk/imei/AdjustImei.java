package com.adjust.sdk.imei;

import android.util.Log;

/**
 * Stand-in for Adjust's IMEI plug-in, which no registry serves: it only notes that IMEI reading
 * was asked for; the core SDK here reads no IMEI.
 */
public class AdjustImei {
    public static void readImei() {
        Log.d("Adjust", "IMEI reading asked for; this build has no IMEI plug-in");
    }
}
