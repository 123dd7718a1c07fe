/*
 * Touch handlers for the corner icons of the current sticker: one removes it on release, one
 * mirrors it on release, and one rescales and turns it while the finger drags. StickerView passes
 * them the down, move and up events of a touch that began on the icon. Each acts on whatever
 * sticker is current at that moment and does nothing without one.
 */
package com.alrira.postmaker.toplikes.textsticker

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.hypot

class DeleteIconEvent : StickerIconEvent {
    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        stickerView.currentSticker?.let { stickerView.removeSticker(it) }
    }
}

class FlipIconEvent : StickerIconEvent {
    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        stickerView.currentSticker?.flip()
        stickerView.invalidate()
    }
}

/**
 * Dragging the icon scales the sticker by the finger's distance from its centre and turns it by
 * the finger's angle around it, both relative to where the drag started.
 */
class ScaleIconEvent : StickerIconEvent {
    private val startMatrix = Matrix()
    private var center = PointF()
    private var startDistance = 0f
    private var startAngle = 0f

    override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
        val sticker = stickerView.currentSticker ?: return
        startMatrix.set(sticker.matrix)
        center = sticker.center()
        startDistance = hypot(event.x - center.x, event.y - center.y)
        startAngle = angle(event)
    }

    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
        val sticker = stickerView.currentSticker ?: return
        if (startDistance == 0f) return
        // E.g. a down 100 px from the centre and a move to 150 px gives scale 1.5.
        val scale = hypot(event.x - center.x, event.y - center.y) / startDistance
        // Restarting from the matrix saved at down keeps each move absolute, so scale and angle
        // don't compound across events.
        sticker.matrix.set(startMatrix)
        sticker.matrix.postScale(scale, scale, center.x, center.y)
        sticker.matrix.postRotate(angle(event) - startAngle, center.x, center.y)
        stickerView.invalidate()
    }

    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        onActionMove(stickerView, event)
    }

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(atan2(event.y - center.y, event.x - center.x).toDouble()).toFloat()
}
