package com.alrira.postmaker.toplikes.util

import com.alrira.postmaker.toplikes.MyApplication

/**
 * Holds shared values: the default coin balance, dp-to-pixel conversion, and the table for eight
 * coin packs. The pack names, amounts, labels and prices are parallel lists of eight entries that
 * line up by index.
 */
object PackConfig {
    val packNames = listOf(
        "com.alrira.postmaker.toplikes.packstar",
        "com.alrira.postmaker.toplikes.packmoon",
        "com.alrira.postmaker.toplikes.packsun",
        "com.alrira.postmaker.toplikes.packsaturn",
        "com.alrira.postmaker.toplikes.packmercury",
        "com.alrira.postmaker.toplikes.packmars",
        "com.alrira.postmaker.toplikes.packsolar",
        "com.alrira.postmaker.toplikes.packgalaxy",
    )

    /**
     * PayUtil uses this as the balance whenever no "coin" value is stored yet.
     */
    fun getDefaultCoins() = 50

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dp * MyApplication.mApplication.resources.displayMetrics.density + 0.5f).toInt()
    }

    val coinAmounts = listOf(100, 450, 1200, 2000, 3000, 5000, 8000, 12000)

    /**
     * Each label repeats the amount at the same index, and each price belongs to that same index.
     */
    val coinLabels = listOf("X 100", "X 450", "X 1200", "X 2000", "X 3000", "X 5000", "X 8000", "X 12000")
    val coinPrices = listOf("$1.99", "$3.99", "$9.99", "$14.99", "$19.99", "$24.99", "$29.99", "$34.99")

}
