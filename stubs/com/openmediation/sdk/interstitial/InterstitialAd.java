package com.openmediation.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class InterstitialAd {
    private static InterstitialAdListener listener;

    /** Once initialised the ad is ready, and a new listener is told so. */
    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
        if (isReady()) new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdAvailabilityChanged(true));
    }

    public static boolean isReady() {
        return OmAds.isInit();
    }

    public static void showAd() {
        if (listener == null) return;
        Scene scene = new Scene("default");
        if (!isReady()) {
            listener.onInterstitialAdShowFailed(scene, new Error(2, "not ready"));
            return;
        }
        listener.onInterstitialAdShowed(scene);
        listener.onInterstitialAdClosed(scene);
    }
}
