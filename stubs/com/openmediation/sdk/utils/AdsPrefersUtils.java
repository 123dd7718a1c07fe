package com.openmediation.sdk.utils;

import android.content.Context;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class AdsPrefersUtils {
    /** A string saved under the key in the SDK's preferences, else the default. */
    public static Object getParam(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences("om_ads", Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
