/*
 * Keeps attribution and device identifiers in one private SharedPreferences file through static
 * getters and setters. Getters fall back to "UnKnow" for the network and "" for the IDs. The OAID
 * and GPS setters drop empty values, while the others store whatever they are given. Writes use
 * apply, so they are queued in memory and saved asynchronously.
 */
package com.priletec.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AnalyticsPrefers {
    private static final String USER_PROPERTY_FILE = "Analytics_User_property";

    private static final String TRACK_NETWORK = "TRACK_NETWORK";
    private static final String USER_IDFA = "USER_IDFA";
    private static final String ADJUST_ADID_NETWORK = "KK_ADJUST_ADID_NETWORK";
    private static final String OAID_NETWORK = "KK_OAID_NETWORK";
    private static final String GPS_ADID_NETWORK = "KK_GPS_ADID_NETWORK";
    private static final String USER_GP_GAID = "KK_USER_GP_GAID";



    /**
     * Going through the application context means any Activity or Service context reaches the same
     * file.
     */
    private static SharedPreferences getSharedPreferences(Context mContext) {
        return mContext.getApplicationContext().getSharedPreferences(USER_PROPERTY_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The "UnKnow" default lets callers tell "never attributed" apart from a stored network.
     */
    public static String getTrackNetwork(Context mContext) {
        return getSharedPreferences(mContext).getString(TRACK_NETWORK, "UnKnow");
    }

    public static void setTrackNetwork(Context mContext, String network) {
        getSharedPreferences(mContext).edit().putString(TRACK_NETWORK, network).apply();
    }

    public static String getUserIDFA(Context mContext) {
        return getSharedPreferences(mContext).getString(USER_IDFA, "");
    }

    /**
     * Unlike the OAID and GPS setters, empty values are stored, and null removes the key, so later
     * reads return "".
     */
    public static void setUserIDFA(Context mContext, String value) {
        getSharedPreferences(mContext).edit().putString(USER_IDFA, value).apply();
    }

    public static String getUserOAID(Context mContext) {
        return getSharedPreferences(mContext).getString(OAID_NETWORK, "");
    }

    public static void setUserOAID(Context mContext, String value) {
        // Empty values are dropped so that a failed lookup cannot overwrite a cached OAID or make
        // setOaId treat it as known.
        if(TextUtils.isEmpty(value))return;
        getSharedPreferences(mContext).edit().putString(OAID_NETWORK, value).apply();
    }

    public static String getGpsAdId(Context mContext) {
        return getSharedPreferences(mContext).getString(GPS_ADID_NETWORK, "");
    }

    public static void setGpsAdId(Context mContext, String value) {
        if(TextUtils.isEmpty(value))return;
        getSharedPreferences(mContext).edit().putString(GPS_ADID_NETWORK, value).apply();
    }
    public static String getUserGAID(Context mContext) {
        return getSharedPreferences(mContext).getString(USER_GP_GAID, "");
    }

    /**
     * Stores the value unchecked; passing null removes the entry.
     */
    public static void setUserGAID(Context mContext, String value) {
        getSharedPreferences(mContext).edit().putString(USER_GP_GAID, value).apply();
    }

}
