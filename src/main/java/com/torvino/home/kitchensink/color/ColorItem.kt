/*
 * A list item model for one palette entry. Its id comes from the entry's name, so two entries with
 * the same name share an id, while equality compares both the base model and the whole entry.
 */
package com.torvino.home.kitchensink.color

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.home.R
import ids.tagId

/**
 * A row of the kitchen sink's palette: a swatch of one colour resource beside its name.
 */
class ColorItem(val value: ColorEntry) :
    ItemModel(itemId = tagId("ColorItem", value.name), layoutId = R.layout.list_item_color) {

    /**
     * colorRes is a colour resource id. It is resolved at bind time against the row's own context.
     */
    data class ColorEntry(val name: String, @ColorRes val colorRes: Int)

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        itemView.findViewById<View>(R.id.color_swatch)!!
            .setBackgroundColor(ContextCompat.getColor(itemView.context, value.colorRes))
        itemView.findViewById<TextView>(R.id.txt_title)!!.text = value.name
    }

    /**
     * The identity check short-circuits. Otherwise both the base model's equality and the entry's
     * data-class equality must hold.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is ColorItem && super.equals(other) && value == other.value)

    /**
     * Combines the base hash with the entry's hash, in line with equals, so equal items hash
     * alike.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + value.hashCode()
}
