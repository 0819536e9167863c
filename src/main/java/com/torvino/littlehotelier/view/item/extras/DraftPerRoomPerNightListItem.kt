package com.torvino.littlehotelier.view.item.extras

import currency.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import helpers.setViewVisible
import com.torvino.littlehotelier.R

/**
 * Shows a per-room-per-night extra as one read-only line.
 */
class DraftPerRoomPerNightListItem(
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
        // This is always multiplied by nights, with no perNight check. Example: 2 rooms for 3
        // nights gives 6, and zero nights gives 0.
        val q = data.draft.roomQuantity * data.draft.nights
        binding.tvDescription1.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_room_per_night_with_quantity,
            price,
            q.toString()
        )

        // Every view's visibility is set so a reused view carries nothing over.
        binding.tvDescription1.setViewVisible(true)
        binding.tvDescription2.setViewVisible(false)
        binding.plusMinusContainer1.setViewVisible(false)
        binding.plusMinusContainer2.setViewVisible(false)

    }
}
