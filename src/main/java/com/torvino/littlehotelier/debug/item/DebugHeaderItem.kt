/*
 * Builds a debug list row that shows a single title. The title alone determines both the row's ID
 * and its equality. Binding sets the text, or throws if the layout has no `txt_title` view.
 */
package com.torvino.littlehotelier.debug.item

import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

/**
 * The ID is the hash of "DebugHeaderItem" plus the title, so two headers with the same title get
 * the same ID.
 */
class DebugHeaderItem(private val title: String) : ItemModel(
    itemId = "DebugHeaderItem$title".hashCode().toLong(),
    layoutId = R.layout.view_item_debug_header,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugHeaderItem) return false
        // The base class's equality must hold too, which probably covers fields such as the ID and
        // layout.
        if (!super.equals(other)) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        with(viewHolder.itemView) {
            val txtTitle = ViewBindings.findChildViewById<TextView>(this, R.id.txt_title)
            if (txtTitle != null) {
                // The item's root view is a LinearLayout
                this as LinearLayout
                txtTitle.text = title
            } else {
                // This throws instead of skipping the row, so a layout without `txt_title` fails
                // at bind time.
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.txt_title)}"
                )
            }
        }
    }
}
