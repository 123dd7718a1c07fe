package com.ads.adlibrary

/**
 * The "adType" numbers of the plug-in's JSON message.
 */
enum class CoreAdTypeEnum(val type: Int) {
    NON(0), BANNER(1), INTER(2), REWARD(3), POPUP(4)
}
