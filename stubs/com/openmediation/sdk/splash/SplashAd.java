package com.openmediation.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.openmediation.sdk.OmAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class SplashAd {
    private static final Map<String, SplashAdListener> listeners = new HashMap<>();
    private static final Set<String> loaded = new HashSet<>();

    public static void setSplashAdListener(String placementId, SplashAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static void setLoadTimeout(String placementId, long millis) {
    }

    public static void loadAd(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashAdListener listener = listeners.get(placementId);
            if (!OmAds.isInit()) {
                if (listener != null) listener.onSplashAdFailed(placementId, "not initialised");
                return;
            }
            loaded.add(placementId);
            if (listener != null) listener.onSplashAdLoad(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    /** A plain labelled view fills the container; it is dismissed on the next main-loop turn. */
    public static void showAd(Activity activity, String placementId, ViewGroup container) {
        SplashAdListener listener = listeners.get(placementId);
        if (!loaded.remove(placementId)) {
            if (listener != null) listener.onSplashAdShowFailed(placementId, "not ready");
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener == null) return;
        listener.onSplashAdShowed(placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdDismissed(placementId));
    }
}
