/*
 * Lists StoreBean items through a data-bound row and posts the tapped StoreBean itself on the
 * default EventBus. Each holder sets its click listener once, at creation, and binding only swaps
 * the item variable on the binding.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.databinding.ElementItemBinding
import com.alrira.postmaker.toplikes.models.StoreBean
import org.greenrobot.eventbus.EventBus

class ElementAdapter : ListAdapter<StoreBean, ElementAdapter.ElementViewHolder>(StoreBean.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ElementItemBinding>(
                inflater,
                R.layout.element_item,
                parent,
                false
        )
        return ElementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ElementViewHolder(
            private val binding: ElementItemBinding) : RecyclerView.ViewHolder(binding.root){

        init {
            // The listener reads binding.item at click time instead of capturing an item, so a
            // recycled holder posts whichever item it currently shows. Before the first bind the
            // item is null, and a tap posts nothing.
            binding.setClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    binding.item?.let {
                        EventBus.getDefault().post(it)
                    }
                }

            })
        }

        fun bind(item: StoreBean){
            with(binding){
                binding.item = item
                // Applies the new item right away instead of on the next frame, so the row is
                // correct when RecyclerView measures it.
                executePendingBindings()
            }
        }
    }
}
