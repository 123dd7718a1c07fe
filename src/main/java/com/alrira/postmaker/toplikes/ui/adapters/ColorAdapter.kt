/*
 * Lists color swatches and tracks one selected index, which the click handler updates and
 * announces as a ColorPositionChange(old, new) on the default EventBus. Binding happens in the
 * payload overload, where each row shows its drawable and, unless animation is off, scales to 0.8
 * if it is the selected index or back to 1 otherwise. The adapter makes no notify call after a
 * click, so rows change scale only when they are bound again.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.models.ColorBean
import com.alrira.postmaker.toplikes.models.ColorPositionChange
import org.greenrobot.eventbus.EventBus

class ColorAdapter : ListAdapter<ColorBean, ColorAdapter.ColorViewHolder>(ColorBean.diffCallback) {

    private var animationDisabled = false
    /**
     * Starts at 0, so the first swatch counts as selected before any click.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.color_item, parent, false)
        return ColorViewHolder(view)
    }

    // Binding is done in the payload overload
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) { }

    override fun onBindViewHolder(
            holder: ColorViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // Payloads are ignored, and every call rebinds the full row.
        holder.bind(getItem(position), position, animationDisabled)
    }

    fun setAnimationDisabled(disabled: Boolean) {
        animationDisabled = disabled
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // Tapping the swatch that is already selected posts nothing. The new index is
                    // stored before posting, so a rebind triggered by the event already sees it.
                    // For example, going from 2 to 5 posts (2, 5).
                    if (selectedPosition != bindingAdapterPosition){
                        val lastPos = selectedPosition
                        selectedPosition = bindingAdapterPosition
                        EventBus.getDefault().post(ColorPositionChange(lastPos, selectedPosition))
                    }
                }

            })
        }

        fun bind(item: ColorBean, position: Int, disableAnimation: Boolean){
            val image = itemView.findViewById<ImageView>(R.id.color)
            image.setImageResource(item.color)
            // With animation disabled the scale is left untouched, so a recycled view keeps
            // whatever scale it had.
            if (!disableAnimation){
                if (position == selectedPosition){
                    animateSelected(image)
                }else{
                    animateDeselected(image)
                }
            }
        }

        private fun animateSelected(image: ImageView){
            image.animate().setDuration(500)
            image.animate().scaleX(0.8f).scaleY(0.8f)
        }

        fun animateDeselected(image: ImageView){
            image.animate().setDuration(500)
            image.animate().scaleX(1f).scaleY(1f)
        }
    }
}
