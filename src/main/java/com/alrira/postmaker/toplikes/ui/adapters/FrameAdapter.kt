/*
 * Lists frame thumbnails with a badge label and tracks one selected position, which starts at -1
 * for none. A tap on another row stores its position and posts BorderPositionChange(old, new) on
 * the default EventBus, and the adapter makes no notify call itself. Binding is done in the
 * payload overload, where a payload of 1 first resets the selection. Each bound row then scales
 * its thumbnail and label to 0.8 if selected or to 1 otherwise, unless animation is disabled.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.models.BorderBean
import com.alrira.postmaker.toplikes.models.BorderPositionChange
import org.greenrobot.eventbus.EventBus

class FrameAdapter : ListAdapter<BorderBean, FrameAdapter.FrameViewHolder>(BorderBean.diffCallback) {

    private var animationDisabled = false
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_frame, parent, false)
        return FrameViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is reported with the add-button layout id as its view type, and every other
        // position with the frame layout id.
        return if (position == 0) R.layout.item_add_button else R.layout.item_frame
    }

    // Binding is done in the payload overload
    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) { }

    override fun onBindViewHolder(
            holder: FrameViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // A payload of 1 clears the current selection
        if (payloads.isNotEmpty()){
            // The reset happens before bind, so this row is drawn deselected. For example, with
            // the selection at 3, rebinding row 3 with payload 1 sets it to -1 and scales row 3
            // back to 1.
            if (payloads[0] == 1){
                selectedPosition = -1
            }
        }
        holder.bind(item = getItem(position), position, animationDisabled)
    }

    fun setAnimationDisabled(disabled: Boolean) {
        animationDisabled = disabled
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    inner class FrameViewHolder(
            private val view: View
    ) : RecyclerView.ViewHolder(view){

        init {
            view.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // Tapping the row that is already selected posts nothing. A first tap on row 4
                    // posts (-1, 4).
                    if (selectedPosition != bindingAdapterPosition){
                        val lastPos = selectedPosition
                        selectedPosition = bindingAdapterPosition
                        EventBus.getDefault().post(BorderPositionChange(lastPos, selectedPosition))
                    }
                }

            })
        }

        fun bind(item: BorderBean, position: Int, disableAnimation: Boolean){
            val image = view.findViewById<ImageView>(R.id.image)
            val pro = view.findViewById<TextView>(R.id.pro)
            image.setImageResource(item.thumbnail)
            if (!disableAnimation){
                if (position == selectedPosition){
                    animateSelected(image, pro)
                }else{
                    animateDeselected(image, pro)
                }
            }
        }

        private fun animateSelected(image: ImageView, pro: TextView){
            // View.animate() returns the same animator for a view, so the duration set here
            // applies to the scale started two lines below.
            image.animate().setDuration(500)
            pro.animate().setDuration(500)
            image.animate().scaleX(0.8f).scaleY(0.8f)
            pro.animate().scaleX(0.8f).scaleY(0.8f)
        }

        fun animateDeselected(image: ImageView, pro: TextView){
            image.animate().setDuration(500)
            pro.animate().setDuration(500)
            image.animate().scaleX(1f).scaleY(1f)
            pro.animate().scaleX(1f).scaleY(1f)
        }
    }
}
