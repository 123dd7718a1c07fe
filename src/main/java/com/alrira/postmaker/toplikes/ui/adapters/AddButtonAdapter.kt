/*
 * Shows a single row holding a clear button, and tapping it posts a BorderPositionChange with both
 * positions at -1 on the default EventBus. The row carries no data, so binding only attaches the
 * listener. The value -1 is the same one FrameAdapter keeps as its no-selection position.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.models.BorderPositionChange
import org.greenrobot.eventbus.EventBus

class AddButtonAdapter : RecyclerView.Adapter<AddButtonAdapter.AddButtonViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddButtonViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_button, parent, false)
        return AddButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddButtonViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * There is always exactly one row, whatever data exists elsewhere.
     */
    override fun getItemCount() = 1

    class AddButtonViewHolder(
            private val view: View
    ) : RecyclerView.ViewHolder(view){

        fun bind(){
            val clear = view.findViewById<ImageView>(R.id.clear)
            clear.setOnClickListener(ClearClickListener)
        }

        /**
         * One stateless listener object is shared by every holder, since the click needs nothing
         * from its row.
         */
        private object ClearClickListener: View.OnClickListener{
            override fun onClick(view: View) {
                EventBus.getDefault().post(BorderPositionChange(-1, -1))
            }
        }
    }
}
