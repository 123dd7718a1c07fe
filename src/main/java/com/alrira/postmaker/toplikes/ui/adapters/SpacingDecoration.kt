/*
 * Spaces list items apart: each item after the first gets the gap on its top and left.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The given gaps before every item but the first.
 */
class SpacingDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0, and -1 for a view no longer tied to an adapter position, leave the rect
        // unchanged.
        if (parent.getChildAdapterPosition(view) > 0) outRect.set(horizontal, vertical, 0, 0)
    }
}
