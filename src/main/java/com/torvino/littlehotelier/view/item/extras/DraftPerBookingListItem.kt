/*
 * Binds a draft extra charged once per booking, using the shared PlusMinusExtraBinding layout: the
 * row shows the extra's name and a fixed per-booking label, and has no price and no quantity
 * controls.
 */
package com.torvino.littlehotelier.view.item.extras

import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerBookingListItem(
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
        binding.tvDescriptionOne.text = viewHolder.itemView.resources.getString(R.string.extras_per_booking)
        // All four areas are set explicitly, because every draft row type in this package binds
        // the same layout and toggles these views differently.
        binding.tvDescriptionOne.setViewVisible(true)
        binding.tvDescriptionTwo.setViewVisible(false)
        binding.plusMinusContainerOne.setViewVisible(false)
        binding.plusMinusContainerTwo.setViewVisible(false)
    }
}
