package com.priletec.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * The ads wrapper's own values in one private file. Days are counted from the first day any of
 * the day events was asked for, in whole days since the epoch.
 */
class AdsPrefers {
    private static final String FILE = "Ads_prefers";
    private static final String FIRST_DAY = "FIRST_DAY";
    private static final String FIRST_DAY_SENT = "FIRST_DAY_SENT";
    private static final String RETENTION_SENT = "RETENTION_SENT";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static String getStringByKey(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    private static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    /**
     * Days since the first day, recording today as the first day on the first call.
     */
    private static long daysSinceFirstDay(SharedPreferences prefs) {
        if (!prefs.contains(FIRST_DAY)) prefs.edit().putLong(FIRST_DAY, today()).apply();
        return today() - prefs.getLong(FIRST_DAY, today());
    }

    /**
     * True once: the first time it is asked on the first day.
     */
    static boolean onFirstDayEvent(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        if (daysSinceFirstDay(prefs) != 0 || prefs.getBoolean(FIRST_DAY_SENT, false)) return false;
        prefs.edit().putBoolean(FIRST_DAY_SENT, true).apply();
        return true;
    }

    /**
     * True once: the first time it is asked on the day after the first day (next-day retention).
     */
    static boolean onRetentionEvent(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        if (daysSinceFirstDay(prefs) != 1 || prefs.getBoolean(RETENTION_SENT, false)) return false;
        prefs.edit().putBoolean(RETENTION_SENT, true).apply();
        return true;
    }
}
