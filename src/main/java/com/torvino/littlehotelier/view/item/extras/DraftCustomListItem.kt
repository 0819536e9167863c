package com.torvino.littlehotelier.view.item.extras

import app.list.ClickListener
import app.list.ItemViewHolder
import app.databinding2.PlusMinusExtraBinding
import app.datepicker2.setViewVisible
import com.torvino.littlehotelier.R
import formatting.AmountFormatter

class DraftCustomListItem(data: DraftBaseListItem.Data) : DraftBaseListItem(data) {

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        // The base bind runs first, so the values, handlers and total are set before this layout
        // shows a single quantity row.
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)

        with(PlusMinusExtraBinding.bind(viewHolder.itemView)) {
            extraName.text = data.draft.customName
            tvDescription1.setViewVisible(false)
            tvDescription2.setViewVisible(false)
            plusMinusContainer1.setViewVisible(true)
            // With the second row hidden, onSecondQuantityChanged can't fire from this item.
            plusMinusContainer2.setViewVisible(false)
            plusMinusOneTitle.text = viewHolder.itemView.resources.getString(R.string.extras_quantity)

            // The subtitle shows the per-unit customPrice; the base bind fills in the overall
            // total.
            extraTotalSubtitle.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_custom,
                (data.currency?.symbol) + " " + AmountFormatter.format(data.draft.customPrice)
            )
        }
    }
}
