package com.openmediation.sdk.utils;

import android.app.Activity;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class KKSplashUtil {
    /** No splash is cached on the device by this stand-in. */
    public static boolean isLocalSplash(Activity activity) {
        return false;
    }
}
