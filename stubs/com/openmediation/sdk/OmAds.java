package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.openmediation.sdk.utils.error.Error;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class OmAds {
    private static boolean init;
    static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isInit() {
        return init;
    }

    /** Answers on the main thread, as the SDK does once its configuration is fetched. */
    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(configuration.appKey)) {
                callback.onError(new Error(1, "empty app key"));
                return;
            }
            init = true;
            if (logEnable) Log.d("OmAds", "initialised with app key " + configuration.appKey);
            callback.onSuccess();
        });
    }
}
