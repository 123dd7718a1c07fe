package com.miui.referrer.api;

/**
 * Stand-in for the listener interface of Xiaomi's GetApps referrer library, which no registry
 * serves. AppsFlyer's classes implement it; without its client class AppsFlyer skips that referrer.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
