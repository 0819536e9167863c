/*
 * Builds a list row that shows one notice text about credit cards. That text determines both the
 * row's ID and its equality. Binding writes the text into the `txt` view, or throws if the layout
 * lacks that view.
 */
package com.torvino.littlehotelier.feature.alvibex.item

import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

/**
 * The ID is the hash of "CreditCardNoticeItem" plus the text, so two notices with the same text
 * share an ID.
 */
class CreditCardNoticeItem(val text: String) : ItemModel(
    itemId = "CreditCardNoticeItem$text".hashCode().toLong(),
    layoutId = R.layout.list_item_credit_card_notice,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardNoticeItem) return false
        // Equality requires the base class's equality and the same text. The same text also yields
        // the same hash below.
        if (!super.equals(other)) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        with(viewHolder.itemView) {
            val textView = ViewBindings.findChildViewById<TextView>(this, R.id.txt)

            if (textView != null) {
                // The item's root view is a LinearLayout
                this as LinearLayout
                textView.text = text
            } else {
                // This throws instead of leaving the row empty, so a layout without `txt` fails as
                // soon as it is bound.
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.txt)}"
                )
            }
        }
    }
}
