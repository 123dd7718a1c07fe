/*
 * Runs a photo editor screen for the image Uri passed in the intent: the user overlays a frame or
 * a border, rotates or flips the photo, and adds text stickers styled by opacity, color and font.
 * A bottom TabLayout picks a page mode, which swaps the adapter of the single photo_rv list, and
 * the text tab opens an edit popup. Choices made in the adapters arrive as EventBus events on the
 * main thread and are handled by the @Subscribe methods. The panel fields seekProgress,
 * colorPosition, fontPosition and fontIndex are shared with the current text sticker:
 * syncTextStickerUi copies the sticker's style into them and applyTextStickerStyle writes them
 * back. Saving captures the photo group, and the cost popup comes first when photoChanged or
 * borderApplied is set.
 */
package com.alrira.postmaker.toplikes.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.databinding.PhotoBinding
import com.alrira.postmaker.toplikes.util.BitmapUtil
import com.alrira.postmaker.toplikes.util.ImageSaver
import com.alrira.postmaker.toplikes.util.TextInputUtil
import com.alrira.postmaker.toplikes.util.PackConfig.dpToPx
import com.alrira.postmaker.toplikes.models.BorderBean
import com.alrira.postmaker.toplikes.models.BorderPositionChange
import com.alrira.postmaker.toplikes.models.ColorBean
import com.alrira.postmaker.toplikes.models.ColorPositionChange
import com.alrira.postmaker.toplikes.models.FlipBean
import com.alrira.postmaker.toplikes.models.FontBeanAndPosition
import com.alrira.postmaker.toplikes.models.ResourceCatalog
import com.alrira.postmaker.toplikes.pay.PayUtil
import com.alrira.postmaker.toplikes.textsticker.DeleteIconEvent
import com.alrira.postmaker.toplikes.textsticker.FlipIconEvent
import com.alrira.postmaker.toplikes.textsticker.ScaleIconEvent
import com.alrira.postmaker.toplikes.textsticker.Sticker
import com.alrira.postmaker.toplikes.textsticker.StickerIcon
import com.alrira.postmaker.toplikes.textsticker.StickerView
import com.alrira.postmaker.toplikes.textsticker.TextSticker
import com.alrira.postmaker.toplikes.ui.adapters.AddButtonAdapter
import com.alrira.postmaker.toplikes.ui.adapters.ColorAdapter
import com.alrira.postmaker.toplikes.ui.adapters.ColorItemDecoration
import com.alrira.postmaker.toplikes.ui.adapters.FontPagerAdapter
import com.alrira.postmaker.toplikes.ui.adapters.FrameAdapter
import com.alrira.postmaker.toplikes.ui.adapters.IconAdapter
import com.alrira.postmaker.toplikes.ui.adapters.SpacingDecoration
import me.relex.circleindicator.CircleIndicator3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoActivity : AppCompatActivity(), PayUtil.PayCallback {
    /**
     * The catalog lists are read on first use; frames and borders back the two FrameAdapters, and
     * onMessage indexes them by the event's new position.
     */
    private val frames: List<BorderBean> by lazy { ResourceCatalog.frames }
    private val borders: List<BorderBean> by lazy { ResourceCatalog.borders }
    private val colors: List<ColorBean> by lazy { ResourceCatalog.colors }
    private val imageSaver: ImageSaver by lazy { ImageSaver() }

    /**
     * Frames and borders use the same adapter class with different lists; each is wrapped below in
     * a ConcatAdapter behind its own add-button adapter.
     */
    private val frameAdapter = FrameAdapter()
    private val borderAdapter = FrameAdapter()
    private val frameAddButtonAdapter = AddButtonAdapter()
    private val borderAddButtonAdapter = AddButtonAdapter()
    private val flipListAdapter = IconAdapter()
    private val colorAdapter = ColorAdapter()
    private lateinit var fontViewPagerAdapter: FontPagerAdapter
    private lateinit var frameHeaderAdapter: ConcatAdapter
    private lateinit var borderHeaderAdapter: ConcatAdapter

    /**
     * Cleared on a selection event and set again on the first scroll state change, toggling the
     * adapters' item animations.
     */
    private var frameScrolled = false
    private var colorScrolled = false
    /**
     * True while the main top bar and function group are visible, false while the font panel is
     * shown; sticker callbacks use it to decide which bar to switch to.
     */
    private var mainBarShown = true
    /**
     * The last list tab, 0 frames, 1 borders or 2 flips; the text tab (3) leaves it unchanged so
     * the edit popup's back button can reselect the previous tab.
     */
    private var pageMode = 0
    /**
     * Opacity percent for the current sticker, 0..100; 50 is also the value resetFontState
     * restores.
     */
    private var seekProgress = 50
    private var colorPosition = 0
    private var fontPosition = 0
    /**
     * Starts at -1, the value resetFontState restores before any font is chosen; onFont sets it
     * from the event's position.
     */
    private var fontIndex = -1
    /**
     * Index of the frame last shown as selected, so a clear can rebind that one item; -1 until a
     * frame is chosen.
     */
    private var selectedFramePosition = -1
    private var selectedBorderPosition = -1
    private var borderMode = false

    /**
     * False for a sticker just added through the popup, so closing the font panel removes it; true
     * once an existing sticker is edited or tapped.
     */
    private var textEditPending = false
    private var photoChanged = false
    /**
     * Set when a frame or border image is shown and cleared when it is removed; onMessage only
     * clears the image and rebinds when it is set.
     */
    private var borderApplied = false
    /**
     * Bitmap of the displayed photo; onPosition replaces it with each rotated or flipped copy and
     * shows the result.
     */
    private lateinit var photoBitmap: Bitmap
    /**
     * Set when a sticker is added, edited or tapped. onStickerSelected and the seek bar handler
     * check isInitialized before using it. The close and ok handlers use it directly.
     */
    private lateinit var currentTextSticker: TextSticker

    private lateinit var binding: PhotoBinding

    /**
     * Added only on the flip page and removed on the frame and border pages.
     */
    private val spacingDecoration = SpacingDecoration(dpToPx(32f), 0)

    /**
     * Rebuilds the bottom tabs from scratch; since TabLayout selects the first tab added to an
     * empty layout, the tab listener runs switchPageMode(0) and the list returns to frames.
     */
    private fun showMainMenu() {
        mainBarShown = true
        findViewById<View>(R.id.main_top_bar).isVisible = true
        findViewById<View>(R.id.font_top_bar).isVisible = false
        findViewById<View>(R.id.main_function_group).isVisible = true
        findViewById<View>(R.id.font_function_group).isVisible = false
        val tabLayout = findViewById<TabLayout>(R.id.photo_bottom_tab_layout)
        tabLayout.removeAllTabs()
        DataGenerator.getTabs().forEachIndexed { index, _ ->
            tabLayout.addTab(tabLayout.newTab().setCustomView(DataGenerator.createTabView(this, index)))
        }
    }

    /**
     * Shown before saving an edited photo; the button either sends the user to the store or spends
     * coins depending on the balance.
     */
    private fun showCostPopup() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_not_meet, null)
        // Passing focusable as true lets the popup take touches and the back key.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val btnOk = contentView.findViewById<TextView>(R.id.tv_ok)
        val tvDesc = contentView.findViewById<TextView>(R.id.tv_desc)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { popupWindow.dismiss() }
        // The activity is passed as the PayUtil.PayCallback, and its onSuccess is what saves the
        // picture.
        btnOk.setOnClickListener { _ ->
            // Without 50 coins the store opens, otherwise the coins are spent
            if (PayUtil.getCoins() < 50) {
                startActivity(Intent(this, StoreActivity::class.java))
            } else {
                PayUtil.spendCoins(this)
            }
            popupWindow.dismiss()
        }

        // Same 50-coin threshold as the click handler: with 49 coins the button reads as getting
        // gold, with 50 or more it confirms spending 50.
        if (PayUtil.getCoins() < 50) {
            btnOk.text = getString(R.string.get_gold)
            tvDesc.text = getString(R.string.fun_tips)
        } else {
            btnOk.text = getString(com.priletec.ads.R.string.ok)
            tvDesc.text = getString(R.string.gold_tips, 50)
        }

        // Lets the full-screen popup extend beyond the screen bounds rather than being clipped to
        // them.
        popupWindow.isClippingEnabled = false
        popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.photo_group), Gravity.CENTER, 0, 0)
    }

    /**
     * Swaps the main bars for the font bars and always opens on the transparency page.
     */
    private fun showFontMenu() {
        mainBarShown = false
        findViewById<View>(R.id.main_top_bar).isVisible = false
        findViewById<View>(R.id.font_top_bar).isVisible = true
        findViewById<View>(R.id.main_function_group).isVisible = false
        findViewById<View>(R.id.font_function_group).isVisible = true
        selectFontTab(0)
    }

    /**
     * Wires the font pager, color list, close and ok buttons, seek bar and font tabs; it must run
     * after setupMainPanel because fontViewPagerAdapter is lateinit and resetFontState uses it.
     */
    private fun setupFontPanel() {
        fontViewPagerAdapter = FontPagerAdapter(this)
        findViewById<ViewPager2>(R.id.photo_font_vp).apply {
            adapter = fontViewPagerAdapter
            this@PhotoActivity.findViewById<CircleIndicator3>(R.id.indicator).setViewPager(this)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Moving to another font page asks the adapter to restore the highlighted font
                    // on the shown page.
                    fontViewPagerAdapter.restoreSelection()
                }
            })
        }

        findViewById<RecyclerView>(R.id.font_color_group).apply {
            adapter = colorAdapter
            addItemDecoration(ColorItemDecoration(dpToPx(16f), dpToPx(16f)))
        }

        // Close discards a newly added sticker along with its panel values, but an edited existing
        // sticker keeps its stored style because applyTextStickerStyle is not called.
        findViewById<ImageView>(R.id.photo_close).setOnClickListener {
            if (!textEditPending) {
                resetFontState()
                if (!currentTextSticker.isEmpty) {
                    binding.stickerView.removeSticker(currentTextSticker)
                }
            }
            showMainMenu()
        }

        // Ok writes the panel values into the sticker before returning to the main bar.
        findViewById<ImageView>(R.id.photo_ok).setOnClickListener {
            applyTextStickerStyle()
            showMainMenu()
            currentTextSticker.setEditingEnabled(true)
        }

        fontViewPagerAdapter.registerAdapterDataObserver(findViewById<CircleIndicator3>(R.id.indicator).adapterDataObserver)
        findViewById<RecyclerView>(R.id.font_color_group)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Only the first scroll state change acts; onColor clears colorScrolled to turn
                // animations back on for the next selection.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!colorScrolled) {
                        colorScrolled = true
                        colorAdapter.setAnimationDisabled(colorScrolled)
                    }
                }
            })

        findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekProgress = progress
                // A recreated activity restores the progress before it has any sticker.
                if (!this@PhotoActivity::currentTextSticker.isInitialized) return
                val sticker = currentTextSticker
                // Progress is a percentage, alpha is 0..255
                sticker.alpha = (progress / 100f * 255).toInt()
                // Worked value: progress 50 gives 50 / 100f * 255 = 127.5, truncated to 127; 100
                // gives 255 and 0 gives 0.
                sticker.resizeText()
                binding.stickerView.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Each radio button maps to one font page, matching the indices used by selectFontTab.
        findViewById<RadioGroup>(R.id.bottom_tab_font_rg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_font_transparency -> selectFontTab(0)
                R.id.rb_font_color -> selectFontTab(1)
                R.id.rb_font_font -> selectFontTab(2)
            }
        }
    }

    /**
     * Reads the start tab ("photo", default 0) and the image Uri from the intent, then wires the
     * top bar, list scrolling, tabs and sticker callbacks.
     */
    private fun setupMainPanel() {
        val tabPosition = intent.getIntExtra("photo", 0)
        val photoUri = intent.getParcelableExtra<Uri>("uri")

        binding.mainTopBar.run {
            findViewById<ImageView>(R.id.photo_back).setOnClickListener { onBackPressed() }
            findViewById<TextView>(R.id.photo_next).setOnClickListener { }
        }

        binding.photoPic.setImageURI(photoUri)
        // Deferred with post so the bitmap is taken from the drawable once the view has been laid
        // out; onPosition transforms this bitmap, not the Uri.
        binding.photoPic.post {
            photoBitmap = BitmapUtil.toBitmap(binding.photoPic.drawable)
        }

        // This listener replaces the empty one set just above; an unchanged photo with no overlay
        // saves directly, otherwise the cost popup decides.
        findViewById<TextView>(R.id.photo_next).setOnClickListener {
            if (photoChanged || borderApplied) {
                showCostPopup()
            } else {
                savePic()
            }
        }

        // Same first-scroll pattern as the color list, but it switches off animations on both
        // frame and border adapters together.
        findViewById<RecyclerView>(R.id.photo_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!frameScrolled) {
                        frameScrolled = true
                        frameAdapter.setAnimationDisabled(frameScrolled)
                        borderAdapter.setAnimationDisabled(frameScrolled)
                    }
                }
            })

        val tabLayout = findViewById<TabLayout>(R.id.photo_bottom_tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The page mode is switched before the tab icons are recolored.
                switchPageMode(tab.position)

                // Recolors every tab: the selected one gets the pressed icon and color from
                // DataGenerator, the others the normal ones.
                var index = 0
                while (index <= tabLayout.tabCount) {
                    val icon = tabLayout.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.tab_image)
                    val label = tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)
                    if (index == tab.position) {
                        icon?.setImageResource(DataGenerator.mTabResPressed[index])
                        label?.setTextColor(ContextCompat.getColor(this@PhotoActivity, R.color.color_tab_pressed))
                    } else {
                        icon?.setImageResource(DataGenerator.mTabRes[index])
                        label?.setTextColor(ContextCompat.getColor(this@PhotoActivity, R.color.color_tab_normal))
                    }
                    index++
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Must follow addOnTabSelectedListener so the first tab's automatic selection runs
        // switchPageMode(0) and gives the list an adapter.
        showMainMenu()
        // Selects the intent's start tab; for example 3 opens the text popup at once, while 0 is
        // already selected and only counts as a reselect, which does nothing.
        tabLayout.getTabAt(tabPosition)?.select()

        binding.stickerView.setOnStickerOperationListener(object : StickerView.StickerOperationListener {
            // The font panel opens only from the main bar. The sticker's stored style is then
            // loaded into the controls, and close keeps this existing sticker.
            override fun onStickerEdited(sticker: Sticker) {
                // The StickerView only holds text stickers here, so the cast is unchecked beyond
                // that.
                currentTextSticker = sticker as TextSticker
                if (mainBarShown) showFontMenu()
                syncTextStickerUi()
                textEditPending = true
            }

            // A tap reopens the text popup with this sticker, so confirming there edits it instead
            // of adding a new one.
            override fun onStickerTapped(sticker: Sticker) {
                currentTextSticker = sticker as TextSticker
                showTextEditPopup(currentTextSticker)
                syncTextStickerUi()
                textEditPending = true
            }

            // Leaving the font panel by selecting on the canvas returns to the main bar, then
            // stores the panel values into the current sticker like the ok button does.
            override fun onStickerSelected() {
                if (!mainBarShown) {
                    showMainMenu()
                    currentTextSticker.setEditingEnabled(true)
                }
                if (this@PhotoActivity::currentTextSticker.isInitialized) applyTextStickerStyle()
            }
        })
    }


    /**
     * Builds the three corner icons with their click events and starts the sticker view with
     * editing switched off, the same state onResume restores.
     */
    private fun setupStickerView() {
        val deleteIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0)
        deleteIcon.setIconEvent(DeleteIconEvent())

        val scaleIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3)
        scaleIcon.setIconEvent(ScaleIconEvent())

        val flipIcon = StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1)
        flipIcon.setIconEvent(FlipIconEvent())

        binding.stickerView.apply {
            // The list order sets the order in which the view holds the icons; the second
            // constructor argument is passed as given.
            icons = listOf(deleteIcon, scaleIcon, flipIcon)
            setBackgroundColor(Color.TRANSPARENT)
            setEditingEnabled(false)
            isStickerEnabled = true
        }
    }

    /**
     * Creates a white, centered, 14-size sticker at alpha 128, adds it, makes it current and
     * resets the panel to defaults.
     */
    private fun addTextSticker(text: String) {
        val textSticker = TextSticker(this).apply {
            ContextCompat.getDrawable(applicationContext, R.drawable.sticker_abc_bg)?.let { setDrawable(it) }
            setText(text)
            setTextSize(14f)
            setTextColor(ContextCompat.getColor(this@PhotoActivity, android.R.color.white))
            setAlignment(Layout.Alignment.ALIGN_CENTER)
            alpha = 128
            resizeText()
        }
        binding.stickerView.addSticker(textSticker)
        currentTextSticker = textSticker
        // Marks the sticker as new, so closing the font panel without ok removes it again.
        textEditPending = false
        resetFontState()
    }

    /**
     * The editing flag is switched on for the capture and switched off again only inside the
     * callback, after the bitmap has been saved.
     */
    private fun savePic() {
        binding.stickerView.setEditingEnabled(true)
        imageSaver.captureView(binding.photoPicGroup, window) {
            imageSaver.saveBitmap(this, it)
            binding.stickerView.setEditingEnabled(false)
        }
    }

    /**
     * Keeps the radio buttons and the three font pages in step: page 0 shows the opacity seek bar,
     * 1 the color list, 2 the font pager.
     */
    private fun selectFontTab(page: Int) {
        findViewById<RadioButton>(R.id.rb_font_transparency).isChecked = page == 0
        findViewById<RadioButton>(R.id.rb_font_color).isChecked = page == 1
        findViewById<RadioButton>(R.id.rb_font_font).isChecked = page == 2
        findViewById<View>(R.id.font_seek_bar_alpha).isVisible = page == 0
        findViewById<RecyclerView>(R.id.font_color_group).isVisible = page == 1
        findViewById<View>(R.id.font_vp_group).isVisible = page == 2
    }

    /**
     * Edits the given sticker's text, or creates a new sticker when it is null; pendingText
     * follows every keystroke and is read only on confirm.
     */
    private fun showTextEditPopup(sticker: TextSticker?) {
        var pendingText = ""
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_text_edit, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val editText = contentView.findViewById<EditText>(R.id.edt_content)
        val ivBack = contentView.findViewById<ImageView>(R.id.top_back)
        val ivConfirm = contentView.findViewById<ImageView>(R.id.top_ok)

        // An existing sticker's text is loaded into the field, so confirming without typing keeps
        // it unchanged.
        sticker?.let {
            pendingText = it.text!!
            editText.setText(pendingText)
        }

        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        TextInputUtil.showKeyboard(editText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                pendingText = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Back abandons the edit and reselects the last list tab, undoing the switch to the text
        // tab.
        ivBack.setOnClickListener {
            findViewById<TabLayout>(R.id.photo_bottom_tab_layout).getTabAt(pageMode)?.select()
            popupWindow.dismiss()
        }

        ivConfirm.setOnClickListener { _ ->
            showFontMenu()
            // Empty text adds nothing and returns to the main bar.
            if (pendingText.isEmpty()) {
                Snackbar.make(binding.root, getString(R.string.add_text), Snackbar.LENGTH_SHORT).show()
                showMainMenu()
                popupWindow.dismiss()
                return@setOnClickListener
            }
            // Worked value: 45 typed characters keep the first 30 and show a warning; exactly 30
            // passes unchanged.
            if (pendingText.length > 30) {
                Snackbar.make(binding.root, getString(R.string.text_too_long), Snackbar.LENGTH_SHORT).show()
                pendingText = pendingText.subSequence(0, 30).toString()
            }
            // Editing reuses the sticker and refreshes it in place; only a new text goes through
            // addTextSticker, which resets the panel values.
            if (sticker != null) {
                sticker.setText(pendingText)
                sticker.resizeText()
                binding.stickerView.refreshSticker(sticker)
            } else {
                addTextSticker(pendingText)
            }
            popupWindow.dismiss()
        }

        popupWindow.isClippingEnabled = false
        popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.photo_group), Gravity.CENTER, 0, 0)
    }

    /**
     * Payment callback from PayUtil; a successful spend proceeds to saving the picture.
     */
    override fun onSuccess() {
        savePic()
    }

    /**
     * Restores the panel defaults (opacity 50, color 0, font page 0, font -1) and pushes them into
     * the seek bar, color list and font pager; setting the progress also runs the seek bar
     * listener.
     */
    fun resetFontState() {
        seekProgress = 50
        colorPosition = 0
        fontPosition = 0
        fontIndex = -1
        findViewById<SeekBar>(R.id.seek_bar).progress = seekProgress
        colorAdapter.setSelectedPosition(colorPosition)
        colorAdapter.notifyDataSetChanged()
        fontViewPagerAdapter.selectFont(fontPosition, fontIndex)
    }

    /**
     * Applies the chosen color to the canvas's current sticker; with no current sticker the event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onColor(colorPositionChange: ColorPositionChange) {
        val sticker = binding.stickerView.currentSticker as TextSticker? ?: return
        // Changing the text color resets alpha, so it is restored afterwards
        val alpha = sticker.alpha
        sticker.setTextColor(ContextCompat.getColor(this, colors[colorPositionChange.newPosition].color))
        sticker.alpha = alpha
        sticker.resizeText()
        binding.stickerView.invalidate()
        // The panel position is updated here, and only reaches the sticker's stored style through
        // applyTextStickerStyle.
        colorPosition = colorPositionChange.newPosition
        colors[colorPositionChange.newPosition].isSelected = true
        colorScrolled = false
        colorAdapter.setAnimationDisabled(colorScrolled)
        // Both the new and the old position are rebound with a payload, so only the two affected
        // color swatches change.
        colorAdapter.notifyItemChanged(colorPositionChange.newPosition, 0)
        colorAdapter.notifyItemChanged(colorPositionChange.oldPosition, 0)
    }

    /**
     * Lists and ConcatAdapters must exist before setupMainPanel, because selecting the first tab
     * there runs switchPageMode, which assigns frameHeaderAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo)
        frameAdapter.submitList(frames)
        borderAdapter.submitList(borders)
        frameHeaderAdapter = ConcatAdapter(frameAddButtonAdapter, frameAdapter)
        borderHeaderAdapter = ConcatAdapter(borderAddButtonAdapter, borderAdapter)
        flipListAdapter.submitList(ResourceCatalog.flips)
        colorAdapter.submitList(colors)
        setupMainPanel()
        setupFontPanel()
        setupStickerView()
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregisters so events posted after destruction no longer reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Records the font's page and index, highlights it in the pager and loads the typeface from
     * the asset path given in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFont(fontBeanAndPosition: FontBeanAndPosition) {
        val sticker = binding.stickerView.currentSticker as TextSticker? ?: return
        fontPosition = fontBeanAndPosition.page
        fontIndex = fontBeanAndPosition.position
        fontViewPagerAdapter.selectFont(fontPosition, fontIndex)
        val typeface = Typeface.createFromAsset(assets, fontBeanAndPosition.fontBean.font)
        sticker.typeface = typeface
        sticker.resizeText()
        binding.stickerView.invalidate()
    }

    /**
     * Handles frame and border choices for the single borderImage overlay; borderMode, set by
     * switchPageMode, decides whether the position indexes frames or borders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(borderPositionChange: BorderPositionChange) {
        // A clear drops both lists' selection, also for items that are not bound now
        if (borderPositionChange.newPosition == -1) {
            frameAdapter.setSelectedPosition(-1)
            borderAdapter.setSelectedPosition(-1)
        }
        // Frame page: a real position shows that frame and moves the highlight, for example from
        // old 2 to new 5, by rebinding 2 and 5.
        if (!borderMode) {
            // A new position of -1 clears the applied frame
            if (borderPositionChange.newPosition == -1) {
                if (borderApplied) {
                    frameScrolled = false
                    frameAdapter.setAnimationDisabled(frameScrolled)
                    binding.borderImage.setImageResource(0)
                    frameAdapter.notifyItemChanged(selectedFramePosition, 1)
                    borderApplied = false
                }
                return
            }
            // Animations are re-enabled so the selection change animates on the frame list.
            frameScrolled = false
            frameAdapter.setAnimationDisabled(frameScrolled)
            borderApplied = true
            binding.borderImage.setImageResource(frames[borderPositionChange.newPosition].exhibition)
            BitmapUtil.toBitmap(binding.borderImage.drawable)
            if (borderPositionChange.oldPosition != -1) frameAdapter.notifyItemChanged(borderPositionChange.oldPosition, 0)
            selectedFramePosition = borderPositionChange.newPosition
            frameAdapter.notifyItemChanged(borderPositionChange.newPosition, 0)
            // Only one overlay can be shown, so the border list loses its highlight when a frame
            // is chosen.
            borderAdapter.setSelectedPosition(-1)
            return
        }

        // Border page follows the same steps as the frame page, against borders,
        // selectedBorderPosition and borderAdapter.
        if (borderPositionChange.newPosition == -1) {
            if (borderApplied) {
                frameScrolled = false
                borderAdapter.setAnimationDisabled(frameScrolled)
                binding.borderImage.setImageResource(0)
                borderAdapter.notifyItemChanged(selectedBorderPosition, 1)
                borderApplied = false
            }
            return
        }
        frameScrolled = false
        borderAdapter.setAnimationDisabled(frameScrolled)
        borderApplied = true
        binding.borderImage.setImageResource(borders[borderPositionChange.newPosition].exhibition)
        BitmapUtil.toBitmap(binding.borderImage.drawable)
        if (borderPositionChange.oldPosition != -1) borderAdapter.notifyItemChanged(borderPositionChange.oldPosition, 0)
        selectedBorderPosition = borderPositionChange.newPosition
        borderAdapter.notifyItemChanged(borderPositionChange.newPosition, 0)
        // Choosing a border likewise removes the frame list's highlight.
        frameAdapter.setSelectedPosition(-1)
    }

    /**
     * Flip list events: 0 rotates, 1 flips with horizontal false, 2 with horizontal true; any
     * other position does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPosition(flipBean: FlipBean) {
        when (flipBean.position) {
            0 -> {
                photoBitmap = BitmapUtil.rotate(photoBitmap)
                binding.photoPic.setImageBitmap(photoBitmap)
            }

            1 -> {
                photoBitmap = BitmapUtil.flip(photoBitmap, horizontal = false)
                binding.photoPic.setImageBitmap(photoBitmap)
            }

            2 -> {
                photoBitmap = BitmapUtil.flip(photoBitmap, horizontal = true)
                binding.photoPic.setImageBitmap(photoBitmap)
            }
        }
    }

    /**
     * Editing is switched off whenever the screen returns to the foreground, matching the state
     * setupStickerView sets.
     */
    override fun onResume() {
        super.onResume()
        binding.stickerView.setEditingEnabled(false)
    }

    /**
     * Maps tab positions to list content: 0 frames and 1 borders through their ConcatAdapters, 2
     * the flip list, 3 the text popup without changing the list.
     */
    fun switchPageMode(position: Int) {
        when (position) {
            0 -> {
                borderMode = false
                findViewById<RecyclerView>(R.id.photo_rv).apply {
                    pageMode = 0
                    // Removing a decoration that was never added is allowed, so frames and borders
                    // always show without the flip spacing.
                    removeItemDecoration(spacingDecoration)
                    adapter = frameHeaderAdapter
                }
            }

            1 -> {
                borderMode = true
                findViewById<RecyclerView>(R.id.photo_rv).apply {
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    pageMode = 1
                    removeItemDecoration(spacingDecoration)
                    adapter = borderHeaderAdapter
                }
            }

            2 -> {
                findViewById<RecyclerView>(R.id.photo_rv).apply {
                    adapter = flipListAdapter
                    pageMode = 2
                    // RecyclerView accepts the same decoration more than once, so it is added only
                    // when none is present.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(spacingDecoration)
                    }
                }
            }

            // borderMode and pageMode stay as they were, so frame or border events still go to the
            // page that was last shown.
            3 -> showTextEditPopup(null)
        }
    }

    /**
     * Loads the sticker's stored style into the controls and the panel's values, the inverse of
     * applyTextStickerStyle. Changing the seek bar progress triggers its listener, which updates
     * seekProgress and the alpha.
     */
    fun syncTextStickerUi() {
        val sticker = currentTextSticker
        colorPosition = sticker.colorPosition
        fontPosition = sticker.fontPage
        fontIndex = sticker.fontPosition
        findViewById<SeekBar>(R.id.seek_bar).progress = sticker.opacityPercent
        colorAdapter.setSelectedPosition(sticker.colorPosition)
        colorAdapter.notifyDataSetChanged()
        fontViewPagerAdapter.selectFont(sticker.fontPage, sticker.fontPosition)
    }

    /**
     * Writes the panel values onto the current sticker in the order opacity, color, font page,
     * font index; syncTextStickerUi reads them back.
     */
    fun applyTextStickerStyle() {
        currentTextSticker.applyStyle(seekProgress, colorPosition, fontPosition, fontIndex)
    }
}
