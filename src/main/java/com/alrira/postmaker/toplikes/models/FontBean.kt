/*
 * Holds a font file name and a mutable selection flag, with a DiffUtil callback for font lists.
 */
package com.alrira.postmaker.toplikes.models

import androidx.recyclerview.widget.DiffUtil

/**
 * 字体
 */
data class FontBean(val font: String, var isSelected: Boolean) {
    companion object{
        val diffCallback: DiffUtil.ItemCallback<FontBean> = object :
                DiffUtil.ItemCallback<FontBean>(){
            // Equality covers the name and isSelected together, so a changed flag makes DiffUtil
            // see a different item.
            override fun areItemsTheSame(oldItem: FontBean, newItem: FontBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FontBean, newItem: FontBean): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }
}
