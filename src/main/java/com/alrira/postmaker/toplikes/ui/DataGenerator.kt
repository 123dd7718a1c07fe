/*
 * Supplies the editor's tab strip: normal and pressed icon arrays and a title list, all indexed by
 * tab position 0 to 3, and a factory that inflates one tab with its normal icon and title.
 */
package com.alrira.postmaker.toplikes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alrira.postmaker.toplikes.R

/**
 * The editor's four tabs: frame, border, rotate and text.
 */
object DataGenerator {
    val mTabRes = intArrayOf(R.drawable.tab_frame_nor, R.drawable.tab_border_nor, R.drawable.tab_rotate_nor, R.drawable.tab_text_nor)
    val mTabResPressed = intArrayOf(R.drawable.tab_frame_prs, R.drawable.tab_border_prs, R.drawable.tab_rotate_prs, R.drawable.tab_text_prs)
    private val mTabTitles = listOf(R.string.tab_frame, R.string.tab_border, R.string.tab_rotate, R.string.tab_text)

    fun getTabs(): List<Int> = mTabTitles

    fun createTabView(context: Context, position: Int): View {
        // Inflated without a parent, so the caller attaches it and the XML root's layout params
        // are dropped.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item, null)
        view.findViewById<ImageView>(R.id.tab_image).setImageResource(mTabRes[position])
        view.findViewById<TextView>(R.id.tab_text).setText(mTabTitles[position])
        return view
    }
}
