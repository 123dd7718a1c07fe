/*
 * Wraps an ad controller and an analytics logger behind one shared instance reached through
 * getInstance. Calling init stores the Activity weakly, starts the controller with a mediation
 * callback and registers interstitial and reward-video state handlers that log request and
 * should-show events. The show methods check that an ad is ready, log impressions when it opens
 * and broadcast an event type to the app's own receiver action. Every log call builds a JSON
 * object with ad_type, an ad_position only when one is given and, for requests, ad_result.
 */
package com.ads.adlibrary

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.priletec.ads.AdController
import com.priletec.analytics.Analytics
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject

class AdUtils private constructor() {
    /**
     * Held weakly so the shared instance does not keep the Activity alive; initAd does nothing
     * once it has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * On successful mediation init it calls the caller's listener, but only while the companion's
     * isInitialized flag is false.
     */
    private class MediationInitHandler(private val listener: AdInitListener) : AdController.MediationListener {
        override fun onInitSucceed()
        {
            if (!isInitialized) {
                listener.init()
            }
        }

        override fun onFailed(msg: String) {

        }
    }

    /**
     * Declared nested rather than inner, so it reaches the shared instance through getInstance; a
     * load logs a successful "inter" request followed by a should-show event.
     */
    private class InterstitialStateHandler : AdController.InterstitialStateListener {
        override fun onLoaded() {
            getInstance().logAdRequest("inter", "success")
            getInstance().logAdShouldShow("inter")
        }

        override fun onFailed(msg: String) {
            getInstance().logAdRequest("inter", "failed")
        }
    }

    private fun registerInterstitialListener() {
        AdController.instance().setInterstitialStateListener(InterstitialStateHandler())
    }

    /**
     * Same pattern as the interstitial handler under "reward", except the should-show event is
     * logged before the request result.
     */
    private class RewardVideoStateHandler : AdController.RewardVideoStateListener {
        override fun onLoaded() {
            getInstance().logAdShouldShow("reward")
            getInstance().logAdRequest("reward", "success")
        }

        override fun onFailed(msg: String) {
            getInstance().logAdRequest("reward", "failed")
        }
    }

    private fun registerRewardVideoListener() {
        AdController.instance().setRewardVideoStateListener(RewardVideoStateHandler())
    }

    /**
     * The controller is started only if the weak reference still yields an Activity, and both
     * state handlers are registered after the init call.
     */
    private fun initAd(listener: AdInitListener) {
        if (activityRef?.get() != null) {
            AdController.instance().init(activityRef!!.get(), MediationInitHandler(listener))
            this.registerInterstitialListener()
            this.registerRewardVideoListener()
        }
    }

    /**
     * Returns the lowercase hex MD5 of the text's bytes, two characters per byte, so a 16-byte
     * digest gives 32 characters; if MD5 is unavailable it prints the stack trace and returns an
     * empty string.
     */
    fun md5(text: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val mdBytes = md.digest(text.toByteArray())

            val hexString = StringBuffer()
            for (aMdByte in mdBytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" rather
                // than a sign-extended value; a byte of 10 gives "a", which is padded to "0a".
                var h = Integer.toHexString(0xff and aMdByte.toInt())
                if (h.length < 2)
                    h = "0" + h
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""

    }

    /**
     * Each call replaces the stored Activity reference before starting the controller again.
     */
    fun init(activity: Activity, onAdInitListener: AdInitListener) {
        activityRef = WeakReference(activity)
        this.initAd(onAdInitListener)
    }

    // Notifies the app's "<package>.plugin.receiver" of an ad event type
    fun sendPluginBroadcast(activity: Activity, type: Int) {
        // The action is the app's package name plus the suffix, e.g.
        // "com.example.app.plugin.receiver".
        val intent = Intent(activity.packageName + ".plugin.receiver")
        intent.putExtra("type", type)
        activity.sendBroadcast(intent)

    }

    /**
     * Does nothing when no interstitial is ready; on open it broadcasts type 5 and logs an
     * impression without a position.
     */
    fun showInterstitial2(activity: Activity) {
        if (AdController.instance().hasInterstitial(activity)) {
            AdController.instance().showInterstitial(activity, object : AdController.VideoAdListener {
                override fun onOpen() {
                    sendPluginBroadcast(activity, 5)
                    getInstance().logAdImpression("inter")
                }

                override fun onComplete() {

                }

                override fun onClose() {

                }
            })
        }
    }

    /**
     * The caller's type is broadcast from onComplete, not onOpen, and param is passed to the
     * controller as given; when no video is ready a short toast is shown instead.
     */
    fun showRewardVideo2(activity: Activity, param: String, adPosition: String, type: Int) {
        if (AdController.instance().hasRewardVideo(activity)) {
            AdController.instance().showRewardVideo(activity, param, object : AdController.VideoAdListener{
                override fun onOpen() {
                    getInstance().logAdImpression("reward", adPosition)
                }

                override fun onComplete() {
                    sendPluginBroadcast(activity, type)
                }

                override fun onClose() {

                }

            })
        } else {
            Toast.makeText(activity, "Incentive video is not ready", Toast.LENGTH_SHORT).show()
        }
    }

    fun logAdClick(adTypeStr: String, adPosition: String) {
        val eventObj = JSONObject()
        eventObj.put("ad_type", adTypeStr)
        if (adPosition.isNotEmpty())
            eventObj.put("ad_position", adPosition)
        Analytics.instance().logThinkingDataEvent("ad_click", eventObj)
    }

    fun logAdImpression(adTypeStr: String) {
        logAdImpression(adTypeStr, "")
    }

    fun logAdImpression(adTypeStr: String, adPosition: String) {
        val eventObj = JSONObject()
        eventObj.put("ad_type", adTypeStr)
        if (adPosition.isNotEmpty())
            eventObj.put("ad_position", adPosition)
        Analytics.instance().logThinkingDataEvent("ad_impression", eventObj)
    }

    /**
     * Delegates with an empty position, so the event carries no ad_position key.
     */
    fun logAdRequest(adTypeStr: String, adResult: String) {
        logAdRequest(adTypeStr, "", adResult)
    }

    fun logAdRequest(adTypeStr: String, adPosition: String, adResult: String) {
        val eventObj = JSONObject()
        eventObj.put("ad_type", adTypeStr)
        if (adPosition.isNotEmpty())
            eventObj.put("ad_position", adPosition)
        eventObj.put("ad_result", adResult)
        Analytics.instance().logThinkingDataEvent("ad_request", eventObj)
    }


    fun logAdShouldShow(adTypeStr: String) {
        logAdShouldShow(adTypeStr, "")
    }

    fun logAdShouldShow(adTypeStr: String, adPosition: String) {
        val eventObj = JSONObject()
        eventObj.put("ad_type", adTypeStr)
        if (adPosition.isNotEmpty())
            eventObj.put("ad_position", adPosition)
        Analytics.instance().logThinkingDataEvent("ad_shouldshow", eventObj)
    }

    companion object {

        /**
         * Created lazily by getInstance, which is synchronized so concurrent first calls still
         * produce a single instance.
         */
        private var instance: AdUtils? = null

        private var isInitialized: Boolean = false

        @Synchronized
        fun getInstance(): AdUtils {
            if (instance == null) {
                instance = AdUtils()
            }
            return instance as AdUtils
        }
    }


}
