/*
 * Checks the Analytics wrapper by parsing the JSON records that the ThinkingData stub logs while
 * track logging is on. It also covers Adjust setup, AppsFlyer start, the Google ad id fallback and
 * the JSON helpers. Each ThinkingData test calls setThinkingDataDebugLog first, because without it
 * no record is logged.
 */
package com.priletec.analytics

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val analytics = Analytics.instance()

    /** What the ThinkingData SDK recorded, as it logs each record while track logging is on. */
    private fun records() = ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").map { JSONObject(it.msg) }

    @Test
    fun thinkingDataEventsCarrySuperPropertiesAndIds() {
        analytics.setThinkingDataDebugLog()
        analytics.setThinkingDataUserSuperProperty(JSONObject().put("channel", "google"))
        analytics.setThinkingDataUserID("u1")
        analytics.logThinkingDataEvent("with_props", JSONObject().put("level", 3))
        analytics.logThinkingDataEvent("malformed", "{not json")
        analytics.unSetThinkingDataUserSuperProperty("channel")
        analytics.setThinkingDataLogout()
        analytics.setThinkingDataVisitorID("visitor")
        analytics.logThinkingDataTimeEvent("timed")
        analytics.logThinkingDataEvent("timed", null as JSONObject?)

        // Only the three logThinkingDataEvent calls yield track records, in call order. Setting
        // properties, logging in or out, identify and timeEvent log nothing.
        val (withProps, malformed, timed) = records()
        assertEquals(3, withProps.getJSONObject("properties").getInt("level"))
        assertEquals("google", withProps.getJSONObject("properties").getString("channel"))
        assertEquals("u1", withProps.getString("#account_id"))
        // The malformed JSON string still sends the event, which carries only the super property.
        assertEquals(listOf("channel"), malformed.getJSONObject("properties").keys().asSequence().toList())
        // Logout drops the account id and identify replaces the distinct id before the timed
        // event. #duration appears because timeEvent was called for the same name.
        assertFalse(timed.has("#account_id"))
        assertEquals("visitor", timed.getString("#distinct_id"))
        assertTrue(timed.getJSONObject("properties").has("#duration"))
        assertEquals("visitor", analytics.thinkingDataDistinctId)
    }

    @Test
    fun userProfileSetOnceAddAndDelete() {
        analytics.setThinkingDataDebugLog()
        analytics.setThinkingDataUserProperty(JSONObject().put("name", "a"))
        analytics.setThinkingDataUserOnceProperty(JSONObject().put("first", "x"))
        analytics.setThinkingDataUserOnce("""{"first":"y"}""")
        analytics.setThinkingDataUserAdd(JSONObject().put("times", 1))
        analytics.setThinkingDataUserAdd("""{"times":2}""")
        analytics.setThinkingDataUserOnce("not json")
        // Each user record carries the whole stored profile. Set-once keeps the first value x over
        // y, add sums 1 and 2 into 3.0, and the bad string changes nothing.
        val profile = records().last().getJSONObject("profile")
        assertEquals("a", profile.getString("name"))
        assertEquals("x", profile.getString("first"))
        assertEquals(3.0, profile.getDouble("times"), 0.0)
        analytics.deleteThinkingDataUser()
        assertEquals(0, records().last().getJSONObject("profile").length())
    }

    @Test
    fun presetAdjustNetworkIsStoredAndReportedAsUserSource() {
        val app = RuntimeEnvironment.getApplication()
        // UnKnow is what the getter returns before any network is stored.
        assertEquals("UnKnow", AnalyticsPrefers.getTrackNetwork(app))
        analytics.setThinkingDataDebugLog()
        // The third argument acts as a preset network: it is stored, and sent as both the user
        // source and the once-only source.
        analytics.initAdjust(app, "postmaker001", "Organic")
        assertEquals("Organic", AnalyticsPrefers.getTrackNetwork(app))
        val profile = records().last().getJSONObject("profile")
        assertEquals("Organic", profile.getString(Analytics.USER_SOURCE))
        assertEquals("Organic", profile.getString(Analytics.USER_ONCE_SOURCE))
        // no vendor OAID SDK: nothing is stored, so the next init asks again
        assertEquals("", AnalyticsPrefers.getUserOAID(app))
    }

    @Test
    fun googleAdIdFallsBackToAdjustIdWithoutPlayServices() {
        val app = RuntimeEnvironment.getApplication()
        var id: String? = "unset"
        // The id arrives through a callback, so the loop idles the looper and sleeps 50 ms up to
        // 200 times, about ten seconds, until the callback changes id.
        analytics.getGAID(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get()) { id = it }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (id != "unset") break
            Thread.sleep(50)
        }
        assertTrue(id != "unset")
        // Without Play Services, no Google ad id is stored.
        assertEquals("", AnalyticsPrefers.getGpsAdId(app))
    }

    @Test
    fun appsFlyerStartsAndLogsEvents() {
        analytics.initAppsFlyer("af-key")
        analytics.logAppFlyerEvent("af_open")
        analytics.logAppFlyerRevenue("af_purchase", 0.99, "USD")
        // Only the SDK's own init log line is checked; the event calls need only not throw.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Initializing AppsFlyer SDK") })
    }

    @Test
    fun jsonHelpers() {
        // Every value comes back as a string, with nested objects as their JSON text. Broken JSON
        // gives an empty bundle and empty input gives null.
        val bundle = analytics.convertJsonToBundle("""{"lv":3,"vip":true,"o":{"a":1}}""")!!
        assertEquals("3", bundle.getString("lv"))
        assertEquals("true", bundle.getString("vip"))
        assertEquals("""{"a":1}""", bundle.getString("o"))
        assertTrue(analytics.convertJsonToBundle("{broken")!!.isEmpty)
        assertNull(analytics.convertJsonToBundle(""))
        assertNull(analytics.convertJsonStringToJsonObject("{broken"))
        assertEquals(1, analytics.convertJsonStringToJsonObject("""{"a":1}""")!!.getInt("a"))
    }
}
