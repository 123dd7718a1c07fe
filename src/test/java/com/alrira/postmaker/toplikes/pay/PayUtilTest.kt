/*
 * Checks PayUtil's coin balance, which spends only in steps of 50, and its short formatting of
 * large counts.
 */
package com.alrira.postmaker.toplikes.pay

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayUtilTest {
    @Test
    fun balanceStartsAt50IsAddedToAndSpent50AtATime() {
        // The balance starts at 50, and a spend takes exactly 50, calling onSuccess only when the
        // balance covers it.
        assertEquals(50, PayUtil.getCoins())
        var paid = 0
        val callback = object : PayUtil.PayCallback {
            override fun onSuccess() { paid++ }
        }
        PayUtil.spendCoins(callback)
        assertEquals(1, paid)
        assertEquals(0, PayUtil.getCoins())
        // At 0, and later at 49, a spend does nothing: no callback and the balance unchanged, as
        // the following addCoins totals show.
        PayUtil.spendCoins(callback)
        assertEquals(1, paid)
        assertEquals("49", PayUtil.addCoins(49))
        PayUtil.spendCoins(callback)
        assertEquals(1, paid)
        assertEquals("1549", PayUtil.addCoins(1500))
        // 1549 is shown in thousands to one decimal place: 1.5K.
        assertEquals("1.5K", PayUtil.getFormattedCoins())
    }

    @Test
    fun formatCoinsShortensThousandsAndMillions() {
        // Below 1000 the plain number is shown; from 1000 a K suffix and from a million an M, each
        // with one decimal place.
        assertEquals("999", PayUtil.formatCoins(999))
        assertEquals("1.0K", PayUtil.formatCoins(1000))
        assertEquals("999.9K", PayUtil.formatCoins(999_900))
        assertEquals("1.0M", PayUtil.formatCoins(1_000_000))
        assertEquals("2.5M", PayUtil.formatCoins(2_500_000))
    }
}
