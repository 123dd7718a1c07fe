package com.openmediation.sdk.core.imp.splash;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class SplashAdManager {
    private static final SplashAdManager instance = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return instance;
    }

    /** The splash needs no set-up of its own here. */
    public void initSplashAd(String placementId) {
    }
}
