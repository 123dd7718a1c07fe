/*
 * Wraps AdsManager behind one shared controller: init registers onAdsStateChange as AdsManager's
 * state listener and starts the ads, and from then on each status string AdsManager reports goes
 * to one of four listener kinds. Load and failure statuses go to the mediation, interstitial or
 * rewarded-video listener set beforehand. Open, complete and close statuses go to the
 * VideoAdListener passed to the latest show call, so a second show replaces the first one's
 * listener. A splash load keeps a weak reference to its activity and shows the splash there on
 * SPLASH_LOADED, and a null listener simply drops its events.
 */
package com.priletec.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The public face of the ads wrapper: it starts AdsManager and turns its state events into the
 * callbacks of the listeners below.
 */
public class AdController {
    /**
     * Created on the first call to instance() and kept for the life of the process.
     */
    private static AdController instance;

    /**
     * Set by init; receives INIT_SUCCEED and INIT_FAIL.
     */
    private MediationListener mediationListener;
    private InterstitialStateListener interstitialStateListener;
    private RewardVideoStateListener rewardVideoStateListener;
    /**
     * The listener of the ad being shown now.
     */
    private VideoAdListener videoAdListener;
    /**
     * Weak so that a finished activity can still be collected; SPLASH_LOADED then finds null and
     * shows nothing.
     */
    private WeakReference<Activity> splashActivity;

    public static AdController instance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /**
     * The listener is stored and registered before initAds, so statuses reported from within
     * initAds already reach onAdsStateChange.
     */
    public void init(Activity activity, MediationListener listener) {
        mediationListener = listener;
        AdsManager.instance().setAdsStateChangeListener(this::onAdsStateChange);
        AdsManager.instance().initAds(activity);
    }

    public void setInterstitialStateListener(InterstitialStateListener listener) {
        interstitialStateListener = listener;
    }

    public void setRewardVideoStateListener(RewardVideoStateListener listener) {
        rewardVideoStateListener = listener;
    }

    public boolean hasInterstitial(Activity activity) {
        return AdsManager.instance().hasInterstitial(activity);
    }

    public void showInterstitial(Activity activity, VideoAdListener listener) {
        // Stored before the show call so that an open event raised during it is delivered to this
        // listener.
        videoAdListener = listener;
        AdsManager.instance().showInterstitial(activity);
    }

    public boolean hasRewardVideo(Activity activity) {
        return AdsManager.instance().hasRewardVideo(activity);
    }

    public void showRewardVideo(Activity activity, String extId, VideoAdListener listener) {
        videoAdListener = listener;
        AdsManager.instance().showRewardVideo(activity, extId);
    }

    /**
     * The splash is shown as soon as it has loaded.
     */
    public void loadSplash(Activity activity) {
        splashActivity = new WeakReference<>(activity);
        AdsManager.instance().loadSplash(activity, false);
    }

    public void showBanner(Activity activity) {
        AdsManager.instance().showBanner(activity, false);
    }

    /**
     * Statuses not listed are ignored; error is passed on only by the failure cases.
     */
    private void onAdsStateChange(String status, String error) {
        switch (status) {
            case "INIT_SUCCEED":
                if (mediationListener != null) mediationListener.onInitSucceed();
                break;
            case "INIT_FAIL":
                if (mediationListener != null) mediationListener.onFailed(error);
                break;
            case "INTERSTITIAL_LOADED":
                if (interstitialStateListener != null) interstitialStateListener.onLoaded();
                break;
            case "INTERSTITIAL_FAILED":
                if (interstitialStateListener != null) interstitialStateListener.onFailed(error);
                break;
            case "REWARD_LOADED":
                if (rewardVideoStateListener != null) rewardVideoStateListener.onLoaded();
                break;
            case "REWARD_FAILED":
                if (rewardVideoStateListener != null) rewardVideoStateListener.onFailed(error);
                break;
            case "INTERSTITIAL_OPEN":
            case "REWARD_OPEN":
                if (videoAdListener != null) videoAdListener.onOpen();
                break;
            // A completed reward also counts as closed, so the listener sees onComplete and then
            // onClose; if REWARD_CLOSE follows, onClose runs again because the listener is kept.
            case "REWARD_COMPLETE":
                if (videoAdListener != null) {
                    videoAdListener.onComplete();
                    videoAdListener.onClose();
                }
                break;
            case "INTERSTITIAL_CLOSE":
            case "REWARD_CLOSE":
                if (videoAdListener != null) videoAdListener.onClose();
                break;
            case "SPLASH_LOADED":
                // Null when loadSplash was never called or the activity has been collected; either
                // way no splash is shown.
                Activity activity = splashActivity == null ? null : splashActivity.get();
                if (activity != null) AdsManager.instance().showSplash(activity);
                break;
            default:
                break;
        }
    }

    public interface MediationListener {
        void onInitSucceed();

        void onFailed(String msg);
    }

    public interface InterstitialStateListener {
        void onLoaded();

        void onFailed(String msg);
    }

    public interface RewardVideoStateListener {
        void onLoaded();

        void onFailed(String msg);
    }

    /**
     * Passed to each show call; it gets the events of whichever ad was shown last.
     */
    public interface VideoAdListener {
        void onOpen();

        void onComplete();

        void onClose();
    }
}
