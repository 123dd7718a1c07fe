package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.openmediation.sdk.OmAds;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class BannerAd {
    private final Activity activity;
    private final BannerAdListener listener;
    private TextView view;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** A ready banner is a plain labelled view. */
    public void loadAd() {
        if (!OmAds.isInit()) {
            listener.onAdFailed("not initialised");
            return;
        }
        view = new TextView(activity);
        view.setText("Banner ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> listener.onAdClicked());
        listener.onAdReady(view);
    }

    public void destroy() {
        Log.d("OmAds", "banner destroyed");
        view = null;
    }
}
