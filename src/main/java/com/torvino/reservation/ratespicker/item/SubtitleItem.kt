/*
 * Shows a title row with an optional subtitle; it equals another SubtitleItem when ItemModel's
 * equals agrees and both title and subtitle match.
 */
package com.torvino.reservation.ratespicker.item

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.RatesPickerSubtitleListItemBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id depends only on title, so rows that share a title share an id even when their subtitles
 * differ.
 */
class SubtitleItem(
    val data: Data
) : ItemModel(
    itemId = ("EditReservationSubtitleItem" + data.title).hashCode().toLong(),
    layoutId = R.layout.rates_picker_subtitle_list_item
) {
    data class Data(
        val title: String,
        val subtitle: String?
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        RatesPickerSubtitleListItemBinding.bind(viewHolder.itemView).apply {
            tvTitle.text = data.title
            // tvSubtitle is written only for a non-null subtitle.
            data.subtitle?.let { tvSubtitle.text = it }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SubtitleItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Data is a data class, so its hash covers title and subtitle, matching equals.
        result = 31 * result + data.hashCode()
        return result
    }

}
