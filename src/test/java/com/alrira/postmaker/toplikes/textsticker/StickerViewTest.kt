/*
 * Robolectric tests of StickerView with native graphics, so that drawn pixels can be read back.
 * Each test starts with a 400 x 400 view holding one blue-backed text sticker that is current and
 * editable. Delete, flip and scale icons are given gravities 0, 1 and 3, and a listener records
 * selected, edited and tapped callbacks in order. Touches are synthesised with a clock that moves
 * on 40 ms per event, so tests add a second or more between taps that must not count as a double
 * tap.
 */
package com.alrira.postmaker.toplikes.textsticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.hypot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerViewTest {
    private lateinit var activity: Activity
    private lateinit var view: StickerView
    private lateinit var sticker: TextSticker
    private val calls = mutableListOf<String>()
    /**
     * The event clock in milliseconds; each touch moves it on by 40.
     */
    private var time = 1000L

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = StickerView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(400, 400))
        // Measured and laid out by hand, so the view has its 400 x 400 size without waiting for a
        // layout pass.
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 400, 400)
        view.icons = listOf(
            StickerIcon(null, 0).apply { setIconEvent(DeleteIconEvent()) },
            StickerIcon(null, 1).apply { setIconEvent(FlipIconEvent()) },
            StickerIcon(null, 3).apply { setIconEvent(ScaleIconEvent()) }
        )
        view.setOnStickerOperationListener(object : StickerView.StickerOperationListener {
            override fun onStickerSelected() { calls += "selected" }
            override fun onStickerEdited(sticker: Sticker) { calls += "edited" }
            override fun onStickerTapped(sticker: Sticker) { calls += "tapped" }
        })
        sticker = newSticker("Hello")
        view.addSticker(sticker)
        // Editing must be on for the corner icons to respond; iconsNeedStickerEditingEnabled
        // checks the off case.
        sticker.setEditingEnabled(true)
    }

    private fun newSticker(text: String) = TextSticker(activity).apply {
        setDrawable(ColorDrawable(Color.BLUE))
        setText(text)
        setTextSize(14f)
        setTextColor(Color.WHITE)
        resizeText()
    }

    private fun touch(action: Int, x: Float, y: Float) {
        time += 40
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    private fun drag(x: Float, y: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        // The midpoint move gives the view a step between the down event and the end point, as a
        // real drag would.
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    /**
     * A tap is a drag that goes nowhere: down, two moves on the spot, then up, 160 ms in all.
     */
    private fun tap(x: Float, y: Float) = drag(x, y, x, y)

    /**
     * corners() holds x,y pairs, so corner g is read from indices 2g and 2g+1; corner 3, for
     * example, reads indices 6 and 7.
     */
    private fun corner(gravity: Int) = sticker.corners().let { Pair(it[gravity * 2], it[gravity * 2 + 1]) }

    private fun pixel(x: Float, y: Float): Int {
        // The whole view is drawn into a fresh transparent bitmap each time, so each call sees the
        // current state.
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x.toInt(), y.toInt())
    }

    @Test
    fun addedStickerIsCurrentAndDrawnOverTheView() {
        assertSame(sticker, view.currentSticker)
        val left = corner(0).first
        val centerY = sticker.center().y
        // 4 px inside the left edge at mid height lands on the blue background.
        assertEquals(Color.BLUE, pixel(left + 4, centerY))
        assertEquals(Color.TRANSPARENT, pixel(4f, 4f))
        view.removeSticker(sticker)
        assertEquals(Color.TRANSPARENT, pixel(left + 4, centerY))
    }

    @Test
    fun finalPictureDrawsStickerWithoutFrame() {
        val (left, top) = corner(0)
        val midX = sticker.center().x
        // With view editing off the top edge's midpoint is white; once editing is on, the frame
        // draws something else there, while the background inside stays blue.
        assertEquals(Color.WHITE, pixel(midX, top))
        view.setEditingEnabled(true)
        assertNotEquals(Color.WHITE, pixel(midX, top))
        assertEquals(Color.BLUE, pixel(left + 4, sticker.center().y))
    }

    @Test
    fun touchTapAndDoubleTapReportCallbacks() {
        val other = newSticker("Other")
        view.addSticker(other)
        // The second sticker is moved 100 px down so that taps at the first one's centre reach the
        // first sticker.
        other.matrix.postTranslate(0f, 100f)
        val c = sticker.center()
        tap(c.x, c.y)
        assertSame(sticker, view.currentSticker)
        assertEquals(listOf("selected"), calls)
        time += 1000
        tap(c.x, c.y)
        // A second tap on the sticker that is already current, a second later, reports selected
        // and then edited.
        assertEquals(listOf("selected", "selected", "edited"), calls)
        time += 1000
        calls.clear()
        tap(c.x, c.y)
        tap(c.x, c.y)
        // Two taps 160 ms apart: the first again gives selected and edited, and the second, a
        // double tap, gives selected and tapped.
        assertEquals(listOf("selected", "edited", "selected", "tapped"), calls)
        calls.clear()
        // A tap on empty space at (5, 5) reports nothing.
        tap(5f, 5f)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun draggingMovesSticker() {
        val c = sticker.center()
        // The sticker moves by the drag's full offset, and only selected is reported.
        drag(c.x, c.y, c.x + 50, c.y + 30)
        val moved = sticker.center()
        assertEquals(c.x + 50, moved.x, 0.5f)
        assertEquals(c.y + 30, moved.y, 0.5f)
        assertEquals(listOf("selected"), calls)
    }

    @Test
    fun iconsDeleteFlipAndScaleSticker() {
        val (flipX, flipY) = corner(1)
        // The flip icon sits on corner 1.
        tap(flipX, flipY)
        assertTrue(sticker.isFlipped)

        val c = sticker.center()
        val (x, y) = corner(3)
        val before = hypot(x - c.x, y - c.y)
        // Dragging the scale corner out to twice its distance from the centre doubles that
        // distance, within 1 px.
        drag(x, y, c.x + 2 * (x - c.x), c.y + 2 * (y - c.y))
        val (x2, y2) = corner(3)
        assertEquals(2 * before, hypot(x2 - c.x, y2 - c.y), 1f)

        val (deleteX, deleteY) = corner(0)
        // Delete clears the current sticker, after which a tap on its old centre reports nothing.
        tap(deleteX, deleteY)
        assertNull(view.currentSticker)
        tap(c.x, c.y)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun iconsNeedStickerEditingEnabled() {
        // With sticker editing off, the same corner tap does not flip it.
        sticker.setEditingEnabled(false)
        val (x, y) = corner(1)
        tap(x, y)
        assertFalse(sticker.isFlipped)
    }

    @Test
    fun textColourResetsAlphaThatTheEditorRestores() {
        // A text colour makes the sticker opaque again, so a caller that keeps opacity reads alpha
        // before setting the colour and sets it back afterwards, as done here.
        sticker.alpha = 128
        val alpha = sticker.alpha
        sticker.setTextColor(Color.RED)
        assertEquals(255, sticker.alpha)
        sticker.alpha = alpha
        assertEquals(128, sticker.alpha)
    }
}
