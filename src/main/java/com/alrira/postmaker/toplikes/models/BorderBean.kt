/*
 * Holds one border or frame entry's thumbnail and exhibition drawable ids, a selection flag and a
 * type, with a DiffUtil callback for lists of them.
 */
package com.alrira.postmaker.toplikes.models

import androidx.recyclerview.widget.DiffUtil

/**
 * 画框，边框
 */
data class BorderBean(val thumbnail: Int , val exhibition: Int , var isSelect: Boolean , val type: Int){
    companion object{
        val diffCallback: DiffUtil.ItemCallback<BorderBean> = object :
                DiffUtil.ItemCallback<BorderBean>(){
            override fun areItemsTheSame(oldItem: BorderBean, newItem: BorderBean): Boolean {
                // Full data-class equality includes the mutable isSelect, so an entry whose flag
                // has changed counts as a different item.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: BorderBean, newItem: BorderBean): Boolean {
                return oldItem.isSelect == newItem.isSelect
            }
        }
    }
}
