/*
 * Carries an old and a new position index as one immutable value.
 */
package com.alrira.postmaker.toplikes.models

data class ColorPositionChange(val oldPosition: Int, val newPosition: Int)
