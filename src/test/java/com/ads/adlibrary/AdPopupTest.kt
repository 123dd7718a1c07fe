/*
 * Robolectric tests of the ad popup flow. A JSON string in the "js" extra reaches
 * AdBroadcastReceiver, which starts AdActivity, and the tests run that activity and check what it
 * shows, which plugin broadcasts it sends and what analytics records. Analytics records are read
 * back from the analytics SDK's log tag once its debug log is turned on. The ad tests initialise
 * AdUtils with a throwaway activity and idle the main looper, so that loads and ad callbacks have
 * finished before each assertion.
 */
package com.ads.adlibrary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.priletec.ads.AdController
import com.priletec.analytics.Analytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdPopupTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The host's broadcast reaches the receiver, which starts the popup; the popup is then run. */
    private fun popup(json: String): AdActivity = popupController(json).get()

    private fun popupController(json: String): ActivityController<AdActivity> {
        // The receiver is called directly with the application context, so the activity it starts
        // lands in the application shadow's queue.
        AdBroadcastReceiver().onReceive(app, Intent().putExtra("js", json))
        val started = shadowOf(app).nextStartedActivity
        // Makes sure the receiver started AdActivity before that intent is used to build it.
        assertEquals(AdActivity::class.java.name, started.component!!.className)
        // setup runs create, start and resume, so the popup's views are filled in by the time it
        // returns.
        return Robolectric.buildActivity(AdActivity::class.java, started).setup()
    }

    /**
     * The type extra of each broadcast sent to the package's plugin receiver action, in send
     * order, or -1 where the extra is missing.
     */
    private fun pluginBroadcasts() = shadowOf(app).broadcastIntents
        .filter { it.action == app.packageName + ".plugin.receiver" }.map { it.getIntExtra("type", -1) }

    private fun <T : View> AdActivity.view(id: Int) = findViewById<T>(id)

    /** What the analytics SDK recorded, as it logs each record while track logging is on. */
    private fun analytics() = ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").map { JSONObject(it.msg) }

    @Test
    fun resultTypesShowTitleNumberAndIcon() {
        Analytics.instance().setThinkingDataDebugLog()
        // Type 1 is a likes result: the message is the count, and userId and userName reach
        // analytics as the account id and the user_name property.
        val likes = popup("""{"type":1,"message":"100","userId":"42","userName":"ann"}""")
        assertEquals("ORDER SUCCESS", likes.view<TextView>(R.id.tv_mopub_ad_native_top_title).text.toString())
        assertEquals("Likes +100", likes.view<TextView>(R.id.tv_mopub_ad_native_top_number).text.toString())
        assertEquals(R.drawable.popup_heart_buy_ic, shadowOf(likes.view<ImageView>(R.id.iv_result_icon).drawable).createdFromResId)
        val user = analytics().last { it.getString("#type") == "user_set" }
        assertEquals("42", user.getString("#account_id"))
        assertEquals("ann", user.getJSONObject("properties").getString("user_name"))
        // A given title replaces the default one.
        val followers = popup("""{"type":4,"message":"7","title":"DONE"}""")
        assertEquals("DONE", followers.view<TextView>(R.id.tv_mopub_ad_native_top_title).text.toString())
        assertEquals("Followers +7", followers.view<TextView>(R.id.tv_mopub_ad_native_top_number).text.toString())
        assertEquals(R.drawable.popup_follow_buy_ic, shadowOf(followers.view<ImageView>(R.id.iv_result_icon).drawable).createdFromResId)
        // For a failed purchase the message becomes the title.
        val failed = popup("""{"type":3,"message":"Payment failed"}""")
        assertEquals("Payment failed", failed.view<TextView>(R.id.tv_mopub_ad_native_top_title).text.toString())
        assertEquals(R.drawable.failed_purchase_ic, shadowOf(failed.view<ImageView>(R.id.iv_result_icon).drawable).createdFromResId)
        failed.view<Button>(R.id.btn_close).performClick()
        assertTrue(failed.isFinishing)
    }

    @Test
    fun popupPositionShowsRewardButton() {
        // adType 4 at adPosition 5 shows the rewarded-video button.
        val activity = popup("""{"type":2,"message":"5","adType":4,"adPosition":5}""")
        assertEquals(View.VISIBLE, activity.view<Button>(R.id.rewarded_video_btn).visibility)
    }

    @Test
    fun centreButtonOfType10SendsBroadcast4AndCloses() {
        val activity = popup("""{"type":10,"message":"Rate us"}""")
        val centre = activity.view<Button>(R.id.btn_mopub_ad_native_ad_center)
        assertEquals(View.VISIBLE, centre.visibility)
        // The centre button sends a plugin broadcast of type 4 and then finishes the popup.
        centre.performClick()
        assertEquals(listOf(4), pluginBroadcasts())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownTypeAndEmptyJsonClose() {
        // An unknown type and unparsable JSON both finish the popup at once.
        assertTrue(popup("""{"type":7}""").isFinishing)
        assertTrue(popup("").isFinishing)
    }

    @Test
    fun adTypesRunRewardedVideoAndInterstitialOnceReady() {
        Analytics.instance().setThinkingDataDebugLog()
        // Before AdUtils is initialised no rewarded video has loaded, so the request shows a toast
        // and closes the popup.
        val notReady = popup("""{"type":1,"message":"1","adType":3,"adPosition":2}""")
        assertEquals("Incentive video is not ready", ShadowToast.getTextOfLatestToast())
        assertTrue(notReady.isFinishing)

        AdUtils.getInstance().init(Robolectric.buildActivity(Activity::class.java).setup().get(), object : AdInitListener {
            override fun init() {}
        })
        // Lets the ad loads posted during init finish, so that a rewarded video is ready.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdController.instance().hasRewardVideo(notReady))
        // This time a video is ready, so the same kind of request plays it.
        popup("""{"type":1,"message":"1","adType":3,"adPosition":2,"userId":"42","productId":"p"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // adType 2 shows an interstitial instead; the controller is kept so the popup can be
        // cycled through its lifecycle afterwards.
        val inter = popupController("""{"type":1,"message":"1","adType":2}""")
        shadowOf(Looper.getMainLooper()).idle()
        // the interstitial has closed and the popup starts again: no second interstitial
        inter.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // the rewarded video's broadcast carries the position's reward code (2: likes), the interstitial's 5
        assertEquals(listOf(2, 5), pluginBroadcasts())
        // Each track record becomes its event name plus its ad_type property, for example
        // "ad_impression inter".
        val adEvents = analytics().filter { it.getString("#type") == "track" }.map {
            it.getString("#event_name") + " " + it.getJSONObject("properties").optString("ad_type")
        }
        // containsAll, because other events are recorded alongside these.
        assertTrue(adEvents.containsAll(listOf("ad_click reward", "ad_impression reward", "ad_impression inter")))
    }

    @Test
    fun md5IsLowerCaseHex() {
        // The MD5 of "abc" is a standard test vector.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AdUtils.getInstance().md5("abc"))
    }
}
