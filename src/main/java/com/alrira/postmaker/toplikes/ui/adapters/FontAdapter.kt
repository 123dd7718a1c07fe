/*
 * Lists fonts, drawing each row's text in its own asset typeface with a check mark on the selected
 * entry, and posts a FontBeanAndPosition on the default EventBus when the text is tapped. The type
 * given to the adapter is handed to each holder and carried in every event, so a receiver can tell
 * which list the tap came from.
 */
package com.alrira.postmaker.toplikes.ui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.models.FontBean
import com.alrira.postmaker.toplikes.models.FontBeanAndPosition
import org.greenrobot.eventbus.EventBus

class FontAdapter(
        private val type: Int
) : ListAdapter<FontBean, FontAdapter.FontViewHolder>(FontBean.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_font, parent, false)
        return FontViewHolder(view, type)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        holder.bindItem(getItem(position), position)
    }

    class FontViewHolder(itemView: View, private val type: Int) : RecyclerView.ViewHolder(itemView){

        fun bindItem(item: FontBean, pos: Int){
            val text = itemView.findViewById<TextView>(R.id.text)
            // A fresh listener is set on every bind, and it captures the item and the position as
            // they were at that bind.
            text.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    EventBus.getDefault().post(FontBeanAndPosition(item, pos, type))
                }
            })
            val select = itemView.findViewById<ImageView>(R.id.select)
            // item.font is an asset path, and the typeface is loaded again on each bind.
            text.typeface = Typeface.createFromAsset(itemView.context.assets, item.font)
            select.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }


}
