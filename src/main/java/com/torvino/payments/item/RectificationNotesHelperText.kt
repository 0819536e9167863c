/*
 * Adds a helper row for rectification notes with a fixed id, whose learn-more text reports taps to
 * the screen's click listener if it implements LearnMoreListener.
 */
package com.torvino.payments.item

import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ListItemRectificationNotesHelperTextBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class RectificationNotesHelperText :
    ItemModel(
        itemId = -28021918,
        layoutId = R.layout.list_item_rectification_notes_helper_text,
    ) {
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
        ListItemRectificationNotesHelperTextBinding.bind(viewHolder.itemView).run {
            // The listener is fetched at tap time, and the safe cast means a listener without this
            // interface simply ignores the tap.
            tvLearnMore.setOnClickListener {
                (onClickListenerProvider() as? LearnMoreListener)?.onLearnMoreClicked()
            }
        }
    }

    interface LearnMoreListener {
        fun onLearnMoreClicked()
    }
}
