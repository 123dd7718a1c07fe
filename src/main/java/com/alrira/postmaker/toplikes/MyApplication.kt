/*
 * At process start it keeps the application in a static field and starts two analytics services
 * with ids read from the manifest.
 */
package com.alrira.postmaker.toplikes

import android.app.Application
import com.priletec.analytics.Analytics

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        // The ids are the manifest's TD_APP_ID and ADJUST_TOKEN settings.
        val analytics = Analytics.instance()
        analytics.initThinkingData(this, analytics.readValueFromManifestToString(this, "TD_APP_ID"))
        analytics.initAdjust(this, analytics.readValueFromManifestToString(this, "ADJUST_TOKEN"), null)
    }

    companion object {
        /**
         * Filled in onCreate, before any activity is created.
         */
        lateinit var mApplication: MyApplication
    }
}
