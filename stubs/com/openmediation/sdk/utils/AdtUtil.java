package com.openmediation.sdk.utils;

import android.app.Application;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class AdtUtil {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
