package com.ads.adlibrary

/**
 * The "adPosition" numbers of the plug-in's JSON message.
 */
enum class CoreAdPositionEnum(val position: Int) {
    GET_COINS(1), GET_LIKE(2), GET_FOLLOWER(3), FREE_COINS(4), POPUP_LIKE(5), POPUP_FOLLOWER(6), POPUP_COINS(7)
}
