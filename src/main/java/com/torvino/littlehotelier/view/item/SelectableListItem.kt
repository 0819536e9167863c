/*
 * Binds one choice in a selectable list: a card with a label and a selected-state icon that
 * reports the choice when tapped. The id comes from the choice's id, and equality checks only id
 * and isSelected, so two items that differ only in label compare equal. Binding looks up both
 * child views and fills in the label. It then styles the label by selection state and installs a
 * click handler that asks the provider for an OnItemSelectedListener.
 */
package com.torvino.littlehotelier.view.item

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import androidx.viewbinding.ViewBindings
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class SelectableListItem(val data: SelectableListItem.Data) : ItemModel(
        ("SelectableListItem" + data.id).hashCode().toLong(),
        layoutId = R.layout.list_item_selectable
    ) {
    interface OnItemSelectedListener {
        fun onItemSelected(item: SelectableListItem)
    }

    /**
     * label is the shown text, id identifies the choice and feeds the item id, and isSelected
     * drives the styling.
     */
    data class Data(val label: String, val id: String, val isSelected: Boolean)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SelectableListItem

        if (data.id != other.data.id) return false
        if (data.isSelected != other.data.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        result = 31 * result + data.isSelected.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        viewHolder.itemView.apply {
            (this as MaterialCardView).apply {
                var missingId = R.id.iv_selected_item
                // missingId follows the lookup in progress so the exception below names the absent
                // view.
                val ivSelectedItem = ViewBindings.findChildViewById<View>(this, R.id.iv_selected_item) as ImageView?
                if (ivSelectedItem != null) {
                    missingId = R.id.tv_item_label
                    val tvItemLabel = ViewBindings.findChildViewById<View>(this, R.id.tv_item_label) as TextView?
                    if (tvItemLabel != null) {
                        tvItemLabel.text = data.label

                        // The provider is read on each tap, and a null or non-matching listener
                        // makes the tap do nothing.
                        setDebouncedClickListener {
                            (onClickListenerProvider() as? OnItemSelectedListener)?.onItemSelected(this@SelectableListItem)
                        }

                        // Both branches set typeface and color, so a recycled card never keeps the
                        // styling of the item it showed last.
                        if (data.isSelected) {
                            tvItemLabel.setTypeface(null, Typeface.BOLD)
                            tvItemLabel.setTextColor(resources.getColor(R.color.text_action))
                        } else {
                            tvItemLabel.setTypeface(null, Typeface.NORMAL)
                            tvItemLabel.setTextColor(resources.getColor(R.color.text_secondary))
                        }

                        ivSelectedItem.setVisible(View.GONE, data.isSelected)
                        return
                    }
                }
                // Reached when either child view is missing from the card layout.
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
            }
        }
    }
}
