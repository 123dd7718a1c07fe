package com.priletec.analytics;

import android.content.Context;
import android.util.Log;

public class OaidHelper {

    public interface OaidCallback {
        void onResult(String oaid);
    }

    /**
     * The OAID comes from a device vendor's SDK, and this app bundles none, so the callback gets
     * an empty id, which the caller does not store, and the next init asks again.
     */
    public static void getOaid(Context context, OaidCallback callback) {
        Log.d("ads", "no vendor OAID SDK in this build");
        callback.onResult("");
    }
}
