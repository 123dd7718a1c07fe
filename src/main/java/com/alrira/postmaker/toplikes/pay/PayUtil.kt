/*
 * Keeps a coin balance as an Int under key "coin" in the private "gold" SharedPreferences. Every
 * read falls back to PackConfig.getDefaultCoins() when nothing is stored yet, so a new install
 * starts at 50. Crediting, reading, formatting and spending all share that one key. Writes go
 * through apply(), so the new value is visible in memory at once while the disk write happens in
 * the background.
 */
package com.alrira.postmaker.toplikes.pay

import android.content.Context
import android.content.SharedPreferences
import com.alrira.postmaker.toplikes.MyApplication
import com.alrira.postmaker.toplikes.util.PackConfig
import java.text.DecimalFormat

class PayUtil {

    companion object {
        fun addCoins(additionalCoins: Int): String {
            // The preferences are looked up on each call; the lazy prefs field below opens the
            // same "gold" file.
            val prefs = MyApplication.mApplication.getSharedPreferences("gold", Context.MODE_PRIVATE)
            val currentCoins = prefs.getInt("coin", PackConfig.getDefaultCoins())
            val newCoins = currentCoins + additionalCoins
            prefs.edit().apply {
                putInt("coin", newCoins)
                apply()
            }
            // Returns the updated balance as plain digits, not the abbreviated form from
            // formatCoins.
            return newCoins.toString()
        }

        // Abbreviates large counts with a K (thousands) or M (millions) suffix
        fun formatCoins(coins: Int): String {
            val decimalFormat = DecimalFormat()
            // Values below 1000, including negatives, come back unchanged. For example, 1500 gives
            // thousands 1.5, which formats as "1.5K", and 2500000 gives 2500.0, which becomes 2.5
            // and "2.5M".
            return if (coins < 1000) {
                coins.toString()
            } else {
                val thousands = coins / 1000.0
                // The switch to M happens at exactly 1,000,000, where thousands is 1000.0 and the
                // output is "1.0M".
                if (thousands - 1000 >= 0) {
                    decimalFormat.applyPattern("0.0M")
                    decimalFormat.format(thousands / 1000.0)
                } else {
                    decimalFormat.applyPattern("0.0K")
                    decimalFormat.format(thousands)
                }
            }
        }

        fun getFormattedCoins(): String {
            val coins = MyApplication.mApplication.getSharedPreferences("gold", Context.MODE_PRIVATE)
                .getInt("coin", PackConfig.getDefaultCoins())
            return formatCoins(coins)
        }

        fun getCoins(): Int {
            return MyApplication.mApplication.getSharedPreferences("gold", Context.MODE_PRIVATE)
                .getInt("coin", PackConfig.getDefaultCoins())
        }

        fun spendCoins(callback: PayCallback) {
            // Every call costs a fixed 50 coins, whatever the balance.
            val coinsToSpend = 50
            val currentCoins = prefs.getInt("coin", PackConfig.getDefaultCoins())
            // An insufficient balance returns silently and never calls the callback, so the caller
            // gets no failure signal.
            if (currentCoins < coinsToSpend) return
            val remainingCoins = currentCoins - coinsToSpend

            // The callback runs before the new balance is written, so any getCoins() call inside
            // onSuccess still sees the old amount.
            callback.onSuccess()

            prefs.edit().putInt("coin", remainingCoins).apply()
        }

        /**
         * Created on first use by spendCoins; it refers to the same preference file that the other
         * methods open directly.
         */
        private val prefs: SharedPreferences by lazy {
            MyApplication.mApplication.getSharedPreferences("gold", Context.MODE_PRIVATE)
        }
    }

    interface PayCallback {
        fun onSuccess()
    }
}
