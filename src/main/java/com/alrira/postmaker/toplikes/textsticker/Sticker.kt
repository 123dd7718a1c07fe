package com.alrira.postmaker.toplikes.textsticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

/**
 * Something drawn by StickerView. Its content is laid out from (0, 0) to (width, height), and the
 * matrix places it in the view: position, scale and rotation. The horizontal flip is kept apart
 * from the matrix, so the corners, and the icons on them, keep their sides.
 */
abstract class Sticker {
    val matrix = Matrix()
    var isFlipped = false
        private set
    private var editing = false
    val isEditingEnabled: Boolean
        get() = editing

    abstract val width: Int
    abstract val height: Int

    protected abstract fun drawContent(canvas: Canvas)

    /**
     * True lets the view show this sticker's frame and icons while it is current. A new sticker
     * starts without them until the editor confirms its style.
     */
    fun setEditingEnabled(enabled: Boolean) {
        editing = enabled
    }

    fun flip() {
        isFlipped = !isFlipped
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        if (isFlipped) canvas.scale(-1f, 1f, width / 2f, height / 2f)
        drawContent(canvas)
        canvas.restore()
    }

    /**
     * The corners in view coordinates, as x, y pairs: top left, top right, bottom left, bottom
     * right. The order matches StickerIcon's gravity.
     */
    fun corners(): FloatArray {
        val points = floatArrayOf(0f, 0f, width.toFloat(), 0f, 0f, height.toFloat(), width.toFloat(), height.toFloat())
        matrix.mapPoints(points)
        return points
    }

    fun center(): PointF {
        val point = floatArrayOf(width / 2f, height / 2f)
        matrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point[0] in 0f..width.toFloat() && point[1] in 0f..height.toFloat()
    }
}
