package com.torvino.littlehotelier.view.item.extras

import currency.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import helpers.setViewVisible
import com.torvino.littlehotelier.R

/**
 * Shows a per-person extra edited with two plus-minus controls: the first for adults, the second
 * for children.
 */
class DraftPerPersonMultipleListItem(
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
        // Both descriptions are hidden because the prices appear in the control subtitles instead.
        binding.tvDescription1.setViewVisible(false)
        binding.tvDescription2.setViewVisible(false)
        binding.plusMinusContainer1.setViewVisible(true)
        binding.plusMinusContainer2.setViewVisible(true)
        binding.plusMinusOneTitle.text =
            viewHolder.itemView.resources.getString(R.string.extras_adults_quantity)
        binding.plusMinusTwoTitle.text =
            viewHolder.itemView.resources.getString(R.string.extras_children_quantity)

        // Each subtitle shows only a unit price. The draft quantities are not displayed in this
        // layout.
        val priceAdult = "${data.currency?.symbol} ${AmountFormatter.format(data.draft.adultPrice)}"
        val priceChild = "${data.currency?.symbol} ${AmountFormatter.format(data.draft.childPrice)}"
        binding.plusMinusOneSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_adult,
            priceAdult
        )
        binding.plusMinusTwoSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_child,
            priceChild
        )
    }
}
