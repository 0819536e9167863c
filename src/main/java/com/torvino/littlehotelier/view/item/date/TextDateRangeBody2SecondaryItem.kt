/*
 * A list row model that shows a date range as two text fields plus a night count whose wording
 * depends on the number. Its identity comes from Data.id, and equality also compares the whole
 * Data, so a list diff can tell a changed row from a new one.
 */
package com.torvino.littlehotelier.view.item.date

import app.text.DraftTextBuilder
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemTextDateRangeBody2SecondaryBinding

/**
 * Rows whose Data carry the same id build their itemId from the same inputs. Data without an
 * explicit id all fall back to one shared default.
 */
class TextDateRangeBody2SecondaryItem(
    val data: Data
) : ItemModel(
    itemId = DraftTextBuilder.build("TextDateRangeBody2SecondaryItem", data.id),
    layoutId = R.layout.list_item_text_date_range_body_2_secondary,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false
        // Data is compared only after the base ItemModel comparison passes.
        if (!super.equals(other)) return false

        other as TextDateRangeBody2SecondaryItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        // A fresh binding is made on every bind. The nights text uses countNights twice: once to
        // choose the plural form and once as the format argument, so 1 picks the singular wording
        // and 3 the plural.
        with(ListItemTextDateRangeBody2SecondaryBinding.bind(viewHolder.itemView)) {
            txtFrom.text = data.from

            txtTo.text = data.to

            txtNights.text = txtNights.resources.getQuantityString(R.plurals.count_nights, data.countNights, data.countNights)
        }
    }

    data class Data(
        val from: String,
        val to: String,
        val countNights: Int,
        val id: String = "TextDateRangeBody2SecondaryItem"
    )
}
