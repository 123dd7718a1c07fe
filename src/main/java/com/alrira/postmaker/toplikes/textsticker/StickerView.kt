/*
 * Keeps an ordered list of stickers drawn after the children, plus one current sticker. The
 * current sticker gets a frame and its corner icons only while its own editing flag is on and the
 * view is not in final-picture mode. A touch is matched first against the current sticker's icons,
 * then against the topmost sticker under the finger. A drag past the touch slop moves the current
 * sticker. A release without moving is a tap, and two taps on one sticker within the double-tap
 * timeout report it to the listener.
 */
package com.alrira.postmaker.toplikes.textsticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.hypot

/**
 * Draws stickers over its children and lets the user move them. The current sticker gets a frame
 * and the icons on its corners. A touch on a sticker selects it, a tap on the current sticker
 * edits it and a double tap on a sticker reports it as tapped.
 */
class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface StickerOperationListener {
        fun onStickerSelected()

        fun onStickerEdited(sticker: Sticker)

        fun onStickerTapped(sticker: Sticker)
    }

    /**
     * An icon's gravity, 0 to 3, indexes the corner pairs from Sticker.corners, both for drawing
     * and for hit tests.
     */
    var icons: List<StickerIcon> = emptyList()

    /**
     * False hides the stickers and lets touches pass through.
     */
    var isStickerEnabled = true
        set(value) {
            field = value
            invalidate()
        }

    var currentSticker: Sticker? = null
        private set

    private val stickers = mutableListOf<Sticker>()
    private var listener: StickerOperationListener? = null
    private var finalPicture = false
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // State of the touch in progress and of the last tap
    private var activeIcon: StickerIcon? = null
    /**
     * Whether the touched sticker was already current at down; only then can a single tap report
     * an edit.
     */
    private var wasCurrent = false
    private var moved = false
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var lastTapSticker: Sticker? = null
    private var lastTapTime = 0L

    /**
     * True draws the stickers as in the saved picture, without frame and icons. False shows them.
     */
    fun setEditingEnabled(enabled: Boolean) {
        finalPicture = enabled
        invalidate()
    }

    fun setOnStickerOperationListener(listener: StickerOperationListener) {
        this.listener = listener
    }

    /**
     * The sticker is centred in the view and becomes the current one.
     */
    fun addSticker(sticker: Sticker) {
        // Replaces any earlier matrix with a pure translation and reads the sizes as they are now,
        // e.g. a 200 x 100 sticker in a 1080 x 1920 view starts at (440, 910).
        sticker.matrix.setTranslate((width - sticker.width) / 2f, (height - sticker.height) / 2f)
        stickers.add(sticker)
        currentSticker = sticker
        invalidate()
    }

    fun removeSticker(sticker: Sticker) {
        stickers.remove(sticker)
        if (currentSticker === sticker) currentSticker = null
        invalidate()
    }

    /**
     * Redraws after the sticker's content has changed.
     */
    fun refreshSticker(sticker: Sticker) {
        if (sticker in stickers) invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!isStickerEnabled) return
        // List order is drawing order, so the last added sticker is on top; findSticker searches
        // from the end to match.
        stickers.forEach { it.draw(canvas) }
        val sticker = currentSticker ?: return
        if (!showsHandles(sticker)) return
        val c = sticker.corners()
        // The corners come as top left, top right, bottom left, bottom right, so the lines run TL,
        // TR, BR, BL and back around the turned box.
        canvas.drawLine(c[0], c[1], c[2], c[3], framePaint)
        canvas.drawLine(c[2], c[3], c[6], c[7], framePaint)
        canvas.drawLine(c[6], c[7], c[4], c[5], framePaint)
        canvas.drawLine(c[4], c[5], c[0], c[1], framePaint)
        icons.forEach { it.draw(canvas, c[it.gravity * 2], c[it.gravity * 2 + 1]) }
    }

    // Stickers drawn over the children take the touch before them.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_DOWN && isStickerEnabled &&
            (findIcon(event.x, event.y) != null || findSticker(event.x, event.y) != null)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isStickerEnabled) return false
        // Read before the when: down replaces activeIcon, while move and up must use the icon
        // chosen at down.
        val icon = activeIcon
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activeIcon = findIcon(event.x, event.y)
                activeIcon?.let {
                    it.event?.onActionDown(this, event)
                    return true
                }
                val sticker = findSticker(event.x, event.y) ?: return false
                wasCurrent = sticker === currentSticker
                currentSticker = sticker
                moved = false
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                invalidate()
                listener?.onStickerSelected()
            }
            MotionEvent.ACTION_MOVE -> {
                if (icon != null) {
                    icon.event?.onActionMove(this, event)
                } else if (moved || hypot(event.x - downX, event.y - downY) > touchSlop) {
                    moved = true
                    currentSticker?.matrix?.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (icon != null) {
                    icon.event?.onActionUp(this, event)
                    activeIcon = null
                } else if (!moved) {
                    currentSticker?.let { onTap(it, event.eventTime) }
                }
            }
            MotionEvent.ACTION_CANCEL -> activeIcon = null
        }
        return true
    }

    private fun onTap(sticker: Sticker, time: Long) {
        // E.g. with a 300 ms timeout, ups at 1000 and 1200 ms on the same sticker form a double
        // tap, while a second up at 1400 ms would not.
        if (sticker === lastTapSticker && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapSticker = null
            listener?.onStickerTapped(sticker)
        } else {
            lastTapSticker = sticker
            lastTapTime = time
            // A tap on an already current sticker reports an edit, so a double tap there sends an
            // edit first and then the tap.
            if (wasCurrent) listener?.onStickerEdited(sticker)
        }
    }

    private fun showsHandles(sticker: Sticker): Boolean = !finalPicture && sticker.isEditingEnabled

    private fun findIcon(x: Float, y: Float): StickerIcon? {
        val sticker = currentSticker ?: return null
        if (!isStickerEnabled || !showsHandles(sticker)) return null
        val c = sticker.corners()
        // Where icons overlap, the one later in the list wins, as it is drawn on top.
        return icons.lastOrNull { it.contains(c[it.gravity * 2], c[it.gravity * 2 + 1], x, y) }
    }

    private fun findSticker(x: Float, y: Float): Sticker? = stickers.lastOrNull { it.contains(x, y) }
}
