/*
 * Lists icons that each show one of two drawables, depending on whether their FlipBean is
 * selected, and posts the tapped FlipBean itself on the default EventBus. The adapter keeps no
 * selection of its own. The image comes only from item.isSelected, so a change appears only when
 * the row is bound again.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.databinding.IconItemBinding
import com.alrira.postmaker.toplikes.models.FlipBean
import org.greenrobot.eventbus.EventBus

class IconAdapter : ListAdapter<FlipBean, IconAdapter.IconViewHolder>(FlipBean.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<IconItemBinding>(
                inflater,
                R.layout.icon_item,
                parent,
                false
        )
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class IconViewHolder(private val binding: IconItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FlipBean){
            with(binding){
                // A new listener holding this bind's item is set each time, so a recycled holder
                // never posts the item it showed before.
                icon.setOnClickListener(IconClickListener(item))
                if (item.isSelected){
                    icon.setImageResource(item.selectedSrc)
                }else{
                    icon.setImageResource(item.noSelectedSrc)
                }
                // Flushes any pending data-binding work on this row now rather than on the next
                // frame.
                executePendingBindings()
            }
        }

        private class IconClickListener(
                val item: FlipBean
        ): View.OnClickListener{
            override fun onClick(view: View) {
                EventBus.getDefault().post(item)
            }
        }
    }
}
