package com.priletec.analytics;

import android.app.Application;

public class DeviceUtil {

    /**
     * The process's Application, taken from the framework, so callers need no Context of their
     * own. Null only before the Application has been created.
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
