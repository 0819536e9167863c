package com.torvino.littlehotelier.view.item.extras

import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import helpers.setViewVisible
import com.torvino.littlehotelier.R

/**
 * Shows a per-booking extra as a fixed label only, with no price and no plus-minus controls.
 */
class DraftPerBookingListItem(
    data: DraftBaseListItem.DraftData
) : DraftBaseListItem(data) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
        // itemView must be inflated from the plus-minus extra layout for this bind to find its
        // views.
        val binding = PlusMinusExtraBinding.bind(viewHolder.itemView)
        binding.extraName.text = data.draft.title
        binding.tvDescription1.text = viewHolder.itemView.resources.getString(R.string.extras_per_booking)
        // All four views get an explicit visibility so a reused view keeps nothing from its
        // previous bind.
        binding.tvDescription1.setViewVisible(true)
        binding.tvDescription2.setViewVisible(false)
        binding.plusMinusContainer1.setViewVisible(false)
        binding.plusMinusContainer2.setViewVisible(false)
    }
}
