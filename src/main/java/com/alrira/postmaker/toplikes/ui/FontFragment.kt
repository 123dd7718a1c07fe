package com.alrira.postmaker.toplikes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.models.ResourceCatalog
import com.alrira.postmaker.toplikes.ui.adapters.FontAdapter

/**
 * One page of fonts; type is the page, as ResourceCatalog.getFonts counts them. It is kept in the
 * arguments, as the fragment manager restores a page through the empty constructor.
 */
class FontFragment() : Fragment() {
    constructor(type: Int, selectedPosition: Int = -1) : this() {
        arguments = Bundle().apply { putInt("type", type) }
        this.selectedPosition = selectedPosition
    }

    val type get() = requireArguments().getInt("type")
    private val adapter by lazy { FontAdapter(type) }
    private val fonts by lazy { ResourceCatalog.getFonts(type) }
    var selectedPosition = -1
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        showSelection()
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@FontFragment.adapter
        }
    }

    /**
     * A page that is not the selected one shows no font selected.
     */
    fun setTypeSelected(selected: Boolean) {
        if (!selected) {
            selectedPosition = -1
            showSelection()
        }
    }

    /**
     * Marks the font at position (-1: none) and makes this page the selected one.
     */
    fun selectItem(position: Int) {
        selectedType = type
        selectedPosition = position
        showSelection()
    }

    private fun showSelection() {
        adapter.submitList(fonts.mapIndexed { index, font -> font.copy(isSelected = index == selectedPosition) })
    }

    companion object {
        var selectedType = 0
    }
}
