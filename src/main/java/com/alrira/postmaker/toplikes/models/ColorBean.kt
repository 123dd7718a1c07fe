/*
 * Holds a color resource id and a mutable selection flag, with a DiffUtil callback for lists of
 * them.
 */
package com.alrira.postmaker.toplikes.models

import androidx.recyclerview.widget.DiffUtil

/**
 * 颜色
 */
data class ColorBean(val color: Int, var isSelected: Boolean) {
    companion object{
        val diffCallback: DiffUtil.ItemCallback<ColorBean> = object :
                DiffUtil.ItemCallback<ColorBean>(){
            override fun areItemsTheSame(oldItem: ColorBean, newItem: ColorBean): Boolean {
                // Equality covers both fields, so toggling isSelected turns an entry into a
                // different item.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ColorBean, newItem: ColorBean): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }
}
