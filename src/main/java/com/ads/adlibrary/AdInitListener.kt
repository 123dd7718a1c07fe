package com.ads.adlibrary

/**
 * Told once the ads have been initialised.
 */
interface AdInitListener {
    fun init()
}
