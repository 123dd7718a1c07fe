/*
 * Wraps one tracker name string in an immutable value with data-class equality.
 */
package com.alrira.postmaker.toplikes.models

data class AdjustTrackerName(val trackerName: String)
