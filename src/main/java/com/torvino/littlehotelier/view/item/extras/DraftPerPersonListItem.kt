/*
 * Binds a per-person draft extra as read-only text, with both plus/minus containers hidden. Two
 * description lines show the adult and child unit prices with their quantities. Each price gets
 * the optional currency-symbol prefix used across these rows and is formatted from the draft's
 * adult or child price.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerPersonListItem(
    data: DraftBaseListItem.Data
) : DraftBaseListItem(data) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
        val binding = PlusMinusExtraBinding.bind(viewHolder.itemView)
        binding.tvExtraName.text = data.draft.name
        val price = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.adultPrice)}"
        // The child line applies the same symbol rule to childPrice, so the two lines differ only
        // in amount and quantity.
        val priceChild = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.childPrice)}"
        // Quantities are passed to the resource as strings, so two adults reach the string's
        // second argument as "2".
        binding.tvDescriptionOne.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_adult_with_quantity,
            price,
            data.draft.adultQuantity.toString()
        )
        binding.tvDescriptionTwo.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_child_with_quantity,
            priceChild,
            data.draft.childQuantity.toString()
        )
        binding.tvDescriptionOne.setViewVisible(true)
        binding.tvDescriptionTwo.setViewVisible(true)
        binding.plusMinusContainerOne.setViewVisible(false)
        binding.plusMinusContainerTwo.setViewVisible(false)
    }
}
