package com.torvino.littlehotelier.view.item.extras

import currency.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import helpers.setViewVisible
import com.torvino.littlehotelier.R

/**
 * Shows a per-booking extra whose count is edited with the first plus-minus control.
 */
class DraftPerBookingMultipleListItem(
    data: DraftBaseListItem.DraftData
) : DraftBaseListItem(data) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
        val binding = PlusMinusExtraBinding.bind(viewHolder.itemView)
        binding.extraName.text = data.draft.title
        binding.tvDescription1.setViewVisible(false)
        binding.tvDescription2.setViewVisible(false)
        // Only the first control is shown and the second is hidden on every bind.
        binding.plusMinusContainer1.setViewVisible(true)
        binding.plusMinusContainer2.setViewVisible(false)
        binding.plusMinusOneTitle.text = viewHolder.itemView.resources.getString(R.string.extras_quantity)
        // adultPrice serves as the single per-booking price. The text is the currency symbol, a
        // space, then the formatted amount.
        val price = "${data.currency?.symbol} ${AmountFormatter.format(data.draft.adultPrice)}"
        binding.plusMinusOneSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_booking,
            price
        )
    }
}
