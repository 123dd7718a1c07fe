/*
 * Holds one store pack's coins label, price text and sku, with a DiffUtil callback for store
 * lists.
 */
package com.alrira.postmaker.toplikes.models

import androidx.recyclerview.widget.DiffUtil

data class StoreBean(val coins: String,val price: String,val sku: String){
    companion object{
        val diffCallback: DiffUtil.ItemCallback<StoreBean> = object :
                DiffUtil.ItemCallback<StoreBean>(){
            override fun areItemsTheSame(oldItem: StoreBean, newItem: StoreBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: StoreBean, newItem: StoreBean): Boolean {
                // Compares only the sku; DiffUtil calls this only after areItemsTheSame has found
                // all three fields equal.
                return oldItem.sku == newItem.sku
            }
        }
    }
}
