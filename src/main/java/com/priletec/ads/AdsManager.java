/*
 * Drives splash and banner ads through the OpenMediation SDK and relays every ad lifecycle event
 * to the game engine through AdsCallbackCenter and to analytics. A splash is loaded either into a
 * layout this class inflates and adds over the activity content, or into a caller-supplied
 * container; requestSplash stores that container, registers this object as the SDK listener and
 * starts a load, and showSplash later renders the ad into the stored container. Banners go through
 * a reusable FrameLayout positioned at the top or bottom of the screen, and the BannerAd callback
 * places the ad view inside it. Interstitial and rewarded overrides call the base class first,
 * then notify the engine and log the matching event when AppUtils.checkEventId allows it.
 */
package com.priletec.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.openmediation.sdk.banner.BannerAd;
import com.openmediation.sdk.banner.BannerAdListener;
import com.openmediation.sdk.core.OmManager;
import com.openmediation.sdk.core.imp.splash.SplashAdManager;
import com.openmediation.sdk.splash.SplashAd;
import com.openmediation.sdk.splash.SplashAdListener;
import com.openmediation.sdk.utils.KKSplashUtil;
import com.priletec.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, obtained through instance(), receives the SDK's splash callbacks and the
 * base class's interstitial and reward hooks.
 */
public class AdsManager extends BaseAdsEvent implements SplashAdListener {

    /**
     * Only stored by setRealCountry and returned by getRealCountry; nothing in this class reads it
     * otherwise.
     */
    private String mRealCountry;

    /**
     * Holds an Activity-bound view tree through the splash and banner fields, which the lint
     * suppression acknowledges.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdsManager instance;

    /**
     * banner广告容器
     */
    private ViewGroup bannerContainer;

    /**
     * Banner广告
     */
    private BannerAd bannerAd;

    /**
     * 开屏广告开始请求时的时间
     */
    private double startRequestSplashTime;

    /**
     * The logo is made visible only for a non-local splash and is hidden again when the splash is
     * dismissed or fails.
     */
    private ImageView splashImage;
    /**
     * Set by requestSplash; showSplashAd renders into it and the removal methods empty it.
     */
    private FrameLayout splashContainer;

    /**
     * Empties the container but keeps it for reuse, and nulls bannerAd so a later showBanner
     * starts from a fresh ad.
     */
    private void clearBanner() {
        if (bannerContainer != null)
            bannerContainer.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    /**
     * The local splashContainer shadows the field: the old field's content is cleared first, then
     * requestSplash replaces the field with this newly inflated container.
     */
    private void addSplashView(Activity activity, boolean localSplash) {
        // With a null root, LayoutInflater ignores the attach flag and returns the inflated view,
        // which addContentView then adds with full-screen params.
        View v = LayoutInflater.from(activity).inflate(R.layout.open_mediation_splash, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout splashContainer = v.findViewById(R.id.sp_container);
        splashImage = v.findViewById(R.id.iv_logo);
        if (this.splashContainer != null) {
            this.splashContainer.removeAllViews();
        }
        if (!localSplash) {
            splashImage.setVisibility(View.VISIBLE);
        }
        activity.addContentView(v, params);
        requestSplash(splashContainer);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static AdsManager instance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Runs on the main thread after a dismissal; it hides the logo and drops the splash ad views
     * while keeping the container object.
     */
    private void removeSplashViews() {
        if (this.splashImage != null) {
            this.splashImage.setVisibility(View.GONE);
        }
        if (this.splashContainer != null) {
            this.splashContainer.removeAllViews();
        }
    }

    private void removeSplashViewsAfterFailure() {
        if (this.splashImage != null) {
            this.splashImage.setVisibility(View.GONE);
        }
        if (this.splashContainer != null) {
            this.splashContainer.removeAllViews();
        }
    }

    /**
     * A view may have only one parent, so the reused container is detached from any earlier one
     * before being added to this activity's content.
     */
    private void attachBannerView(Activity activity, FrameLayout.LayoutParams params) {
        if (bannerContainer.getParent() != null)
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        activity.addContentView(bannerContainer, params);
        // Starts the banner load into the container that has just been attached.
        showBanner(activity, bannerContainer);
    }

    /**
     * Does nothing when no splash has been requested yet, because there is no container to render
     * into.
     */
    private void showSplashAd(Activity activity) {
        if (splashContainer != null) {
            log("开屏展示 showSplash");
            SplashAd.showAd(activity, mSplashId, splashContainer);
        }
    }

    /**
     * The start time is recorded before loading so that onSplashAdLoad can report how long the
     * load took.
     */
    private void requestSplash(ViewGroup splashView) {
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("SPLASH_REQUEST", null);
        startRequestSplashTime = System.currentTimeMillis();
        splashContainer = (FrameLayout) splashView;
        // The local-splash initialisation is only attempted when the container belongs to an
        // Activity, since isLocalSplash needs one.
        if (splashView.getContext() instanceof Activity) {
            if (KKSplashUtil.isLocalSplash((Activity) splashView.getContext())) {
                SplashAdManager.getInstance().initSplashAd(mSplashId);
            }
        }
        // The listener is registered before loadAd so that callbacks from this load reach this
        // object.
        SplashAd.setSplashAdListener(mSplashId, this);
        // A load that has not finished after 3 * 1000 = 3000 ms is cut off by the SDK.
        SplashAd.setLoadTimeout(mSplashId, 3 * 1000);
        SplashAd.loadAd(mSplashId);
    }

    /**
     * Passes consent to the SDK and mirrors it as the user property kk_gdpr_status, so analytics
     * holds the same value.
     */
    void agreeGDPR(boolean b) {
        OmManager.getInstance().setGDPRConsent(b);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kk_gdpr_status", b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserProperty(jsonObject);
    }

    /**
     * Outside GDPR countries consent is treated as given; inside them the SDK's stored consent is
     * used, and false if reading it throws.
     */
    boolean getGDPRStatus() {
        if (AppUtils.checkGDPRCountry()) {
            try {
                return OmManager.getInstance().getGDPRConsent();
            } catch (Exception e) {

                return false;
            }
        } else {
            return true;
        }
    }

    String getRealCountry() {
        return mRealCountry;
    }


    /**
     * Posted to the main looper so that views are only touched on the UI thread, which lets
     * callers invoke this from any thread.
     */
    void hideBanner() {
        new Handler(Looper.getMainLooper()).post(() -> clearBanner());
    }

    @Override
    void initAds(Activity activity) {
        super.initAds(activity);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing splash id aborts before any
     * view is added.
     */
    void loadSplash(final Activity activity, boolean localSplash) {
        if (TextUtils.isEmpty(mSplashId)) {
            log("splash id 不能为空");
            return;
        }
        // runOnUiThread runs the lambda at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(() -> addSplashView(activity, localSplash));
    }

    @Override
    protected void onInterstitialClick() {
        super.onInterstitialClick();
        log("插屏点击");
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLICK");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_CLICK", null);

    }

    /**
     * The inter_im_times value of 1 goes to setThinkingDataUserAdd on every close, even when event
     * logging is disabled.
     */
    @Override
    public void onInterstitialClose() {
        super.onInterstitialClose();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLOSE");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_CLOSE", null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inter_im_times", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(jsonObject);

    }

    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        log("插屏加载成功");
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_LOADED");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_LOADED", null);
    }

    /**
     * The engine only receives the event name; the error text goes to analytics as errorCode, and
     * only when logging is enabled.
     */
    @Override
    public void onInterstitialLoadedFailed(String msg) {
        super.onInterstitialLoadedFailed(msg);
        log("插屏加载失败 " + msg);
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_FAILED");
        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_FAILED", jsonObject);
        }

    }

    @Override
    protected void onInterstitialOpen() {
        super.onInterstitialOpen();
        log("插屏打开");
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_OPEN");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_OPEN", null);
    }

    @Override
    protected void onInterstitialTrigger() {
        super.onInterstitialTrigger();

        log("插屏触发");
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_SHOW");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("INTERSTITIAL_SHOW", null);
    }

    @Override
    protected void onRewardVideoClick() {
        super.onRewardVideoClick();
        log("激励广告点击");
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLICK");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_CLICK", null);
    }

    @Override
    protected void onRewardVideoClose() {
        super.onRewardVideoClose();
        log("激励广告中途关闭");
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLOSE");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_CLOSE", null);
    }

    /**
     * Like interstitial close, reward_im_times is sent on every completion, regardless of
     * checkEventId.
     */
    @Override
    protected void onRewardVideoComplete() {
        super.onRewardVideoComplete();
        AdsCallbackCenter.sendMessageToEngine("REWARD_COMPLETE");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_COMPLETE", null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reward_im_times", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(jsonObject);
    }

    @Override
    protected void onRewardVideoLoaded() {
        super.onRewardVideoLoaded();
        log("激励加载成功");
        AdsCallbackCenter.sendMessageToEngine("REWARD_LOADED");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_LOADED", null);
    }

    @Override
    protected void onRewardVideoLoadedFailed(String msg) {
        super.onRewardVideoLoadedFailed(msg);
        log("激励加载失败" + msg);
        AdsCallbackCenter.sendMessageToEngine("REWARD_FAILED");
        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("REWARD_FAILED", jsonObject);
        }
    }

    @Override
    protected void onRewardVideoOpen() {
        super.onRewardVideoOpen();
        log("激励广告播放");
        AdsCallbackCenter.sendMessageToEngine("REWARD_OPEN");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_OPEN", null);
    }

    /**
     * A play failure is reported separately from a load failure, with its own engine message and
     * errorCode payload.
     */
    @Override
    protected void onRewardVideoPlayFailed(String msg) {
        super.onRewardVideoPlayFailed(msg);
        log("激励广告播放失败" + msg);
        AdsCallbackCenter.sendMessageToEngine("REWARD_PLAY_ERROR");
        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("REWARD_PLAY_ERROR", jsonObject);
        }
    }

    @Override
    protected void onRewardVideoTrigger() {
        super.onRewardVideoTrigger();
        log("激励广告触发");
        AdsCallbackCenter.sendMessageToEngine("REWARD_SHOW");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("REWARD_SHOW", null);
    }

    /**
     * The instanceId is not used; the click is reported for the configured splash id as a whole.
     */
    @Override
    public void onSplashAdClicked(String instanceId) {
        log("点击开屏广告");
        AdsCallbackCenter.sendMessageToEngine("SPLASH_CLICK");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("SPLASH_CLICK", null);
    }

    /**
     * The impression is counted when the splash is dismissed, not when it is shown, because the
     * show callbacks below have empty bodies.
     */
    @Override
    public void onSplashAdDismissed(String instanceId) {
        // SDK callbacks may arrive off the UI thread, so view removal is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> removeSplashViews());
        if (this.mAdsStateChangeListener != null) {
            this.mAdsStateChangeListener.onAdsStateChange("SPLASH_IMPRESSION", "");
        }
        // adjust 开屏打点
        Analytics.instance().logAdjustEvent(splashAdjustToken);
        AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
        if (AppUtils.checkEventId())
            Analytics.instance().logThinkingDataEvent("SPLASH_IMPRESSION", null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("splash_im_times", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(jsonObject);

    }

    /**
     * The state listener receives the error text, while the engine receives only SPLASH_FAILED.
     */
    @Override
    public void onSplashAdFailed(String instanceId, String error) {
        log("开屏加载失败" + error);
        new Handler(Looper.getMainLooper()).post(() -> removeSplashViewsAfterFailure());
        if (this.mAdsStateChangeListener != null) {
            this.mAdsStateChangeListener.onAdsStateChange("SPLASH_FAILED", error);
        }
        AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
        if (AppUtils.checkEventId()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.instance().logThinkingDataEvent("SPLASH_FAILED", jsonObject);
        }
    }

    /**
     * A load callback is reported only if SplashAd.isReady confirms the ad; otherwise it is logged
     * and ignored.
     */
    @Override
    public void onSplashAdLoad(String instanceId) {
        log("开屏 === onSplashAdLoad");
        if (SplashAd.isReady(mSplashId)) {
            if (this.mAdsStateChangeListener != null) {
                this.mAdsStateChangeListener.onAdsStateChange("SPLASH_LOADED", "");
            }
            AdsCallbackCenter.sendMessageToEngine("SPLASH_LOADED");
            if (AppUtils.checkEventId()) {

                // Time is kept as a double so the division keeps the fraction: a request at
                // 1000000 ms and a load at 1002500 ms gives 2500 / 1000 = 2.5 seconds.
                double time = System.currentTimeMillis() - this.startRequestSplashTime;
                JSONObject jsonObject = new JSONObject();
                time = time / 1000;
                try {
                    jsonObject.put("loadTime", time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                log("开屏广告加载成功,用时：" + time + "秒");
                Analytics.instance().logThinkingDataEvent("SPLASH_LOADED", jsonObject);
            }
        }
    }

    void onDestroy(Activity a) {
    }

    @Override
    public void onSplashAdShowed(String s) {

    }

    @Override
    public void onSplashAdShowFailed(String s, String s1) {

    }

    @Override
    public void onSplashAdTick(String s, long l) {

    }

    void setRealCountry(String realCountry) {
        mRealCountry = realCountry;
    }

    /**
     * @param activity
     * @param atTop true 时代表banner在屏幕顶部，false 时代表 banner在屏幕底部
     */
    protected void showBanner(Activity activity, boolean atTop) {
        // The container is created once and then reused across calls; only its layout params are
        // rebuilt each time.
        if (bannerContainer == null)
            bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner is always centred horizontally; atTop chooses between top and bottom gravity.
        if (atTop)
            bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        else
            bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // A margin of 10 dp, converted to pixels, is applied equally on all four sides.
        int px = AppUtils.dip2px(activity, 10);
        bannerParams.setMargins(px, px, px, px);
        activity.runOnUiThread(() -> attachBannerView(activity, bannerParams));
    }

    /**
     * Call this after a splash has been requested; with no container it only logs a warning, and
     * the posted showSplashAd then does nothing.
     */
    void showSplash(final Activity activity) {
        if (splashContainer == null) {
            log("开屏 === showSplash  splashContainer 不能为空");
        }

        new Handler(Looper.getMainLooper()).post(() -> showSplashAd(activity));

    }

    /**
     * The container must be a FrameLayout, since requestSplash casts it; null is rejected here
     * before any request is made.
     */
    void loadSplash(ViewGroup splashContainer) {

        log("请求开屏广告");
        if (splashContainer == null) {
            log("splashView 父view不能为空");
            return;
        }
        requestSplash(splashContainer);
    }

    /**
     * Shows a banner in the given container; a null or empty banner id aborts before any ad object
     * is created.
     */
    void showBanner(final Activity activity, final ViewGroup ll) {
        if (TextUtils.isEmpty(mBannerId)) {
            log("banner id 不能为空");
            return;
        }

        // A banner shown again replaces the earlier ad, which is destroyed so it stops loading.
        if (bannerAd != null)
            bannerAd.destroy();
        // Each SDK callback is forwarded to the base class hook of the same kind.
        bannerAd = new BannerAd(activity, mBannerId, new BannerAdListener() {
            @Override
            public void onAdClicked() {
                onBannerClick();
            }

            @Override
            public void onAdFailed(String s) {
                onBannerLoadedFailed(s);
            }

            // onBannerLoaded runs before the view is placed, and onBannerImpression runs
            // afterwards even if placement threw or ll was null.
            @Override
            public void onAdReady(View view) {
                onBannerLoaded();

                try {
                    // The SDK view may still be attached to an earlier container, and addView
                    // throws if the view already has a parent.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    if (ll != null) {
                        //将容器之前的子视图清空，防止多个视图同时出现
                        ll.removeAllViews();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        //设置广告视图的显示参数
                        view.setLayoutParams(layoutParams);
                        //将返回的视图加入到容器中
                        ll.addView(view);
                    }
                } catch (Exception e) {
                    log("banner" + e.getLocalizedMessage());
                }
                onBannerImpression();
            }
        });
        // Only starts the request; the view is placed later, when onAdReady fires.
        bannerAd.loadAd();
    }
}
