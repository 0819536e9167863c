/*
 * Draws a card row with a title and an on/off switch. Binding finds the divider, spacer, switch
 * and title views, shapes the card and shows the divider only for TOP and MIDDLE shapes. It then
 * pushes the stored checked state into the switch. A switch change writes back into the item's own
 * isChecked and then notifies a ToggleListener if the provider returns one. The item therefore
 * holds mutable state that the view updates, and that state takes part in equals and hashCode.
 */
package com.torvino.littlehotelier.view.item.card

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.card.CornerPosition
import app.ui.card.applyShape
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torvino.littlehotelier.R
import ids.tagId
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import androidx.viewbinding.ViewBindings

/**
 * isChecked is a var because the switch listener overwrites it; it starts from the constructor
 * value.
 */
open class CardTextToggleItem(private val data: Data, private var isChecked: Boolean) :
    ItemModel(
        itemId = tagId("MoreItem", data.title),
        layoutId = R.layout.list_item_card_toggle
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        val dividerView = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.divider)
            )
        val bottomSpace = ViewBindings.findChildViewById<View>(itemView, R.id.space_bottom) as Space?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.space_bottom)
            )
        val toggle = ViewBindings.findChildViewById<View>(itemView, R.id.toggle) as SwitchMaterial?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.toggle)
            )
        val title = ViewBindings.findChildViewById<View>(itemView, R.id.txt_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt_title)
            )
        val content = itemView as ConstraintLayout

        title.text = data.title
        content.applyShape(data.cardShape)

        val showDivider = when(data.cardShape) {
            CornerPosition.TOP , CornerPosition.MIDDLE -> true
            CornerPosition.BOTTOM ,CornerPosition.ROUNDED -> false
        }

        dividerView.setVisible(View.GONE, showDivider)

        // The old listener is detached first; otherwise assigning isChecked on a recycled switch
        // would fire the listener from an earlier bind and report a change the user did not make.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = isChecked
        toggle.setOnCheckedChangeListener { _, checked ->
            this.isChecked = checked
            val listener = onClickListenerProvider() as? ToggleListener
            // A null or non-ToggleListener result only skips the notification; the state change
            // above has already happened.
            listener?.onToggled(this, checked)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardTextToggleItem

        if (data != other.data) return false
        // Because isChecked changes when the user toggles, the same instance can compare and hash
        // differently before and after a toggle.
        if (isChecked != other.isChecked) return false

        return true
    }

    override
    fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }


    interface ToggleListener {
        fun onToggled(item: CardTextToggleItem, isEnabled: Boolean)
    }

    data class Data(val title: String, val cardShape: CornerPosition)
}
