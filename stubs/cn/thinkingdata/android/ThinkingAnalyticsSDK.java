package cn.thinkingdata.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData SDK, which no registry serves: a small working replacement that
 * keeps what it is sent in memory (events with the super properties merged in, the user profile,
 * the distinct and account ids) and logs each record while track logging is on. It sends nothing.
 */
public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static boolean trackLog;

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProfile = new JSONObject();
    private final Map<String, Long> timedEvents = new HashMap<>();
    private String distinctId = UUID.randomUUID().toString();
    private String accountId;

    /**
     * Context and serverUrl are ignored here, unlike the real SDK, which uses the server URL as
     * the endpoint it sends data to.
     */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK();
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /**
     * Each call here records ta_app_install and ta_app_start at once, and APP_END and APP_CRASH
     * record nothing. The real SDK tracks install only on first launch and records end and crash
     * events when they happen.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        if (types.contains(AutoTrackEventType.APP_INSTALL)) track("ta_app_install");
        if (types.contains(AutoTrackEventType.APP_START)) track("ta_app_start");
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        merge(merged, superProperties);
        merge(merged, properties);
        Long start = timedEvents.remove(eventName);
        try {
            if (start != null) merged.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        } catch (JSONException ignored) {
        }
        record("track", eventName, merged);
    }

    public synchronized void timeEvent(String eventName) {
        timedEvents.put(eventName, SystemClock.elapsedRealtime());
    }

    public synchronized void user_set(JSONObject properties) {
        merge(userProfile, properties);
        record("user_set", null, properties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        if (properties != null) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!userProfile.has(key)) put(userProfile, key, properties.opt(key));
            }
        }
        record("user_setOnce", null, properties);
    }

    public synchronized void user_add(JSONObject properties) {
        if (properties != null) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(userProfile, key, userProfile.optDouble(key, 0) + properties.optDouble(key, 0));
            }
        }
        record("user_add", null, properties);
    }

    public synchronized void user_delete() {
        for (Iterator<String> keys = userProfile.keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
        record("user_del", null, null);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String key) {
        superProperties.remove(key);
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void logout() {
        accountId = null;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    private void record(String type, String eventName, JSONObject properties) {
        if (!trackLog) return;
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        put(record, "#event_name", eventName);
        put(record, "#distinct_id", distinctId);
        put(record, "#account_id", accountId);
        put(record, "properties", properties);
        put(record, "profile", type.startsWith("user") ? userProfile : null);
        Log.i(TAG, record.toString());
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) return;
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
