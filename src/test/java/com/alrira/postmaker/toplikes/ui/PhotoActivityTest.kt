/*
 * Robolectric tests of the photo editor, each opening PhotoActivity on a tiny 4 x 2 photo and
 * driving it through tab selection, list item clicks, the text popup and synthetic touches. They
 * cover frame and border overlays, rotation and flips, adding text stickers, the font panel's
 * opacity, colour and font choices and how OK, close and back treat them, and saving, which
 * charges coins for an overlay. The main looper is idled after each step, so posted work such as
 * list binding and popup display has run before the assertions.
 */
package com.alrira.postmaker.toplikes.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.pay.PayUtil
import com.alrira.postmaker.toplikes.textsticker.StickerView
import com.alrira.postmaker.toplikes.textsticker.TextSticker
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A 4 x 2 photo: red on the left half, blue on the right, green in the top left corner. */
    private fun photoUri(): Uri {
        // Tiny and asymmetric, so each rotate and flip moves the green pixel to a distinct place
        // that can be checked.
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        for (x in 0 until 4) for (y in 0 until 2) bitmap.setPixel(x, y, if (x < 2) Color.RED else Color.BLUE)
        bitmap.setPixel(0, 0, Color.GREEN)
        // Written to a file so that the activity loads it by Uri, as it would a picked photo.
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private lateinit var controller: ActivityController<PhotoActivity>

    private fun editor(): PhotoActivity {
        val intent = Intent(app, PhotoActivity::class.java).putExtra("uri", photoUri()).putExtra("photo", 0)
        // setup runs create, start and resume; the controller is kept for recreate.
        controller = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    private fun PhotoActivity.tab(index: Int) {
        // The tab indexes used below are 0 for frames, 1 for borders, 2 for rotate and flips, and
        // 3 for text.
        findViewById<TabLayout>(R.id.photo_bottom_tab_layout).getTabAt(index)!!.select()
        idle()
    }

    private fun PhotoActivity.clickListItem(listId: Int, position: Int, childId: Int = 0) {
        val list = findViewById<RecyclerView>(listId)
        // Scrolls the item into the list's range first, because positions off screen have no view
        // holder.
        list.scrollToPosition(position)
        // The list is measured and laid out 1080 px wide by hand, so the holder for the position
        // exists at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.left + 1080, list.bottom)
        // !! fails the test if the item still has no holder.
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) item else item.findViewById(childId)).performClick()
        idle()
    }

    private fun PhotoActivity.overlay() = findViewById<ImageView>(R.id.border_image).drawable

    private fun PhotoActivity.photo() = (findViewById<ImageView>(R.id.photo_pic).drawable as BitmapDrawable).bitmap

    private fun PhotoActivity.stickerView() = findViewById<StickerView>(R.id.sticker_view)

    /**
     * The last popup window the app showed, such as the text entry or the save dialog.
     */
    private fun popupView() = shadowOf(app).latestPopupWindow.contentView

    private fun PhotoActivity.addText(text: String) {
        tab(3)
        popupView().findViewById<EditText>(R.id.edt_content).setText(text)
        popupView().findViewById<View>(R.id.top_ok).performClick()
        idle()
    }

    /** A tap on the sticker's centre at the given time; taps closer than the double-tap timeout are a double tap. */
    private fun PhotoActivity.tapSticker(sticker: TextSticker, time: Long = 0) {
        val centre = sticker.center()
        // Down and up with no move in between make a tap; the time given decides whether two taps
        // form a double tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            stickerView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, centre.x, centre.y, 0))
        }
    }

    /** Picks a font on the font tab's first page and waits until the page's list has taken the mark; returns the mark's visibility. */
    private fun PhotoActivity.pickFont(position: Int): Int {
        findViewById<View>(R.id.rb_font_font).performClick()
        idle()
        val page = (findViewById<ViewPager2>(R.id.photo_font_vp).getChildAt(0) as RecyclerView)
        // Each page is a list whose first item wraps the list of fonts.
        val fonts = (page.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0) as RecyclerView
        fonts.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.text).performClick()
        val mark = { fonts.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.select).visibility }
        // Polls up to 100 times with 20 ms sleeps, about 2 s at most, because the list may take
        // the mark only after later rounds of work.
        for (i in 0 until 100) {
            idle()
            if (mark() == View.VISIBLE) break
            Thread.sleep(20)
        }
        // Read once more, so a timeout returns the last visibility and the caller's assertion
        // reports it.
        return mark()
    }

    /**
     * Null when no snackbar is showing.
     */
    private fun PhotoActivity.snackbarText() =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun framesAndBordersLayTheirOverlayAndClearTakesItOff() {
        val activity = editor()
        // Tab 0, frames, is selected at start; item 3 lays exhibition_03 over the photo.
        activity.clickListItem(R.id.photo_rv, 3)
        assertEquals(R.drawable.exhibition_03, shadowOf(activity.overlay()).createdFromResId)
        // The clear view inside item 0 removes the overlay.
        activity.clickListItem(R.id.photo_rv, 0, R.id.clear)
        assertNull(activity.overlay())

        // after a clear on the other tab, and after a clear while the item is off screen, a tap applies it again
        activity.clickListItem(R.id.photo_rv, 3)
        // A clear on the borders tab also removes a frame applied from tab 0, and the frame can be
        // applied again afterwards.
        activity.tab(1)
        activity.clickListItem(R.id.photo_rv, 0, R.id.clear)
        assertNull(activity.overlay())
        activity.tab(0)
        activity.clickListItem(R.id.photo_rv, 3)
        assertEquals(R.drawable.exhibition_03, shadowOf(activity.overlay()).createdFromResId)

        activity.tab(1)
        // Item 20 is far down the list, so clickListItem scrolls it in.
        activity.clickListItem(R.id.photo_rv, 20)
        assertEquals(R.drawable.border_exhibition_20, shadowOf(activity.overlay()).createdFromResId)
        activity.clickListItem(R.id.photo_rv, 0, R.id.clear)
        assertNull(activity.overlay())
        // Clicking the same item after a clear applies it again instead of treating it as already
        // picked.
        activity.clickListItem(R.id.photo_rv, 20)
        assertEquals(R.drawable.border_exhibition_20, shadowOf(activity.overlay()).createdFromResId)
    }

    @Test
    fun rotateAndFlipsBuildOnTheLast() {
        val activity = editor()
        activity.tab(2)
        // Item 0 turns the photo a quarter turn clockwise: 4 x 2 becomes 2 x 4, green moves from
        // (0,0) to (1,0), red is on top and blue below.
        activity.clickListItem(R.id.photo_rv, 0, R.id.icon)
        // turned clockwise: 2 x 4, the green corner now top right, red on top
        var photo = activity.photo()
        assertEquals(2, photo.width)
        assertEquals(Color.GREEN, photo.getPixel(1, 0))
        assertEquals(Color.RED, photo.getPixel(0, 1))
        assertEquals(Color.BLUE, photo.getPixel(0, 3))
        // Item 1 flips that result top to bottom: green goes from (1,0) to (1,3).
        activity.clickListItem(R.id.photo_rv, 1, R.id.icon)
        photo = activity.photo()
        assertEquals(Color.GREEN, photo.getPixel(1, 3))
        // Item 2 mirrors left to right: green goes to (0,3), and blue, which the flip had put on
        // top, reaches (1,0).
        activity.clickListItem(R.id.photo_rv, 2, R.id.icon)
        photo = activity.photo()
        assertEquals(Color.GREEN, photo.getPixel(0, 3))
        assertEquals(Color.BLUE, photo.getPixel(1, 0))
    }

    @Test
    fun addTextAddsAStickerRefusesEmptyAndCutsLongText() {
        val activity = editor()
        activity.tab(3)
        // Back from the popup drops the typed text and returns to tab 0.
        popupView().findViewById<EditText>(R.id.edt_content).setText("Cancelled")
        popupView().findViewById<View>(R.id.top_back).performClick()
        assertNull(activity.stickerView().currentSticker)
        assertTrue(activity.findViewById<TabLayout>(R.id.photo_bottom_tab_layout).getTabAt(0)!!.isSelected)
        // Empty text adds nothing and shows the add_text snackbar.
        activity.addText("")
        assertNull(activity.stickerView().currentSticker)
        assertEquals(app.getString(R.string.add_text), activity.snackbarText())

        activity.addText("Hello")
        assertEquals("Hello", (activity.stickerView().currentSticker as TextSticker).text)

        // OK closes the font panel that adding Hello opened and keeps that sticker.
        activity.findViewById<View>(R.id.photo_ok).performClick()
        activity.addText("x".repeat(40))
        // 40 characters are cut to 30, and the text_too_long snackbar shows.
        assertEquals(30, (activity.stickerView().currentSticker as TextSticker).text!!.length)
        assertEquals(app.getString(R.string.text_too_long), activity.snackbarText())
    }

    @Test
    fun fontPanelStylesTheStickerOkKeepsCloseDrops() {
        val activity = editor()
        activity.addText("Hello")
        val sticker = activity.stickerView().currentSticker as TextSticker
        // Adding text opens the font panel with 19 colour swatches and 3 font pages.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.font_function_group).visibility)
        assertEquals(19, activity.findViewById<RecyclerView>(R.id.font_color_group).adapter!!.itemCount)
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.photo_font_vp).adapter!!.itemCount)

        // Opacity 100 gives alpha 255, and picking colour 2 afterwards keeps that alpha.
        activity.findViewById<SeekBar>(R.id.seek_bar).progress = 100
        assertEquals(255, sticker.alpha)
        activity.findViewById<View>(R.id.rb_font_color).performClick()
        activity.clickListItem(R.id.font_color_group, 2)
        assertEquals(255, sticker.alpha)
        // the picked swatch is marked (scaled down), the first one no longer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val colors = activity.findViewById<RecyclerView>(R.id.font_color_group)
        assertEquals(listOf(1f, 0.8f), listOf(0, 2).map { colors.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.color).scaleX })
        // the picked font is marked once the page's list has taken the new selection
        assertEquals(View.VISIBLE, activity.pickFont(1))
        // The font pick sets a typeface on the sticker.
        assertNotNull(sticker.typeface)
        activity.findViewById<View>(R.id.photo_ok).performClick()
        // OK stores the panel's picks on the sticker, opacity 100, colour 2, font page 0 and font
        // 1, and returns to the main tools.
        assertEquals(listOf(100, 2, 0, 1), listOf(sticker.opacityPercent, sticker.colorPosition, sticker.fontPage, sticker.fontPosition))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_function_group).visibility)

        // back in the text popup leaves the sticker's opacity
        activity.tab(3)
        popupView().findViewById<View>(R.id.top_back).performClick()
        assertEquals(255, sticker.alpha)

        // a tap on the sticker opens the font panel again with its style; close keeps the sticker
        activity.tapSticker(sticker)
        // The panel opens with the sticker's stored opacity.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.font_function_group).visibility)
        assertEquals(100, activity.findViewById<SeekBar>(R.id.seek_bar).progress)
        // Close on an existing sticker leaves it in place.
        activity.findViewById<View>(R.id.photo_close).performClick()
        assertEquals(sticker, activity.stickerView().currentSticker)

        // Close on a sticker just added removes it, so no sticker is current.
        activity.addText("Dropped")
        activity.findViewById<View>(R.id.photo_close).performClick()
        assertNull(activity.stickerView().currentSticker)

        // opened again after the panel was reset, OK keeps the sticker's colour and font
        activity.tapSticker(sticker, 1000)
        // A second apart, so these are two single taps; the first makes the sticker current again
        // after the drop left none.
        activity.tapSticker(sticker, 2000)
        activity.findViewById<View>(R.id.photo_ok).performClick()
        // OK without new picks keeps the stored colour and font instead of the reset panel's
        // defaults.
        assertEquals(listOf(100, 2, 0, 1), listOf(sticker.opacityPercent, sticker.colorPosition, sticker.fontPage, sticker.fontPosition))

        // after the activity is recreated, as on rotation, the shown page marks a picked font
        val recreated = controller.recreate().get()
        // Lets the recreated activity's pages bind before text is added.
        idle()
        recreated.addText("Again")
        // On the recreated activity, font 2 on the shown page still takes the mark.
        assertEquals(View.VISIBLE, recreated.pickFont(2))
    }

    @Test
    fun saveWritesThePictureAndAnOverlayCosts50CoinsOrOpensTheStore() {
        val activity = editor()
        // With no overlay, saving costs nothing: one content resolver insert and the applied
        // toast.
        activity.findViewById<View>(R.id.photo_next).performClick()
        idle()
        assertEquals(app.getString(R.string.applied), ShadowToast.getTextOfLatestToast())
        assertEquals(1, shadowOf(app.contentResolver).insertStatements.size)

        // Frame item 1 is an overlay, so saving now asks for payment in a popup.
        activity.clickListItem(R.id.photo_rv, 1)
        activity.findViewById<View>(R.id.photo_next).performClick()
        // Confirming spends the 50 starting coins and writes a second picture.
        popupView().findViewById<View>(R.id.tv_ok).performClick()
        idle()
        assertEquals(0, PayUtil.getCoins())
        assertEquals(2, shadowOf(app.contentResolver).insertStatements.size)

        // At 0 coins the popup's button reads get_gold, and clicking it opens StoreActivity.
        activity.findViewById<View>(R.id.photo_next).performClick()
        assertEquals(app.getString(R.string.get_gold), popupView().findViewById<TextView>(R.id.tv_ok).text.toString())
        popupView().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
