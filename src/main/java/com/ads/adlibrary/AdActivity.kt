/*
 * Shows a result popup described by a JSON string in the "js" extra, and can pass the user on to
 * an interstitial or rewarded video through AdUtils. onStart parses the JSON once and, for a
 * non-zero userId, reports device and profile fields to Analytics. It then lets applyAdPosition
 * fill the reward fields and either shows an ad or fills the layout according to the "type" value.
 * buildSignature and the rewarded-video button read the fields that applyAdPosition sets, so it
 * must run before either of them. Any parse or lookup failure closes the activity.
 */
package com.ads.adlibrary

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.ads.adlibrary.databinding.AdLayoutBinding
import com.priletec.analytics.Analytics
import java.util.Locale
import org.json.JSONObject

class AdActivity : AppCompatActivity() {

    private lateinit var binding: AdLayoutBinding
    /**
     * Only the three popup positions set this, and it makes the rewarded-video button visible.
     */
    private var isPopup = false
    private var userId: Long = 0
    private var userName = ""
    private var productId = ""
    private var signature = ""
    private var timestamp: Long = 0
    /**
     * These stay -1 until applyAdPosition matches a position, and an unmatched position puts -1
     * into the signature.
     */
    private var positionInt = -1
    private var rewardType = -1
    /**
     * Sent with the reward video. The three popup positions leave it unchanged, and the type 10
     * button overwrites it with 4.
     */
    private var rewardCode = -1
    private var positionStr = ""
    private var eventName = ""
    // The message is shown once: onStart runs again when the interstitial closes.
    private var shown = false

    /**
     * The literal "v" hides the title view instead of setting the number, and every other string
     * goes into the number view. The callers here always pass a prefixed string such as "Likes
     * +5", so they never take the hide branch.
     */
    private fun updateTopText(text: String) {
        if (TextUtils.equals("v", text)) {
            binding.tvMopubAdNativeTopTitle.visibility = View.GONE
        } else {
            binding.tvMopubAdNativeTopNumber.text = text
        }
    }

    /**
     * Takes a new timestamp, hashes the joined fields with AdUtils md5 in lower case, and returns
     * a pipe-separated string ending in "|". For example, userId 7, productId "p", positionStr
     * "s", positionInt 3, rewardType 0 and timestamp T give the hash input "sp17T307" and the
     * result "7|p|1|<hash>|T|3|0|".
     */
    private fun buildSignature(): String {
        timestamp = System.currentTimeMillis()
        val localMd5 = positionStr + productId + "1" + userId.toString() + timestamp + positionInt + rewardType + userId.toString()
        signature = AdUtils.getInstance().md5(localMd5).lowercase(Locale.ROOT)
        return "$userId|$productId|1|$signature|$timestamp|$positionInt|$rewardType|"
    }

    /**
     * Maps an ad position to a reward type, reward code, validation position and event name. An
     * unknown position changes nothing, so values from any earlier call stay. The four reward
     * positions also log a click at once, while the three popup positions reuse COMPLETE_ORDER and
     * set isPopup.
     */
    private fun applyAdPosition(adPosition: Int) {
        if (adPosition == CoreAdPositionEnum.GET_COINS.position) {
            rewardType = 0
            rewardCode = 0
            val positionEnum = AdPosValidationStr.GET_COINS
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            eventName = "get_coins"
            AdUtils.getInstance().logAdClick("reward", eventName)
        } else if (adPosition == CoreAdPositionEnum.GET_LIKE.position) {
            rewardType = 2
            rewardCode = 2
            val positionEnum = AdPosValidationStr.GET_LIKE
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            eventName = "get_like"
            AdUtils.getInstance().logAdClick("reward", eventName)
        } else if (adPosition == CoreAdPositionEnum.GET_FOLLOWER.position) {
            rewardType = 1
            rewardCode = 1
            val positionEnum = AdPosValidationStr.GET_FOLLOWER
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            eventName = "get_follower"
            AdUtils.getInstance().logAdClick("reward", eventName)
        } else if (adPosition == CoreAdPositionEnum.FREE_COINS.position) {
            rewardType = 0
            // FREE_COINS shares rewardType 0 with GET_COINS but sends its own rewardCode 3.
            rewardCode = 3
            val positionEnum = AdPosValidationStr.FREE_COINS
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            eventName = "free_coins"
            AdUtils.getInstance().logAdClick("reward", eventName)
        } else if (adPosition == CoreAdPositionEnum.POPUP_LIKE.position) {
            val positionEnum = AdPosValidationStr.COMPLETE_ORDER
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            isPopup = true
            eventName = "popup_like"
            rewardType = 2
        } else if (adPosition == CoreAdPositionEnum.POPUP_FOLLOWER.position) {
            val positionEnum = AdPosValidationStr.COMPLETE_ORDER
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            isPopup = true
            eventName = "popup_follower"
            rewardType = 1
        } else if (adPosition == CoreAdPositionEnum.POPUP_COINS.position) {
            val positionEnum = AdPosValidationStr.COMPLETE_ORDER
            positionInt = positionEnum.positionInt
            positionStr = positionEnum.positionStr
            isPopup = true
            eventName = "popup_coins"
            rewardType = 0
        }
    }

    /**
     * Sets the analytics user id and then one property object of device and app fields. Any
     * failure is printed and swallowed, so onStart carries on.
     */
    private fun reportUserInfo(mContext: Context, userId: String) {
        try {
            Analytics.instance().setThinkingDataUserID(userId)
            val jsonObject = JSONObject()
            jsonObject.put("base_model", Build.MODEL)
            jsonObject.put("base_sysversion", Build.VERSION.SDK_INT)
            jsonObject.put("base_manufactor", Build.BRAND)
            jsonObject.put("base_snumber", Build.SERIAL)
            jsonObject.put("base_language", Locale.getDefault().language)
            try {
                // This lookup has its own catch, so a failure here drops only this field.
                jsonObject.put("base_androidid", Settings.System.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID))
            } catch (e: Exception) {
                // ignore
            }
            // userName must already be read from the JSON, as onStart does before calling here.
            jsonObject.put("user_name", userName)
            jsonObject.put("user_id", userId)
            jsonObject.put("packageName", mContext.packageName)
            jsonObject.put("bundle_id", mContext.packageName)
            jsonObject.put("base_country", Locale.getDefault().country)
            jsonObject.put("product_type", "like_android")
            Analytics.instance().setThinkingDataUserProperty(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before onStart, which writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.mopub_ad)
    }

    override fun onStart() {
        super.onStart()
        if (shown) return
        shown = true
        val data = intent.getStringExtra("js")
        // A missing or empty extra closes the activity before any parsing.
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }
        try {
            // getIntValue gives 0 for a missing key, so an absent type falls to the else branch
            // below and closes the activity.
            val jsonObject = JSON.parseObject(data)
            val type = jsonObject.getIntValue("type")
            val message = jsonObject.getString("message")
            val title = jsonObject.getString("title")
            val adType = jsonObject.getIntValue("adType")
            val adPosition = jsonObject.getIntValue("adPosition")

            val jsUserId = jsonObject.getString("userId")
            if (!jsUserId.isNullOrEmpty()) {
                // A non-numeric userId throws here, and the catch closes the activity.
                userId = jsUserId.toLong()
            }
            userName = jsonObject.getString("userName") ?: ""
            productId = jsonObject.getString("productId") ?: ""

            // userId stays 0 when the key is missing or empty, which skips the report.
            if (userId != 0L) {
                reportUserInfo(this, userId.toString())
            }

            // This must run before the ad branch, because the reward video reads eventName and
            // rewardCode and buildSignature reads the position fields.
            applyAdPosition(adPosition)

            if (adType == CoreAdTypeEnum.NON.type) {
                // no-op
            } else if (adType == CoreAdTypeEnum.BANNER.type) {
                // no-op
            } else if (adType == CoreAdTypeEnum.INTER.type) {
                AdUtils.getInstance().showInterstitial2(this)
                // For type above 10 the activity finishes right after the interstitial starts.
                // Types up to 10 keep the popup behind the ad.
                if (type > 10) {
                    finish()
                }
            } else if (adType == CoreAdTypeEnum.REWARD.type) {
                // The reward path closes the popup right after starting the video. The layout
                // below is still filled while the activity finishes.
                AdUtils.getInstance().showRewardVideo2(this, buildSignature(), eventName, rewardCode)
                finish()
            } else if (adType == CoreAdTypeEnum.POPUP.type) {
                // no-op
            }

            binding.btnClose.setOnClickListener { finish() }
            // Unless a popup position matched, the button keeps the visibility the layout gives
            // it.
            if (isPopup) binding.rewardedVideoBtn.visibility = View.VISIBLE
            binding.rewardedVideoBtn.setOnClickListener {
                // Applied again before signing, and buildSignature takes a new timestamp on each
                // tap.
                applyAdPosition(adPosition)
                AdUtils.getInstance().logAdClick("reward", eventName)
                AdUtils.getInstance().showRewardVideo2(this@AdActivity, buildSignature(), eventName, rewardCode)
                finish()
            }

            // type picks the popup content. 1, 2, 4 and 5 show a title with a default and a count
            // built from message. 3 and 10 show message as the title. Any other value closes the
            // activity.
            when (type) {
                1 -> {
                    binding.tvMopubAdNativeTopTitle.text = if (TextUtils.isEmpty(title)) "ORDER SUCCESS" else title
                    updateTopText("Likes +$message")
                    binding.ivResultIcon.setImageResource(R.drawable.popup_heart_buy_ic)
                }
                2 -> {
                    binding.tvMopubAdNativeTopTitle.text = if (TextUtils.isEmpty(title)) "ORDER SUCCESS" else title
                    updateTopText("Coins +$message")
                    binding.ivResultIcon.setImageResource(R.drawable.popup_coins_buy_ic)
                }
                3 -> {
                    // The failure case sets no count text, so the number view keeps its layout
                    // text.
                    binding.tvMopubAdNativeTopTitle.text = message
                    binding.ivResultIcon.setImageResource(R.drawable.failed_purchase_ic)
                }
                4 -> {
                    binding.tvMopubAdNativeTopTitle.text = if (TextUtils.isEmpty(title)) "ORDER SUCCESS" else title
                    updateTopText("Followers +$message")
                    binding.ivResultIcon.setImageResource(R.drawable.popup_follow_buy_ic)
                }
                5 -> {
                    binding.tvMopubAdNativeTopTitle.text = if (TextUtils.isEmpty(title)) "CHECK SUCCESS" else title
                    updateTopText("Coins +$message")
                    binding.ivResultIcon.setImageResource(R.drawable.popup_coins_buy_ic)
                }
                10 -> {
                    binding.tvMopubAdNativeTopTitle.text = message
                    binding.btnMopubAdNativeAdCenter.visibility = View.VISIBLE
                    // rewardCode becomes 4 only here, for the plugin broadcast.
                    binding.btnMopubAdNativeAdCenter.setOnClickListener {
                        rewardCode = 4
                        AdUtils.getInstance().sendPluginBroadcast(this@AdActivity, rewardCode)
                        finish()
                    }
                }
                else -> finish()
            }
        } catch (e: Exception) {
            // Any exception from parsing, number conversion or the ad calls closes the popup
            // without a message.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, json: String) {
            // Packs the JSON into the "js" extra that onStart reads.
            val intent = Intent(context, AdActivity::class.java)
            intent.putExtra("js", json)
            // A receiver's context is no Activity, so the popup starts a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
