/*
 * Null checks that return true for a non-null target. For null they log the message through
 * IronLog.API and return false, or throw NullPointerException with that message when asked to.
 */
package com.ironsource.mediationsdk.z0

import com.ironsource.mediationsdk.logger.IronLog

object a {
    @JvmStatic
    @JvmOverloads
    fun b(target: Any?, errorMessage: String = "reference is null", throwException: Boolean = false): Boolean {
        return target?.let { true } ?: when {
            throwException -> {
                throw NullPointerException(errorMessage)
            }
            else -> {
                IronLog.API.error(errorMessage)
                false
            }
        }
    }

    @JvmStatic
    fun a(target: Any?, message: String): Boolean {
        // This always logs rather than throws, because b's throw flag keeps its default of false.
        return b(target, message)
    }
}
