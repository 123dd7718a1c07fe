package com.adjust.sdk.oaid;

import android.util.Log;

/**
 * Stand-in for Adjust's OAID plug-in, which no registry serves: it only notes that OAID reading
 * was asked for; the core SDK here reads no OAID.
 */
public class AdjustOaid {
    public static void readOaid() {
        Log.d("Adjust", "OAID reading asked for; this build has no OAID plug-in");
    }
}
