/*
 * Binds a per-person-per-night draft extra as read-only text. Adult and child unit prices appear
 * with quantities on the two description lines, and both plus/minus containers are hidden. The
 * quantities shown depend on the draft's persisted flag, and the adjusted figure, not the raw
 * count, is what reaches the strings.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerPersonPerNightListItem(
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
        val priceAdult = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.adultPrice)}"
        val priceChild = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.childPrice)}"

        // As in calcTotalPrice, a persisted extra's quantity is used as is; any other is multiplied
        // by nights. Example: 2 adults, 3 nights gives 2 when persisted and 6 when not.
        val adultsQ = if (data.draft.persisted) data.draft.adultQuantity else data.draft.adultQuantity * data.draft.lengthOfStay
        val childrenQ = if (data.draft.persisted) data.draft.childQuantity else data.draft.childQuantity * data.draft.lengthOfStay

        // For an unsaved draft, zero nights makes both displayed quantities 0 whatever the adult
        // and child counts are.
        binding.tvDescriptionOne.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_adult_per_night_with_quantity,
            priceAdult,
            adultsQ.toString()
        )
        binding.tvDescriptionTwo.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_child_per_night_with_quantity,
            priceChild,
            childrenQ.toString()
        )
        // Only text lines are shown and no plus/minus controls, so quantities are not edited from
        // this row.
        binding.tvDescriptionOne.setViewVisible(true)
        binding.tvDescriptionTwo.setViewVisible(true)
        binding.plusMinusContainerOne.setViewVisible(false)
        binding.plusMinusContainerTwo.setViewVisible(false)
    }
}
