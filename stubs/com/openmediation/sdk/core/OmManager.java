package com.openmediation.sdk.core;

import com.openmediation.sdk.OmAds;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class OmManager {
    private static final OmManager instance = new OmManager();
    private boolean gdprConsent;

    public static OmManager getInstance() {
        return instance;
    }

    public boolean isInit() {
        return OmAds.isInit();
    }

    public void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public boolean getGDPRConsent() {
        return gdprConsent;
    }
}
