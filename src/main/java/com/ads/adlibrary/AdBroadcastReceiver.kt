/*
 * Forwards the "js" string extra of each received broadcast to AdActivity.start, and throws if the
 * intent, extra or context is missing.
 */
package com.ads.adlibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AdBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val data = intent!!.getStringExtra("js")!!
        AdActivity.start(context!!, data)
    }
}
