/*
 * Holds one flip option's normal and selected icon ids, its list position and selection state,
 * with a DiffUtil callback.
 */
package com.alrira.postmaker.toplikes.models

import androidx.recyclerview.widget.DiffUtil

data class FlipBean(val noSelectedSrc: Int , val selectedSrc: Int , val position: Int , val isSelected: Boolean){
    companion object{
        val diffCallback: DiffUtil.ItemCallback<FlipBean> = object :
                DiffUtil.ItemCallback<FlipBean>(){
            override fun areItemsTheSame(oldItem: FlipBean, newItem: FlipBean): Boolean {
                // Full equality across all four fields, isSelected included, so a bean whose
                // selection changed is treated as a different item.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FlipBean, newItem: FlipBean): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }
}
