package com.alrira.postmaker.toplikes.textsticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import kotlin.math.hypot
import kotlin.math.max

/**
 * What a touch on an icon does. The view passes every event of that touch here.
 */
interface StickerIconEvent {
    fun onActionDown(stickerView: StickerView, event: MotionEvent) {}

    fun onActionMove(stickerView: StickerView, event: MotionEvent) {}

    fun onActionUp(stickerView: StickerView, event: MotionEvent) {}
}

/**
 * A round button drawn on a corner of the current sticker. Gravity 0 is top left, 1 top right,
 * 2 bottom left and 3 bottom right.
 */
class StickerIcon(private val drawable: Drawable?, val gravity: Int) {
    var event: StickerIconEvent? = null
        private set

    // Half the drawable's size, or 24 px without a drawable.
    private val radius = drawable?.let { max(it.intrinsicWidth, it.intrinsicHeight) / 2f }?.takeIf { it > 0f } ?: 24f

    fun setIconEvent(event: StickerIconEvent) {
        this.event = event
    }

    fun draw(canvas: Canvas, x: Float, y: Float) {
        drawable?.let {
            it.setBounds((x - radius).toInt(), (y - radius).toInt(), (x + radius).toInt(), (y + radius).toInt())
            it.draw(canvas)
        }
    }

    fun contains(iconX: Float, iconY: Float, x: Float, y: Float): Boolean = hypot(x - iconX, y - iconY) <= radius
}
