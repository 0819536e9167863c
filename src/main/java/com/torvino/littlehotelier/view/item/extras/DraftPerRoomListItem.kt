/*
 * Binds a per-room draft extra as one read-only line. The adult price, prefixed by the currency
 * symbol when present, is shown with the booking's room count, and every other description and
 * plus/minus area is hidden.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerRoomListItem(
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
        // The quantity is numberOfRooms as stored, with no nights factor, unlike the
        // per-room-per-night row, and adultPrice serves as the room price.
        binding.tvDescriptionOne.text = viewHolder.itemView.resources.getString(R.string.extras_total_per_room_with_quantity, price, data.draft.numberOfRooms.toString())
        binding.tvDescriptionOne.setViewVisible(true)
        binding.tvDescriptionTwo.setViewVisible(false)
        binding.plusMinusContainerOne.setViewVisible(false)
        binding.plusMinusContainerTwo.setViewVisible(false)
    }
}
