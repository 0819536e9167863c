package com.torvino.littlehotelier.view.item.extras

import currency.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import helpers.setViewVisible
import com.torvino.littlehotelier.R

/**
 * Shows a per-person extra as read-only text: the adult and child prices, each with its quantity,
 * and no plus-minus controls.
 */
class DraftPerPersonListItem(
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
        val price = "${data.currency?.symbol} ${AmountFormatter.format(data.draft.adultPrice)}"
        // The child line uses childPrice with the same currency symbol as the adult line.
        val priceChild = "${data.currency?.symbol} ${AmountFormatter.format(data.draft.childPrice)}"
        binding.tvDescription1.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_adult_with_quantity,
            price,
            data.draft.adultQuantity.toString()
        )
        binding.tvDescription2.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_child_with_quantity,
            priceChild,
            data.draft.childQuantity.toString()
        )
        // Both description lines and both controls are set on every bind, so a reused view shows
        // nothing from earlier.
        binding.tvDescription1.setViewVisible(true)
        binding.tvDescription2.setViewVisible(true)
        binding.plusMinusContainer1.setViewVisible(false)
        binding.plusMinusContainer2.setViewVisible(false)
    }
}
