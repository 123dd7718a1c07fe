/*
 * Connects the OpenMediation SDK to the app and turns its ad lifecycle into three outputs: status
 * strings for an optional listener, messages to the engine through AdsCallbackCenter, and
 * Analytics/Adjust events. initAds reads the app key, channel, debug flag, ad unit ids and
 * per-format Adjust tokens from manifest metadata, logs init analytics and calls OmAds.init. The
 * first success callback reports INIT_SUCCEED, installs the rewarded-video and interstitial
 * listeners and schedules a retention event 8 seconds later. The show and has methods come after
 * that; the has methods rerun initAds whenever the SDK reports it is not initialized and an
 * activity is still held.
 */
package com.priletec.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.core.OmManager;
import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.interstitial.InterstitialAdListener;
import com.openmediation.sdk.utils.AdsPrefersUtils;
import com.openmediation.sdk.utils.AdtUtil;
import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoAd;
import com.openmediation.sdk.video.RewardedVideoListener;
import com.priletec.analytics.Analytics;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdsEvent {

    /**
     * Set once in initAdsConfigEvent, so the INIT_ADS analytics event and the user properties are
     * sent only on the first initAds call; later calls still restamp the start time and message
     * the engine.
     */
    private boolean mIsInitAds;
    /**
     * Guards the SDK success callback so success reporting and listener registration run at most
     * once per object, even when initAds runs again through hasInterstitial or hasRewardVideo.
     */
    private boolean mIsInitSdkSuccess;
    private boolean mDebug;
    /**
     * Epoch milliseconds kept as a double so the duration divides into fractional seconds; for
     * example, a start at 1000 and success at 3500 report a duration of 2.5.
     */
    private double startInitAdsTime;
    /**
     * Cleared when a video starts and set by the rewarded callback; the close callback reads it to
     * choose between complete and plain close.
     */
    private boolean isCompleteRewardVideo;


    /**
     * The Adjust token fields below are filled from manifest metadata in initAds and stay null
     * before that; a null or empty token makes the matching event log a setup hint instead of
     * sending anything.
     */
    private String firstAdjustToken;

    String splashAdjustToken;
    private String interstitialAdjustToken;

    private String nativeAdjustToken;

    private String rewardVideoAdjustToken;

    private String bannerAdjustToken;

    /**
     * Used only by logRemainEvent, which runs 8 seconds after init success.
     */
    private String remainAdjustToken;

    /**
     * Held weakly so this object does not keep the activity alive; check isValid before using
     * get().
     */
    public WeakReference<Activity> mRefAct;
    /**
     * Saved preference values take priority here; the manifest ids are only the defaults passed to
     * AdsPrefersUtils.getParam.
     */
    String mBannerId;
    String mSplashId;

    /**
     * Optional; every notification checks it for null first, so no listener simply means no status
     * callbacks.
     */
    AdsStateChangeListener mAdsStateChangeListener;


    /**
     * Uses error level in debug mode so the messages show under error-only log filters, and debug
     * level otherwise; the argument must be non-null because toString is called on it.
     */
    void log(Object o) {
        if (mDebug) {
            Log.e("Ads", o.toString());
        } else {
            Log.d("Ads", o.toString());
        }
    }

    /**
     * The saved country is pushed to AdsManager only while the activity is alive; otherwise an
     * empty country is logged and nothing is set.
     */
    private void onInitAdsEvent() {
        String str = "";
        if (isValid()) {
            str = AdsPrefers.getStringByKey(mRefAct.get(), "realCountry");
            AdsManager.instance().setRealCountry(str);
        }

        log(String.format("广告聚合/平台初始化成功　country = %s bannerId = %s splashId = %s",
                str, mBannerId, mSplashId
        ));
        double time = System.currentTimeMillis() - startInitAdsTime;
        JSONObject jsonObject = new JSONObject();

        // If putting the duration fails, the exception is swallowed and INIT_SUCCEED is still
        // logged, just without a duration.
        try {
            jsonObject.put("duration", time / 1000.0);
        } catch (JSONException e) {
        }
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INIT_SUCCEED", "");
        }

        Analytics.instance().logThinkingDataEvent("INIT_SUCCEED", jsonObject);
        AdsCallbackCenter.sendMessageToEngine("INIT_SUCCEED");


        // Retention is reported 8000 ms after success rather than at once; logRemainEvent checks
        // the activity again because it may be gone by then.
        new Handler().postDelayed(() -> {
            // 留存事件
            logRemainEvent();
        }, 8000);
    }

    /**
     * Every manifest token is read before the app key is checked, so impression events can still
     * find their tokens even when init stops early.
     */
    void initAds(Activity activity) {
        mRefAct = new WeakReference<>(activity);

        interstitialAdjustToken = AppUtils.readValueFromManifestToString(activity, "in_im");
        rewardVideoAdjustToken = AppUtils.readValueFromManifestToString(activity, "re_im");
        splashAdjustToken = AppUtils.readValueFromManifestToString(activity, "sp_im");

        bannerAdjustToken = AppUtils.readValueFromManifestToString(activity, "ba_im");

        nativeAdjustToken = AppUtils.readValueFromManifestToString(activity, "na_im");
        firstAdjustToken = AppUtils.readValueFromManifestToString(activity, "first_im");
        remainAdjustToken = AppUtils.readValueFromManifestToString(activity, "remain");


        String appId = AppUtils.readValueFromManifestToString(activity, "om_app_id");
        // With no app key, INIT_FAIL is reported and OmAds.init is never called, so no ad
        // listeners are installed.
        if (TextUtils.isEmpty(appId)) {
            log("初始化AdTiming时，广告位id位非法，初始化失败");
            onInitFail("初始化AdTiming时，广告位id位非法，初始化失败");
            return;
        }
        String channel = AppUtils.readValueFromManifestToString(activity, "CHANNEL_NAME");
        boolean debugModel = AppUtils.readValueFromManifestForBool(activity, "DEBUG_MODEL");

        String bannerId = AppUtils.readValueFromManifestToString(activity, "om_banner_id");
        String splashId = AppUtils.readValueFromManifestToString(activity, "om_splash_id");
        mBannerId = (String) AdsPrefersUtils.getParam(AdtUtil.getApplication(), "om_banner_id", bannerId);
        // The splash preference key differs from the banner one; both fall back to the manifest
        // value when nothing is saved.
        mSplashId = (String) AdsPrefersUtils.getParam(AdtUtil.getApplication(), "key_splash_id", splashId);
        mDebug = debugModel;

        // Must run before OmAds.init because it stamps startInitAdsTime, which the success duration
        // is measured from.
        initAdsConfigEvent(activity, channel, debugModel);

        if (debugModel) {
            OmAds.setLogEnable(true);
        }

        log("当前渠道 == " + channel + "   当前模式=" + (debugModel ? "测试模式" : "发布模式"));

        InitConfiguration.Builder builder = new InitConfiguration
                .Builder()
                .appKey(appId).logEnable(debugModel).channel(channel);

        // The ad listeners are registered only inside onSuccess, so ad callbacks are not routed
        // through this object until the SDK reports success.
        OmAds.init(activity, builder.build(), new InitCallback() {
            @Override
            public void onSuccess() {
                if (mIsInitSdkSuccess) {
                    return;
                }
                mIsInitSdkSuccess = true;

                // 初始化成功
                onInitAdsEvent();
                setVideoListener();
                setInterstitialListener();
            }

            @Override
            public void onError(com.openmediation.sdk.utils.error.Error error) {
                // mIsInitSdkSuccess stays false on error, so a later successful init can still run
                // the success path.
                onInitFail(error.toString());
            }
        });


    }

    /**
     * Runs from the GAID callback. An empty id is replaced by "000" and is not forwarded to the
     * engine; a real id is sent with sendGoogleId before the user properties are set.
     */
    private void setUserProperties(boolean debug, String channel, Activity activity, String id) {
        if (TextUtils.isEmpty(id)) {
            id = "000";
        } else {
            log("广告id：" + id);
            AdsCallbackCenter.sendGoogleId(id);
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KKID", id);
            jsonObject.put("debug_user", debug);
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put("kk_channel_name", channel);
            }
            jsonObject.put("kk_packagename", AppUtils.getPackageName(activity));
            jsonObject.put("IMEI", AppUtils.getIMEI(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserProperty(jsonObject);
    }

    /**
     * 第一天广告展示打点
     */
    private void onFirstDayAdsShowAdjust(Context m) {

        // AdsPrefers.onFirstDayEvent decides whether this show qualifies. Banner impressions,
        // interstitial closes and completed rewarded videos all call this check.
        if (TextUtils.isEmpty(firstAdjustToken)) {
            log("请在清单文件中配置first_im广告的展示Adjsut token,key=first_im");
            return;
        }

        if (AdsPrefers.onFirstDayEvent(m)) {
            Analytics.instance().logAdjustEvent(firstAdjustToken);
        }

    }


    /**
     * 设置插屏广告的监听事件
     */
    private void setInterstitialListener() {
        // A show failure is routed to onInterstitialLoadedFailed, so the listener sees
        // INTERSTITIAL_FAILED for both load and show problems; availability turning false is
        // ignored.
        InterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdAvailabilityChanged(boolean isAvailable) {
                log("onInterstitialAdAvailabilityChanged" + isAvailable);
                if (isAvailable) {
                    onInterstitialLoaded();
                }
            }

            @Override
            public void onInterstitialAdShowed(Scene scene) {
                log("onInterstitialAdShowed ");
                onInterstitialOpen();
            }

            @Override
            public void onInterstitialAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {
                String errorStr = "";
                if (error != null) {
                    errorStr = error.toString();
                    log("onInterstitialAdShowFailed " + error.toString());
                }
                // errorStr stays empty when the SDK passes a null error, so the listener still
                // receives a non-null string.
                onInterstitialLoadedFailed(errorStr);
            }

            @Override
            public void onInterstitialAdClicked(Scene scene) {
                log("onInterstitialAdClicked " + scene.toString());
                onInterstitialClick();
            }

            @Override
            public void onInterstitialAdClosed(Scene scene) {
                log("onInterstitialAdClosed " + scene.toString());
                onInterstitialClose();
            }
        });
    }

    /**
     * 设置激励广告的监听事件
     */
    private void setVideoListener() {

        // Listener callbacks map to the protected hooks; the reward and close callbacks together
        // decide which final status is reported.
        RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
                log("onRewardedVideoAvailabilityChanged" + isAvailable);
                if (isAvailable) {
                    onRewardVideoLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdShowed(Scene scene) {
                log("onRewardedVideoAdShowed");
            }

            @Override
            public void onRewardedVideoAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {
                String errorStr = "";
                if (error != null) {
                    errorStr = error.toString();
                    log("onRewardedVideoAdShowFailed" + errorStr);
                }
                // A play failure goes to onRewardVideoPlayFailed, which is empty here, so no
                // status is sent; REWARD_FAILED comes only from onRewardVideoLoadedFailed, which
                // this listener never calls.
                onRewardVideoPlayFailed(errorStr);
            }

            @Override
            public void onRewardedVideoAdClicked(Scene scene) {
                onRewardVideoClick();
            }

            @Override
            public void onRewardedVideoAdStarted(Scene scene) {
                // Cleared on every start so a reward from an earlier video cannot mark this one
                // complete.
                isCompleteRewardVideo = false;
                onRewardVideoOpen();
            }

            @Override
            public void onRewardedVideoAdEnded(Scene scene) {
                log("onRewardedVideoAdEnded");
            }


            @Override
            public void onRewardedVideoAdRewarded(Scene scene) {
                isCompleteRewardVideo = true;
            }

            @Override
            public void onRewardedVideoAdClosed(Scene scene) {
                log("onRewardedVideoAdClosed" + isCompleteRewardVideo);
                // For example, start then rewarded then closed reports REWARD_COMPLETE, while
                // start then closed with no reward reports REWARD_CLOSE.
                if (isCompleteRewardVideo) {
                    onRewardVideoComplete();

                } else {
                    onRewardVideoClose();
                }
            }
        });

    }


    /**
     * 是否初始化广告
     */
    boolean hasInitAds() {
        // Asks the SDK's own manager, not the local flags, so it reflects the SDK's actual init
        // state.
        return OmManager.getInstance().isInit();
    }


    void setAdsStateChangeListener(AdsStateChangeListener adsStateChangeListener) {
        mAdsStateChangeListener = adsStateChangeListener;
    }

    /**
     * Sends the status, then the engine message, then Adjust, then the first-day check, and
     * finally adds 1 to the user's banner_im_times counter on each impression.
     */
    void onBannerImpression() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("BANNER_IMPRESSION", "");
        }
        AdsCallbackCenter.sendMessageToEngine("BANNER_IMPRESSION");
        if (TextUtils.isEmpty(bannerAdjustToken)) {
            log("请在清单文件中配置banner广告的展示Adjsut token,key=ba_im");

        } else {
            Analytics.instance().logAdjustEvent(bannerAdjustToken);
        }
        if (isValid()) {
            onFirstDayAdsShowAdjust(mRefAct.get());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("banner_im_times", 1);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(jsonObject);
    }


    void onBannerClick() {
        log("banner点击");
        AdsCallbackCenter.sendMessageToEngine("BANNER_CLICK");

        // checkEventId gates only the analytics event; the engine message is always sent.
        if (AppUtils.checkEventId()) {
            Analytics.instance().logThinkingDataEvent("BANNER_CLICK", null);
        }
    }

    void onBannerLoadedFailed(String errorStr) {
        log("banner加载失败" + errorStr);
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("BANNER_FAILED", errorStr);
        }
        AdsCallbackCenter.sendMessageToEngine("BANNER_FAILED");
        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", errorStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("BANNER_FAILED", jsonObject);

        }
    }

    void onBannerLoaded() {
        log("banner加载成功");
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("BANNER_LOADED", "");
        }
        AdsCallbackCenter.sendMessageToEngine("BANNER_LOADED");

    }

    protected void onInterstitialOpen() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_OPEN", "");
        }
    }

    /**
     * Empty hooks such as this one are there for subclasses to override; the trigger hooks run
     * before the show call is posted.
     */
    protected void onInterstitialTrigger() {
    }

    protected void onInterstitialLoaded() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_LOADED", "");
        }
    }


    protected void onInterstitialLoadedFailed(String errorStr) {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_FAILED", errorStr);
        }
    }


    /**
     * Interstitial Adjust and first-day tracking run on close, not on open, so an ad that never
     * closes is not counted.
     */
    protected void onInterstitialClose() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_CLOSE", "");
        }

        if (TextUtils.isEmpty(interstitialAdjustToken)) {
            log("请在清单文件中配置插屏广告的展示Adjsut token,key=in_im");
        } else {
            Analytics.instance().logAdjustEvent(interstitialAdjustToken);
        }
        if (isValid()) {
            onFirstDayAdsShowAdjust(mRefAct.get());
        }

    }

    protected void onInterstitialClick() {
    }

    protected void onRewardVideoLoadedFailed(String errorStr) {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("REWARD_FAILED", errorStr);
        }

    }


    /**
     * A completed reward logs the rewarded-video Adjust token, runs the first-day check, and sends
     * REWARD_COMPLETE.
     */
    protected void onRewardVideoComplete() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("REWARD_COMPLETE", "");
        }

        if (TextUtils.isEmpty(rewardVideoAdjustToken)) {
            log("请在清单文件中配置激励广告的展示Adjsut token, key=re_im");
        } else {
            Analytics.instance().logAdjustEvent(rewardVideoAdjustToken);
        }
        if (mRefAct != null) {
            onFirstDayAdsShowAdjust(mRefAct.get());

        }
    }

    protected void onRewardVideoClose() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("REWARD_CLOSE", "");
        }

    }


    protected void onRewardVideoClick() {
    }

    protected void onRewardVideoPlayFailed(String errorStr) {
    }


    protected void onRewardVideoOpen() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("REWARD_OPEN", "");
        }
    }


    protected void onRewardVideoTrigger() {
    }

    protected void onRewardVideoLoaded() {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("REWARD_LOADED", "");
        }
    }

    /**
     * Sent both when the manifest app key is missing and when the SDK's init callback reports an
     * error; analytics are gated by checkEventId.
     */
    private void onInitFail(String errorStr) {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("INIT_FAIL", errorStr);
        }

        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", errorStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("INIT_FAIL", jsonObject);
        }

    }

    /**
     * The timestamp is stamped on every call, so the reported duration is measured from the most
     * recent initAds.
     */
    private void initAdsConfigEvent(Activity activity, String channel, boolean debugModel) {

        startInitAdsTime = System.currentTimeMillis();
        if (!mIsInitAds) {
            mIsInitAds = true;
            Analytics.instance().logThinkingDataEvent("INIT_ADS", null);


            JSONObject sendChannelJson = new JSONObject();
            try {
                if (!TextUtils.isEmpty(channel)) {
                    sendChannelJson.put("install_store", channel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the channel is empty, an empty object is still passed as the once-only property
            // set.
            Analytics.instance().setThinkingDataUserOnceProperty(sendChannelJson);

            String imei = AppUtils.getIMEI(activity);
            log("imei = " + imei);

            // Fetching the GAID is asynchronous; setUserProperties runs whenever the callback
            // fires, with the values captured here.
            Analytics.instance().getGAID(activity, s -> setUserProperties(debugModel, channel, activity, s));


        }
        // Sent on every call, unlike the analytics event above, which is sent only once.
        AdsCallbackCenter.sendMessageToEngine("INIT_ADS");
    }


    /**
     * The trigger hook runs on the caller's thread; only the SDK show call is posted to the UI
     * thread.
     */
    void showInterstitial(Activity activity) {
        onInterstitialTrigger();
        activity.runOnUiThread(() ->
                InterstitialAd.showAd()
        );

    }

    void showRewardVideo(Activity activity) {
        showRewardVideo(activity, null);
    }

    /**
     * A non-empty extId is attached to the "DS" scene and that scene is shown; a null or empty
     * extId shows the default scene.
     */
    void showRewardVideo(Activity activity, String extId) {

        onRewardVideoTrigger();
        activity.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(extId)) {
                RewardedVideoAd.setExtId("DS", extId);
                RewardedVideoAd.showAd("DS");
            } else {
                RewardedVideoAd.showAd();
            }

        });

    }

    /**
     * Both checks are needed: a reference that was never set, and an activity that has since been
     * collected.
     */
    private boolean isValid() {
        return mRefAct != null && mRefAct.get() != null;
    }


    /**
     * If the SDK is not initialized and an activity is held, init runs again first; readiness is
     * then returned straight away, without waiting for the new init to finish.
     */
    boolean hasInterstitial() {

        if (!OmAds.isInit() && isValid()) {
            initAds(mRefAct.get());
        }
        return InterstitialAd.isReady();
    }

    boolean hasRewardVideo() {
        if (!OmAds.isInit() && isValid()) {
            initAds(mRefAct.get());
        }
        return RewardedVideoAd.isReady();
    }

    /**
     * Replaces the held activity before checking, so later callbacks and any re-init use this
     * activity.
     */
    boolean hasInterstitial(Activity activity) {
        mRefAct = new WeakReference<>(activity);
        return hasInterstitial();
    }

    boolean hasRewardVideo(Activity activity) {
        mRefAct = new WeakReference<>(activity);
        return hasRewardVideo();
    }


    /**
     * Sends the retention event only when a token exists, the activity is alive and
     * AdsPrefers.onRetentionEvent allows it.
     */
    private void logRemainEvent() {
        if (TextUtils.isEmpty(remainAdjustToken)) {
            log("请在清单文件中配置remain token,key=remain");
        } else {
            if (isValid() && AdsPrefers.onRetentionEvent(mRefAct.get())) {
                Analytics.instance().logAdjustEvent(remainAdjustToken);
            }
        }
    }

    /**
     * Runtime permission requests exist only from API 23 on, so older devices skip this step; the
     * request code is 0.
     */
    private void onRequestImei(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否已授予读取手机状态的权限，没有则申请
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
    }

    /**
     * Forwards the given id to the engine through the same channel that setUserProperties uses for
     * the GAID.
     */
    protected void getDeviceID(String teleId) {
        log("获取到的设备id" + teleId);
        AdsCallbackCenter.sendGoogleId(teleId);
    }

    /**
     * status carries constants such as INIT_SUCCEED or REWARD_COMPLETE; error holds the failure
     * text and is empty for non-error states.
     */
    protected interface AdsStateChangeListener {
        void onAdsStateChange(String status, String error);
    }
}
