/*
 * Draws one option of a card-style picker list. Binding looks up the divider, check icon, spacer
 * and title views. It styles the title bold in the accent color when selected and shapes the card
 * from data.cardShape, which also decides the divider; the check icon follows the selection flag.
 * A click asks the provider for a PickerClickListener and hands it this item. The class is open,
 * but equals compares exact runtime classes, so a subclass instance never equals a base instance,
 * even with the same data.
 */
package com.torvino.littlehotelier.view.item.card

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import app.ui.card.CornerPosition
import app.ui.card.applyShape
import com.torvino.littlehotelier.R
import ids.tagId
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import androidx.viewbinding.ViewBindings

open class CardTextPickerItem(val data: Data) :
    ItemModel(
        itemId = tagId("CardTextPickerItem", data.title),
        layoutId = R.layout.list_item_card_picker
    ) {
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val itemView = viewHolder.itemView
        val dividerView = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.divider)
            )
        val checkIcon = ViewBindings.findChildViewById<View>(itemView, R.id.img_selected) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.img_selected)
            )
        val bottomSpace = ViewBindings.findChildViewById<View>(itemView, R.id.space_bottom) as Space?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.space_bottom)
            )
        val title = ViewBindings.findChildViewById<View>(itemView, R.id.txt_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt_title)
            )

        val content = itemView as ConstraintLayout

        // When selected, the title is a SpannableStringBuilder in bold and the accent color;
        // otherwise it is the plain string, which replaces any span left by an earlier bind of
        // this view.
        title.text = if(data.isSelected) SpannableStringBuilder().apply {
            bold{
                color(ContextCompat.getColor(title.context, R.color.accent)) {
                    append(data.title)
                }
            } } else data.title

        content.applyShape(data.cardShape)

        // The shape picks the divider: for a three-row group of TOP, MIDDLE and BOTTOM, only the
        // first two rows show one, and a single ROUNDED card shows none.
        val showDivider = when(data.cardShape) {
            CornerPosition.TOP -> true
            CornerPosition.ROUNDED -> false
            CornerPosition.MIDDLE -> true
            CornerPosition.BOTTOM -> false
        }
        dividerView.setVisible(View.GONE, showDivider)
        checkIcon.setVisible(View.GONE, data.isSelected)

        content.setOnClickListener {
            // The listener is looked up at click time; a null or non-picker listener makes the
            // click do nothing.
            val listener = onClickListenerProvider() as? PickerClickListener ?: return@setOnClickListener
            listener.onPicked(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardTextPickerItem

        if (data != other.data) return false

        return true
    }

    override
    fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }


    interface PickerClickListener {
        fun onPicked(item: CardTextPickerItem)
    }

    /**
     * Data equality covers all three fields, and the item's equals and hashCode rely on it.
     */
    data class Data(val title: String, val cardShape: CornerPosition, val isSelected: Boolean)
}
