package com.openmediation.sdk.splash;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public interface SplashAdListener {
    void onSplashAdLoad(String placementId);

    void onSplashAdFailed(String placementId, String error);

    void onSplashAdClicked(String placementId);

    void onSplashAdShowed(String placementId);

    void onSplashAdShowFailed(String placementId, String error);

    void onSplashAdTick(String placementId, long millisUntilFinished);

    void onSplashAdDismissed(String placementId);
}
