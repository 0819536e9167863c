/*
 * Binds a per-person draft extra with separate editable adult and child quantities. Both
 * plus/minus containers are shown and both description lines are hidden, the reverse of the
 * read-only per-person row. Each container gets a title and a subtitle with the per-adult or
 * per-child unit price, prefixed by the currency symbol when one exists.
 */
package com.torvino.littlehotelier.view.item.extras

import formatting.AmountFormatter
import app.databinding2.PlusMinusExtraBinding
import app.list.ClickListener
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R

class DraftPerPersonMultipleListItem(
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
        binding.plusMinusContainerTwo.setViewVisible(true)
        binding.tvPlusMinusOneTitle.text =
            viewHolder.itemView.resources.getString(R.string.extras_adults_quantity)
        binding.tvPlusMinusTwoTitle.text =
            viewHolder.itemView.resources.getString(R.string.extras_children_quantity)

        val priceAdult = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.adultPrice)}"
        val priceChild = "${data.currency?.symbol?.let { "$it " } ?: ""}${AmountFormatter.format(data.draft.childPrice)}"
        // Subtitles carry only unit prices, not quantities or totals. This method sets no quantity
        // values in either plus/minus container.
        binding.tvPlusMinusOneSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_adult,
            priceAdult
        )
        binding.tvPlusMinusTwoSubtitle.text = viewHolder.itemView.resources.getString(
            R.string.extras_total_per_child,
            priceChild
        )
    }
}
