/*
 * Binds a per-room-per-night draft extra as one read-only line. It pairs the room price, taken
 * from adultPrice with the optional currency prefix, with a room-night count, and all other areas
 * are hidden.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerRoomPerNightListItem(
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
        // Room-nights are rooms times nights, with no persisted check, unlike the
        // per-person-per-night row: 2 rooms for 3 nights gives 6, and zero nights gives 0.
        val q = data.draft.numberOfRooms * data.draft.lengthOfStay
        binding.tvDescriptionOne.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_room_per_night_with_quantity,
            price,
            q.toString()
        )

        binding.tvDescriptionOne.setViewVisible(true)
        binding.tvDescriptionTwo.setViewVisible(false)
        binding.plusMinusContainerOne.setViewVisible(false)
        binding.plusMinusContainerTwo.setViewVisible(false)

    }
}
