package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for ironSource's logger, which no registry serves: each tag logs to Android's log
 * under its own name.
 */
public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronLog." + name(), message);
    }
}
