/*
 * Drives the store screen under Robolectric: it binds the pack list and the balance text, and a
 * pack click goes through the billing stub. The test flips the stub's paid answer so that both
 * outcomes are checked against PayUtil's coin count.
 */
package com.alrira.postmaker.toplikes.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.StoreBilling
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.pay.PayUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreActivityTest {
    /**
     * Resets the billing stub's answer after each test. It is kept in an object, so a paid answer
     * would otherwise carry into later tests.
     */
    @After
    fun unpaid() = StoreBilling.answerPaidForTest(false)

    @Test
    fun listsPacksAndBuysThroughBilling() {
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        // Runs queued main-thread work so that the list binds its view holders before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = store.findViewById<RecyclerView>(R.id.store_rv)
        val balance = store.findViewById<TextView>(R.id.tv_balance)
        assertEquals(8, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("X 450", second.findViewById<TextView>(R.id.tv_coins).text.toString())
        assertEquals("$3.99", second.findViewById<TextView>(R.id.tv_gold).text.toString())
        assertEquals("My coins: 50", balance.text.toString())

        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50, PayUtil.getCoins())
        assertEquals("The payment was not completed", ShadowToast.getTextOfLatestToast())

        StoreBilling.answerPaidForTest(true)
        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 450 bought coins on top of the starting 50 give 500.
        assertEquals(500, PayUtil.getCoins())
        assertEquals("My coins: 500", balance.text.toString())
    }
}
