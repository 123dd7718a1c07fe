package com.alrira.postmaker.toplikes.ui.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alrira.postmaker.toplikes.ui.FontFragment

class FontPagerAdapter(fragment: AppCompatActivity) : FragmentStateAdapter(fragment){

    private val fragments = arrayListOf(
            FontFragment(0), FontFragment(1), FontFragment(2)
    )

    init {
        // The pages that the activity restored are the ones shown again, so they take their places.
        fragment.supportFragmentManager.fragments.filterIsInstance<FontFragment>().forEach { fragments[it.type] = it }
    }

    override fun getItemCount(): Int = fragments.size

    // Each page the pager asks for is a new fragment with the selection of the one before it.
    override fun createFragment(position: Int): FontFragment =
        FontFragment(position, fragments[position].selectedPosition).also { fragments[position] = it }

    fun selectFont(type: Int, position: Int){
        fragments[0].setTypeSelected(type == 0)
        fragments[1].setTypeSelected(type == 1)
        fragments[2].setTypeSelected(type == 2)
        fragments[type].selectItem(position)
    }

    fun restoreSelection(){
        when(FontFragment.selectedType){
            0 -> {
                fragments[0].setTypeSelected(true)
                fragments[1].setTypeSelected(false)
                fragments[2].setTypeSelected(false)
            }

            1 -> {
                fragments[0].setTypeSelected(false)
                fragments[1].setTypeSelected(true)
                fragments[2].setTypeSelected(false)
            }

            2 -> {
                fragments[0].setTypeSelected(false)
                fragments[1].setTypeSelected(false)
                fragments[2].setTypeSelected(true)
            }
        }
    }

}
