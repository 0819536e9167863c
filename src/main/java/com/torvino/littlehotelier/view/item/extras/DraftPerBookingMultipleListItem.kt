/*
 * Binds a per-booking draft extra whose quantity the user can adjust. Only the first plus/minus
 * container is shown, titled as a quantity. Its subtitle gives the per-booking price, built from
 * the draft's adult price, and both description lines are hidden.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerBookingMultipleListItem(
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
        binding.tvDescriptionOne.setViewVisible(false)
        binding.tvDescriptionTwo.setViewVisible(false)
        binding.plusMinusContainerOne.setViewVisible(true)
        binding.plusMinusContainerTwo.setViewVisible(false)
        binding.tvPlusMinusOneTitle.text = viewHolder.itemView.resources.getString(R.string.extras_quantity)
        // A missing currency or symbol drops the prefix entirely; otherwise the symbol and a space
        // come before the amount, so symbol € with a formatted 12.50 gives "€ 12.50", and no
        // symbol gives "12.50".
        val price = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.adultPrice)}"
        binding.tvPlusMinusOneSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_booking,
            price
        )
    }
}
