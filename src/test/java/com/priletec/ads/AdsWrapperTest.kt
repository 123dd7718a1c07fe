/*
 * Exercises the ad wrapper under Robolectric. AdController init, then interstitial and
 * rewarded-video loads and shows, are checked two ways: by the listener callbacks gathered in
 * events, and by the engine steps read back from the AdsCallbackCenter log. Without the om_app_id
 * meta-data, init reports only a failure. Other tests cover the splash and banner views, the GDPR
 * status by locale, and the AdsPrefers once-a-day flags kept in shared preferences.
 */
package com.priletec.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsWrapperTest {
    /**
     * Callbacks append here in arrival order, so the assertions check both which callbacks fired
     * and in what order. JUnit gives each test a fresh instance, so each test starts with an empty
     * list.
     */
    private val events = mutableListOf<String>()

    /**
     * Posted callbacks run only when the paused main looper is drained here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun engineMessages() = ShadowLog.getLogsForTag("AdsCallbackCenter").map { it.msg }

    /**
     * Sets the three listeners, then drains the looper so that init and the first loads report
     * before the caller reads events.
     */
    private fun initAds(activity: Activity) {
        AdController.instance().init(activity, object : AdController.MediationListener {
            override fun onInitSucceed() { events += "init" }
            override fun onFailed(msg: String) { events += "fail $msg" }
        })
        AdController.instance().setInterstitialStateListener(object : AdController.InterstitialStateListener {
            override fun onLoaded() { events += "inter loaded" }
            override fun onFailed(msg: String) { events += "inter failed" }
        })
        AdController.instance().setRewardVideoStateListener(object : AdController.RewardVideoStateListener {
            override fun onLoaded() { events += "reward loaded" }
            override fun onFailed(msg: String) { events += "reward failed" }
        })
        idle()
    }

    private fun videoListener(tag: String) = object : AdController.VideoAdListener {
        override fun onOpen() { events += "$tag open" }
        override fun onComplete() { events += "$tag complete" }
        override fun onClose() { events += "$tag close" }
    }

    @Test
    fun initFromManifestThenInterstitialAndRewardedVideo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        initAds(activity)
        // The rewarded video reports loaded before the interstitial, and comparing whole lists
        // makes that order part of the test.
        assertEquals(listOf("init", "reward loaded", "inter loaded"), events)
        assertTrue(engineMessages().containsAll(listOf("INIT_ADS", "INIT_SUCCEED", "REWARD_LOADED", "INTERSTITIAL_LOADED")))

        events.clear()
        assertTrue(AdController.instance().hasInterstitial(activity))
        AdController.instance().showInterstitial(activity, videoListener("inter"))
        idle()
        assertTrue(AdController.instance().hasRewardVideo(activity))
        AdController.instance().showRewardVideo(activity, "signed", videoListener("reward"))
        idle()
        assertEquals(listOf("inter open", "inter close", "reward open", "reward complete", "reward close"), events)
        assertTrue(engineMessages().containsAll(listOf("INTERSTITIAL_SHOW", "INTERSTITIAL_OPEN", "INTERSTITIAL_CLOSE",
            "REWARD_SHOW", "REWARD_OPEN", "REWARD_COMPLETE")))
    }

    @Test
    fun noAppIdInManifestFailsInit() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_META_DATA)
        // Removing the key and reinstalling the package info makes later metadata lookups miss the
        // app id. Init must then give exactly one event, the failure, and no load callbacks.
        info.applicationInfo!!.metaData.remove("om_app_id")
        shadowOf(app.packageManager).installPackage(info)
        initAds(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertEquals(1, events.size)
        assertTrue(events[0].startsWith("fail "))
    }

    @Test
    fun splashLoadsShowsAndIsDismissedAndBannerShowsAndHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        initAds(activity)
        AdController.instance().loadSplash(activity)
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(engineMessages().containsAll(listOf("SPLASH_LOADED", "SPLASH_IMPRESSION")))
        // after dismissal the splash container is empty again
        val splash = content.findViewById<ViewGroup>(com.alrira.postmaker.toplikes.R.id.sp_container)
        assertEquals(0, splash.childCount)

        AdController.instance().showBanner(activity)
        idle()
        // The banner container is taken to be the last child added to the content view.
        val banner = content.getChildAt(content.childCount - 1) as ViewGroup
        assertEquals("Banner ad", (banner.getChildAt(0) as TextView).text)
        assertTrue(engineMessages().contains("BANNER_IMPRESSION"))
        // shown again, the banner replaces the earlier ad, which is destroyed
        AdController.instance().showBanner(activity)
        idle()
        // Only the earlier banner's destruction is logged, once, and the container still holds one
        // child, the new ad.
        assertEquals(listOf("banner destroyed"), ShadowLog.getLogsForTag("OmAds").map { it.msg }.filter { it.startsWith("banner") })
        assertEquals(1, banner.childCount)
        AdsManager.instance().hideBanner()
        idle()
        assertEquals(0, banner.childCount)
    }

    @Test
    fun gdprConsentCountsOnlyInGdprCountries() {
        // The default locale is process-wide, so it is restored in finally to keep other tests
        // unaffected.
        val default = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // Under a US locale the status is true without any consent; under Germany it is false
            // until agreeGDPR(true).
            assertTrue(AdsManager.instance().gdprStatus)
            Locale.setDefault(Locale.GERMANY)
            assertFalse(AdsManager.instance().gdprStatus)
            AdsManager.instance().agreeGDPR(true)
            assertTrue(AdsManager.instance().gdprStatus)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun firstDayAndRetentionEventsAreTrueOnceOnTheirDay() {
        val app = RuntimeEnvironment.getApplication()
        // On a clean store the first call is true and a second call the same day is false.
        // Retention stays false on the first day.
        assertTrue(AdsPrefers.onFirstDayEvent(app))
        assertFalse(AdsPrefers.onFirstDayEvent(app))
        assertFalse(AdsPrefers.onRetentionEvent(app))
        // Days since the epoch minus one; storing this as FIRST_DAY makes the first day yesterday,
        // so retention fires once.
        val yesterday = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()) - 1
        app.getSharedPreferences("Ads_prefers", Context.MODE_PRIVATE).edit().putLong("FIRST_DAY", yesterday).commit()
        assertTrue(AdsPrefers.onRetentionEvent(app))
        assertFalse(AdsPrefers.onRetentionEvent(app))
    }
}
