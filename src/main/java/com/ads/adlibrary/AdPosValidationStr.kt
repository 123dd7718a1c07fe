package com.ads.adlibrary

/**
 * The position number and name that go into a rewarded video's signed parameter.
 */
enum class AdPosValidationStr(val positionInt: Int, val positionStr: String) {
    GET_COINS(1, "get_coins"),
    GET_LIKE(2, "get_like"),
    GET_FOLLOWER(3, "get_follower"),
    FREE_COINS(4, "free_coins"),
    COMPLETE_ORDER(5, "complete_order")
}
