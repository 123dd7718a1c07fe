/*
 * Fills the store list from ResourceCatalog and shows the coin balance. The activity listens on
 * the default EventBus from onCreate until onDestroy, so StoreBean events reach onPack, on the
 * main thread, only while it exists. onPack starts a purchase for the pack's sku. When paid it
 * credits the coins, refreshes the balance and confirms with a toast; otherwise it shows the
 * unpaid message.
 */
package com.alrira.postmaker.toplikes.ui

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import billing.StoreBilling
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.models.ResourceCatalog
import com.alrira.postmaker.toplikes.models.StoreBean
import com.alrira.postmaker.toplikes.pay.PayUtil
import com.alrira.postmaker.toplikes.ui.adapters.ElementAdapter
import com.alrira.postmaker.toplikes.util.PackConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The coin store: the coin packs and the balance. A tapped pack arrives through EventBus and is
 * bought through the store's billing.
 */
class StoreActivity : AppCompatActivity() {

    private fun showBalance() {
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.coins_balance, PayUtil.getFormattedCoins())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        findViewById<RecyclerView>(R.id.store_rv).adapter = ElementAdapter().apply { submitList(ResourceCatalog.storeItems) }
        showBalance()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPack(item: StoreBean) {
        StoreBilling.purchase(item.sku) { paid ->
            if (paid) {
                // packNames and coinAmounts are read as parallel lists: the sku's position in the
                // first picks the amount in the second.
                val coins = PackConfig.coinAmounts[PackConfig.packNames.indexOf(item.sku)]
                PayUtil.addCoins(coins)
                showBalance()
                Toast.makeText(this, getString(R.string.purchase_done, coins), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, R.string.purchase_unpaid, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
