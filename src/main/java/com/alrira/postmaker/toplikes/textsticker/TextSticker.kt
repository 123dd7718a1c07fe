package com.alrira.postmaker.toplikes.textsticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import kotlin.math.ceil

/**
 * Text on an optional background drawable. Setters change the paint only; resizeText lays the
 * text out again and updates the size.
 */
class TextSticker(private val context: Context) : Sticker() {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val padding = 8 * context.resources.displayMetrics.density
    private var drawable: Drawable? = null
    private var content: String? = null
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    private var layout: StaticLayout? = null

    override var width = 0
        private set
    override var height = 0
        private set

    val text: String?
        get() = content

    val isEmpty: Boolean
        get() = content.isNullOrEmpty()

    /**
     * Alpha of the text, 0..255. setTextColor overwrites it with the colour's own alpha.
     */
    var alpha: Int
        get() = textPaint.alpha
        set(value) {
            textPaint.alpha = value
        }

    var typeface: Typeface?
        get() = textPaint.typeface
        set(value) {
            textPaint.typeface = value
        }

    // The editor's panel values, stored so they can be loaded back into the panel.
    var opacityPercent = 50
        private set
    var colorPosition = 0
        private set
    var fontPage = 0
        private set
    var fontPosition = -1
        private set

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    fun setText(text: String) {
        content = text
    }

    /**
     * The size is in sp.
     */
    fun setTextSize(size: Float) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics)
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
    }

    fun setAlignment(alignment: Layout.Alignment) {
        this.alignment = alignment
    }

    fun applyStyle(opacityPercent: Int, colorPosition: Int, fontPage: Int, fontPosition: Int) {
        this.opacityPercent = opacityPercent
        this.colorPosition = colorPosition
        this.fontPage = fontPage
        this.fontPosition = fontPosition
    }

    /**
     * The layout is as wide as the longest line, and the sticker adds the padding around it.
     */
    @Suppress("DEPRECATION")
    fun resizeText() {
        val text = content ?: ""
        val textWidth = ceil(Layout.getDesiredWidth(text, textPaint)).toInt().coerceAtLeast(1)
        val newLayout = StaticLayout(text, textPaint, textWidth, alignment, 1f, 0f, false)
        layout = newLayout
        width = textWidth + (2 * padding).toInt()
        height = newLayout.height + (2 * padding).toInt()
    }

    override fun drawContent(canvas: Canvas) {
        drawable?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
        val textLayout = layout ?: return
        canvas.save()
        canvas.translate((width - textLayout.width) / 2f, (height - textLayout.height) / 2f)
        textLayout.draw(canvas)
        canvas.restore()
    }
}
