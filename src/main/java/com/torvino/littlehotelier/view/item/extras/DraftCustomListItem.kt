/*
 * A variant of the draft extra row for custom extras. It runs the base bind first, then rebinds
 * the same view to show the custom name, hide both descriptions and the second counter, and title
 * the first counter as a quantity with a price subtitle.
 */
package com.torvino.littlehotelier.view.item.extras

import app.list.ClickListener
import app.list.ItemViewHolder
import app.databinding2.PlusMinusExtraBinding
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R
import formatting.AmountFormatter

class DraftCustomListItem(data: DraftBaseListItem.Data) : DraftBaseListItem(data) {

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        // Base wiring of buttons, values and total happens here. The lines after change only
        // names, visibility and titles.
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)

        with(PlusMinusExtraBinding.bind(viewHolder.itemView)) {
            tvExtraName.text = data.draft.customName
            tvDescriptionOne.setViewVisible(false)
            tvDescriptionTwo.setViewVisible(false)
            plusMinusContainerOne.setViewVisible(true)
            plusMinusContainerTwo.setViewVisible(false)
            tvPlusMinusOneTitle.text = viewHolder.itemView.resources.getString(R.string.extras_quantity)

            // The price is prefixed by the currency symbol and a space when one exists, for
            // example "$ " plus the formatted customPrice.
            tvPlusMinusOneSubtitle.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_custom,
                (data.currency?.symbol?.let { "$it " } ?: "") + AmountFormatter.format(data.draft.customPrice)
            )
        }
    }
}
