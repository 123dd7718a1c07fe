/*
 * Registers the photo picker as a field, which the result API needs before the activity starts. A
 * picked image opens PhotoActivity with its uri and a "photo" extra of 0; a cancelled pick gives
 * null and opens nothing.
 */
package com.alrira.postmaker.toplikes.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ads.adlibrary.AdInitListener
import com.ads.adlibrary.AdUtils
import com.alrira.postmaker.toplikes.R
import com.priletec.ads.AdController

/**
 * The launcher: it starts the ads (the splash, then the bottom banner) and lets the user pick the
 * photo that the editor opens with.
 */
class MainActivity : AppCompatActivity() {

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            startActivity(Intent(this, PhotoActivity::class.java).putExtra("uri", uri).putExtra("photo", 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Button>(R.id.btn_pick).setOnClickListener { pickPhoto.launch("image/*") }
        // Splash and banner are asked for only once the ad library calls back that it has started.
        AdUtils.getInstance().init(this, object : AdInitListener {
            override fun init() {
                AdController.instance().loadSplash(this@MainActivity)
                AdController.instance().showBanner(this@MainActivity)
            }
        })
    }
}
