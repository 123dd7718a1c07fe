package com.priletec.ads;

import android.util.Log;

/**
 * Hands ad messages on to a game engine. This app has no engine, so each message is written to
 * the log under the "AdsCallbackCenter" tag, which is where it is handed on.
 */
class AdsCallbackCenter {
    private static final String TAG = "AdsCallbackCenter";

    static void sendMessageToEngine(String message) {
        Log.d(TAG, message);
    }

    static void sendGoogleId(String id) {
        Log.d(TAG, "GOOGLE_ID " + id);
    }
}
