/*
 * Helpers for the ads wrapper: a locale check for GDPR countries, dp-to-pixel conversion, the
 * IMEI, and manifest settings read through the Analytics singleton. checkEventId looks up the
 * process's Application itself, so it needs no Context from its caller.
 */
package com.priletec.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.priletec.analytics.Analytics;
import com.priletec.analytics.DeviceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class AppUtils {
    /**
     * Countries where the GDPR applies: the EU, the EEA and the United Kingdom.
     */
    private static final List<String> GDPR_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /**
     * Whether the detailed ad events are reported: the manifest's EVENT_ID setting.
     */
    static boolean checkEventId() {
        // Null before the Application exists, and in that case the events are off.
        Context context = DeviceUtil.getApplication();
        return context != null && readValueFromManifestForBool(context, "EVENT_ID");
    }

    static boolean checkGDPRCountry() {
        // Uses the default locale's country, not the SIM's or the network's; a locale with no
        // country gives an empty string, which matches nothing.
        return GDPR_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }

    static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, so 26, and 3 dp at 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static String readValueFromManifestToString(Context context, String tag) {
        return Analytics.instance().readValueFromManifestToString(context, tag);
    }

    static boolean readValueFromManifestForBool(Context context, String tag) {
        return Analytics.instance().readValueFromManifestForBool(context, tag);
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Empty without READ_PHONE_STATE, and where the system keeps the IMEI from apps.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    static String getIMEI(Context context) {
        // Checked first, so getDeviceId is never called without the permission.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return "";
        try {
            // A thrown exception, such as a SecurityException, and a null id both give the empty
            // string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
