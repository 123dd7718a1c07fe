/*
 * Wires three attribution and analytics SDKs (Adjust, AppsFlyer, ThinkingData) behind one lazily
 * created shared object, and stores attribution results in AnalyticsPrefers. An initAdjust or
 * initAdjustInChina variant builds an AdjustConfig, starts Adjust and registers this object for
 * activity callbacks, so that resume and pause reach Adjust. The attribution network, whether
 * passed in or reported later by Adjust, is written both to preferences and, through setUserSource
 * and setUserOnceSource, to ThinkingData user properties. Those writes go to the SDK held by
 * instance(), so initThinkingData must run on instance() before Adjust reports a network;
 * otherwise they are only logged and dropped.
 */
package com.priletec.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.imei.AdjustImei;
import com.adjust.sdk.oaid.AdjustOaid;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the resume and pause callbacks do any work; they are received once an initAdjust variant
 * registers this object with the Application.
 */
public class Analytics implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "ads";
    /**
     * ThinkingData user-property key that holds the latest attribution network; USER_ONCE_SOURCE
     * holds the first network written.
     */
    public static final String USER_SOURCE = "kk_user_source";
    public static Analytics instance;
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    public static final String USER_CAMPAIGN = "user_campaign";
    public static final String USER_ONCE_SOURCE = "user_once_source";

    /**
     * Creates the shared object on first call; every Adjust listener in this class writes user
     * properties through this object, not through the receiver.
     */
    public static Analytics instance() {
        if (instance == null) instance = new Analytics();
        return instance;
    }

    /**
     * Asks OaidHelper for an OAID only when none is cached yet, so a stored value is reused on
     * later launches.
     */
    private void setOaId(Context context) {
        //获取oaId值
        String oaId = AnalyticsPrefers.getUserOAID(context);
        if (TextUtils.isEmpty(oaId)) {
            //oaId为空，可以向各个厂商sdk获取
            OaidHelper.getOaid(context, oaid -> AnalyticsPrefers.setUserOAID(context, oaid));
        }
    }

    /**
     * Turns on automatic install, start, end and crash events; a null SDK only logs the error and
     * enables nothing.
     */
    private void setThinkingDataAutoTrack(ThinkingAnalyticsSDK ta) {
        if (ta != null) {
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            ta.enableAutoTrack(eventTypeList);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * Sent through user_setOnce, so the first network recorded for a user stays fixed even when
     * attribution later changes.
     */
    private void setUserOnceSource(String network) {
        JSONObject object = new JSONObject();
        try {
            object.put(USER_ONCE_SOURCE, network);
            Analytics.instance().setThinkingDataUserOnceProperty(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent through user_set, so each call overwrites the previous source; a null or empty campaign
     * is left out instead of clearing the stored campaign.
     */
    private void setUserSource(String network, String campaign) {
        JSONObject object = new JSONObject();
        try {
            object.put(USER_SOURCE, network);
            if (!TextUtils.isEmpty(campaign)) object.put(USER_CAMPAIGN, campaign);
            Analytics.instance().setThinkingDataUserProperty(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Adjust needs these resume and pause signals to track sessions, which is why every initAdjust
     * variant registers this object.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Called by the listener-taking initAdjust on every attribution change, before the network is
     * checked.
     */
    public interface AdjustAttributionChangedListener {
        void onChange(final AdjustAttribution attribution);
    }

    /**
     * Called by the config-taking initAdjustInChina only when attribution carries a non-empty
     * network.
     */
    public interface AdjustInitCallback {
        void onSuccess(final AdjustAttribution attribution);
    }

    /********************         adjust         *********************** */
    public boolean readValueFromManifestForBool(Context mContext, String tag) {
        // Returns false whenever the key is missing, the manifest has no meta-data (the null
        // bundle throws and is caught) or the package lookup fails.
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getBoolean(tag, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "" if the lookup throws (including when metaData is null) and null if the key is
     * absent, so callers must handle both.
     */
    public String readValueFromManifestToString(Context mContext, String tag) {
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo;
        String strAppKey = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            strAppKey = bundle.getString(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAppKey;
    }

    /**
     * With an empty _network, attribution arrives later through the listener; with a non-empty one
     * it is fixed as the default tracker and written out at once, and no listener is installed, so
     * adjustAttributionChangedListener is never called.
     */
    public void initAdjust(final Application application, final String adjustToken, final String _network, final AdjustAttributionChangedListener adjustAttributionChangedListener) {
        // The manifest flag DEBUG_MODEL selects the sandbox environment plus verbose logging; when
        // it is absent, production is used.
        final boolean debug_model = readValueFromManifestForBool(application, "DEBUG_MODEL");
        AdjustConfig config = new AdjustConfig(application, adjustToken, debug_model ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (debug_model) config.setLogLevel(LogLevel.VERBOSE);
        if (TextUtils.isEmpty(_network)) {
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(final AdjustAttribution attribution) {
                    // Runs before the network check, so the caller also sees attributions whose
                    // network is empty; this listener must be non-null when _network is empty.
                    adjustAttributionChangedListener.onChange(attribution);
                    if (!TextUtils.isEmpty(attribution.network)) {
                        if (debug_model)
                            Log.e(TAG, "归因信息: " + attribution.network + "attribution adid = " + attribution.adid);
                        AnalyticsPrefers.setTrackNetwork(application, attribution.network);
                        setUserSource(attribution.network, attribution.campaign);
                        setUserOnceSource(attribution.network);
                    }
                }
            });
        } else {
            // A fixed network is written to preferences and ThinkingData before Adjust starts, so
            // ThinkingData must already be initialized for the properties to be kept.
            config.setDefaultTracker(_network);
            AnalyticsPrefers.setTrackNetwork(application, _network);
            setUserSource(_network, null);
            setUserOnceSource(_network);
        }
        // The listener and tracker must be set before onCreate, because the config is consumed
        // here.
        Adjust.onCreate(config);
        // Each call registers again, so repeated initialization delivers every resume and pause
        // more than once.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Same flow as the listener variant, but it first looks up the OAID and has no caller
     * callback; attributions with an empty network are ignored.
     */
    public void initAdjust(final Application application, final String adjustToken, final String _network) {
        setOaId(application);
        final boolean debug_model = readValueFromManifestForBool(application, "DEBUG_MODEL");
        AdjustConfig config = new AdjustConfig(application, adjustToken, debug_model ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (debug_model) config.setLogLevel(LogLevel.VERBOSE);
        if (TextUtils.isEmpty(_network)) {
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    if (!TextUtils.isEmpty(attribution.network)) {
                        if (debug_model)
                            Log.e(TAG, "归因信息: " + attribution.network + "attribution adid = " + attribution.adid);
                        AnalyticsPrefers.setTrackNetwork(application, attribution.network);
                        setUserSource(attribution.network, attribution.campaign);
                        setUserOnceSource(attribution.network);
                    }
                }
            });
        } else {
            config.setDefaultTracker(_network);
            AnalyticsPrefers.setTrackNetwork(application, _network);
            setUserSource(_network, null);
            setUserOnceSource(_network);
        }
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 初始化adjust（使用应用密钥，延迟启动）
     */
    public void initAdjust(final Application application, final String adjustToken, final long secretId, final long info1, final long info2, final long info3, final long info4, final String _network) {
        // Same attribution handling as the other overloads, adding an app secret and a delayed
        // start; the log level is set last, which still takes effect because onCreate comes after
        // it.
        setOaId(application);
        final boolean debug_model = readValueFromManifestForBool(application, "DEBUG_MODEL");
        AdjustConfig config = new AdjustConfig(application, adjustToken, debug_model ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        // The SDK holds back its first requests by this delay, giving properties set in the
        // meantime a chance to be included.
        config.setDelayStart(5.5);
        config.setAppSecret(secretId, info1, info2, info3, info4);
        if (TextUtils.isEmpty(_network)) {
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    if (!TextUtils.isEmpty(attribution.network)) {
                        if (debug_model)
                            Log.e(TAG, "归因信息: " + attribution.network);
                        AnalyticsPrefers.setTrackNetwork(application, attribution.network);
                        setUserSource(attribution.network, attribution.campaign);
                        setUserOnceSource(attribution.network);
                    }
                }
            });
        } else {
            config.setDefaultTracker(_network);
            AnalyticsPrefers.setTrackNetwork(application, _network);
            setUserSource(_network, null);
            setUserOnceSource(_network);
        }
        if (debug_model) config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Asks the Adjust IMEI and OAID plugins to read their identifiers now, then runs the
     * three-argument initAdjust 5000 ms later.
     */
    public void initAdjustInChina(final Application application, final String adjustToken, final String _network) {
        AdjustImei.readImei();
        AdjustOaid.readOaid();
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initAdjust(application, adjustToken, _network);
            }
        }, 5000);
    }

    /**
     * 延迟5秒读取IMEI后初始化adjust（密钥参数未使用）
     */
    public void initAdjustInChina(final Application application, final String adjustToken, long secretId, long info1, long info2, long info3, long info4, final String _network) {
        // Reads IMEI only inside the delayed task and never calls the OAID plugin; initialization
        // is again the three-argument initAdjust.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AdjustImei.readImei();
                initAdjust(application, adjustToken, _network);
            }
        }, 5000);
    }

    /**
     * 使用传入的配置初始化adjust，归因成功后回调
     */
    public void initAdjustInChina(final Application application, AdjustConfig config, final AdjustInitCallback adjustInitCallback) {
        // Uses the caller's config as given and replaces any attribution listener already set on
        // it.
        AdjustImei.readImei();
        AdjustOaid.readOaid();
        final boolean debug_model = readValueFromManifestForBool(application, "DEBUG_MODEL");
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(final AdjustAttribution attribution) {
                JSONObject eventProperties = new JSONObject();
                try {
                    eventProperties.put("attribution_id", Adjust.getAdid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(attribution.network)) {
                    if (debug_model)
                        Log.e(TAG, "归因信息: " + attribution.network);
                    // The callback fires only after the network check, and before the network is
                    // stored, so code inside it still reads the previous value from
                    // AnalyticsPrefers.
                    if (adjustInitCallback != null)
                        adjustInitCallback.onSuccess(attribution);
                    AnalyticsPrefers.setTrackNetwork(application, attribution.network);
                    setUserSource(attribution.network, attribution.campaign);
                    setUserOnceSource(attribution.network);
                }
            }
        });
        if (debug_model) config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(this);
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("attribution_id", Adjust.getAdid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards ad revenue to Adjust under a fixed source name; a null payload is skipped silently.
     */
    public void logAdjustAdsRevenue(JSONObject payload) {
        if (payload != null) Adjust.trackAdRevenue("mopub", payload);
    }

    /**
     * Empty or null tokens are logged rather than sent, since Adjust events are keyed by token.
     */
    public void logAdjustEvent(String token) {
        if (!TextUtils.isEmpty(token)) {
            AdjustEvent event = new AdjustEvent(token);
            Adjust.trackEvent(event);
        } else {
            Log.e(TAG, "logAdjustEvent: token不能为空");
        }
    }

    /**
     * Same token guard; revenue and currency are passed to the event unchanged.
     */
    public void logAdjustRevenueEvent(String token, double revenue, String currency) {
        if (!TextUtils.isEmpty(token)) {
            AdjustEvent event = new AdjustEvent(token);
            event.setRevenue(revenue, currency);
            Adjust.trackEvent(event);
        } else {
            Log.e(TAG, "logAdjustRevenueEvent: token不能为空");
        }
    }

    /********************         adjust         *********************** */

    /********************         appsFlyer         *********************** */
    public void initAppsFlyer(final String appsFlyKey) {
        // Only a successful conversion result does anything: its attributes are logged, and
        // failures or deep-link opens are ignored.
        AppsFlyerLib.getInstance().init(appsFlyKey, new AppsFlyerConversionListener() {

            /* Called only when a Deferred Deep Link is opened */
            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }

            //this method called after got install data
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.e(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }
        }, DeviceUtil.getApplication());
        // start must follow init, because init registers the key and listener that start uses.
        AppsFlyerLib.getInstance().start(DeviceUtil.getApplication());
    }

    /**
     * Sends the event with no value map; logAppFlyerRevenue is the variant that adds revenue.
     */
    public void logAppFlyerEvent(String event) {
        AppsFlyerLib.getInstance().logEvent(DeviceUtil.getApplication(), event, null);
    }

    /**
     * Revenue and currency go into the standard AppsFlyer parameter keys so the platform reads
     * them as purchase value.
     */
    public void logAppFlyerRevenue(String event, double revenue, String currency) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
        eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().logEvent(DeviceUtil.getApplication(), event, eventValue);
    }

    /**
     * Asks Adjust for the Google advertising ID and always reports some ID to the caller, falling
     * back to the Adjust adid when it is empty.
     */
    public void getGAID(Activity activity, GetIDFAComplete getIDFAComplete) {
        Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String gpsAdId) {
                if (!TextUtils.isEmpty(gpsAdId)) {
                    AnalyticsPrefers.setUserIDFA(activity, gpsAdId);
                    AnalyticsPrefers.setGpsAdId(activity, gpsAdId);
                    getIDFAComplete.onSucceed(gpsAdId);
                } else {
                    // The callback runs before the fallback is saved, so a caller reading
                    // AnalyticsPrefers inside it still sees the old IDFA.
                    getIDFAComplete.onSucceed(Adjust.getAdid());
                    AnalyticsPrefers.setUserIDFA(activity, Adjust.getAdid());
                    // setGpsAdId ignores empty values, so this leaves any earlier stored GPS ID
                    // unchanged.
                    AnalyticsPrefers.setGpsAdId(activity, gpsAdId);
                }
            }
        });
    }

    public interface GetIDFAComplete {
        void onSucceed(String id);
    }
    /********************         appsFlyer         *********************** */


    /********************         ThinkingData         *********************** */


    public void initThinkingData(Context mContext, String appid) {
        // Either an existing SDK or an empty appid takes the else branch, which only logs, so the
        // first successful call wins.
        if (thinkingAnalyticsSDK == null && !TextUtils.isEmpty(appid)) {
            String SERVER_URL = "https://analytics.example/";
            // Auto-tracking is enabled right after the instance is created, so install and start
            // events are captured from then on.
            thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(mContext, appid, SERVER_URL);
            setThinkingDataAutoTrack(thinkingAnalyticsSDK);
        } else {
            Log.e(TAG, "请不要重复初始化数数");
        }
    }

    /**
     * Does nothing before initThinkingData, since it checks the instance field before enabling
     * logging.
     */
    public void setThinkingDataDebugLog() {
        if (thinkingAnalyticsSDK != null) {
            ThinkingAnalyticsSDK.enableTrackLog(true);
        }
    }


    /**
     * track Event
     */
    public void logThinkingDataEvent(String eventName, JSONObject properties) {
        // Null properties fall back to tracking the bare event name instead of being rejected.
        if (thinkingAnalyticsSDK != null) {
            if (properties != null) {
                thinkingAnalyticsSDK.track(eventName, properties);
            } else {
                thinkingAnalyticsSDK.track(eventName);
            }
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * A null, empty or malformed string becomes null and is sent as a bare event; for example,
     * ("level_up", "{bad") tracks "level_up" with no properties.
     */
    protected void logThinkingDataEvent(String eventName, String properties) {
        logThinkingDataEvent(eventName, convertJsonStringToJsonObject(properties));
    }

    /**
     * Starts ThinkingData's timer for this event name, so a later logThinkingDataEvent with the
     * same name can carry the elapsed duration.
     */
    public void logThinkingDataTimeEvent(String eventName) {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.timeEvent(eventName);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /*user set元素 存储用户属性, 该属性存储数据类型不可重复/递增。*/
    public void setThinkingDataUserProperty(JSONObject properties) {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.user_set(properties);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * A string that fails to parse reaches user_set as null, because the JSONObject overload has
     * no null check.
     */
    protected void setThinkingDataUserProperty(String properties) {
        setThinkingDataUserProperty(convertJsonStringToJsonObject(properties));
    }

    /*userSetOnce 言如其意，设置用户属性，不处理重复数据。*/
    public void setThinkingDataUserOnce(JSONObject properties) {
        // Null properties are skipped; setThinkingDataUserOnceProperty sends the same call without
        // that null check.
        if (thinkingAnalyticsSDK != null) {
            if (properties != null) thinkingAnalyticsSDK.user_setOnce(properties);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    protected void setThinkingDataUserOnce(String properties) {
        setThinkingDataUserOnce(convertJsonStringToJsonObject(properties));
    }

    /**
     * Used by setUserOnceSource; unlike setThinkingDataUserOnce, it forwards null to the SDK.
     */
    public void setThinkingDataUserOnceProperty(JSONObject properties) {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.user_setOnce(properties);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /*user add元素 针对用户的数字类型的属性，提供增加、减少、重置操作。*/
    public void setThinkingDataUserAdd(JSONObject properties) {
        // Null properties are skipped, so a malformed string from the String overload changes
        // nothing.
        if (thinkingAnalyticsSDK != null) {
            if (properties != null) thinkingAnalyticsSDK.user_add(properties);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    protected void setThinkingDataUserAdd(String properties) {
        setThinkingDataUserAdd(convertJsonStringToJsonObject(properties));
    }

    /**
     * Deletes the current user's profile in ThinkingData; the SDK must be initialized or the call
     * is only logged.
     */
    public void deleteThinkingDataUser() {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.user_delete();
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    //super 属性保存一个或者多个事件的公共属性，如果存在相同key的属性，则最新的值覆盖旧值。
    public void setThinkingDataUserSuperProperty(JSONObject properties) {
        // Super properties are attached to every later event, so set them before tracking events
        // that should carry them.
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.setSuperProperties(properties);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * Removes one super property by key; events tracked afterwards no longer carry it.
     */
    public void unSetThinkingDataUserSuperProperty(String key) {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.unsetSuperProperty(key);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    protected void setThinkingDataUserSuperProperty(String properties) {
        setThinkingDataUserSuperProperty(convertJsonStringToJsonObject(properties));
    }

    /**
     * Clears the account ID set by setThinkingDataUserID, so later events fall back to the visitor
     * ID.
     */
    public void setThinkingDataLogout() {
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.logout();
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * Null or empty IDs are ignored without logging, leaving the current visitor ID in place.
     */
    public void setThinkingDataVisitorID(String visitorID) {
        if (thinkingAnalyticsSDK != null) {
            if (!TextUtils.isEmpty(visitorID))
                thinkingAnalyticsSDK.identify(visitorID);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * Null or empty account IDs are ignored without logging, so an empty value cannot be used to
     * log out.
     */
    public void setThinkingDataUserID(String accountID) {
        if (thinkingAnalyticsSDK != null) {
            if (!TextUtils.isEmpty(accountID))
                thinkingAnalyticsSDK.login(accountID);
        } else {
            Log.e(TAG, "请先初始化数数");
        }
    }

    /**
     * Returns "" when ThinkingData is not initialized, so callers cannot tell that case apart from
     * an empty ID.
     */
    public String getThinkingDataDistinctId() {
        if (thinkingAnalyticsSDK != null) {
            return thinkingAnalyticsSDK.getDistinctId();
        } else {
            Log.e(TAG, "获取ThinkingDataDistinctId失败,请先初始化ThinkingData");
        }
        return "";
    }

    /**
     * Returns null for null or empty input; otherwise every top-level value is stored as a string,
     * e.g. {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
     */
    public Bundle convertJsonToBundle(String data) {
        Bundle bundle = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            try {
                // The Bundle exists before parsing, so malformed JSON yields an empty Bundle
                // rather than null.
                bundle = new Bundle();
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    bundle.putString(key, String.valueOf(jsonObject.get(key)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Returns null for null, empty or unparseable input; the String overloads above rely on this
     * to decide between bare and property-carrying calls.
     */
    public JSONObject convertJsonStringToJsonObject(String data) {
        JSONObject jsonObject = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
