package com.openmediation.sdk.video;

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
public class RewardedVideoAd {
    private static RewardedVideoListener listener;

    /** Once initialised the video is ready, and a new listener is told so. */
    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
        if (isReady()) new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAvailabilityChanged(true));
    }

    public static boolean isReady() {
        return OmAds.isInit();
    }

    /** The extra id goes with the reward to the server, which this stand-in does not have. */
    public static void setExtId(String scene, String extId) {
    }

    public static void showAd() {
        showAd("default");
    }

    /** The video plays to its end at once: started, rewarded, ended, closed. */
    public static void showAd(String sceneName) {
        if (listener == null) return;
        Scene scene = new Scene(sceneName);
        if (!isReady()) {
            listener.onRewardedVideoAdShowFailed(scene, new Error(2, "not ready"));
            return;
        }
        listener.onRewardedVideoAdShowed(scene);
        listener.onRewardedVideoAdStarted(scene);
        listener.onRewardedVideoAdRewarded(scene);
        listener.onRewardedVideoAdEnded(scene);
        listener.onRewardedVideoAdClosed(scene);
    }
}
