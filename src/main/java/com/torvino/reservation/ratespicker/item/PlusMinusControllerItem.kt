/*
 * Renders a list row with a title, an optional subtitle, a count and plus/minus buttons, and
 * reports taps as a +1 or -1 delta. onBindViewHolder copies Data into the views and routes both
 * buttons to whatever OnCountChangedListener the list supplies. equals and hashCode let the list
 * see whether a row's content changed.
 */
package com.torvino.reservation.ratespicker.item

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ListItemPlusMinusControllerBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setDebouncedClickListener

/**
 * itemId hashes a fixed prefix plus the title only, so value and the flags never change it, and
 * two rows with the same title get the same id.
 */
open class PlusMinusControllerItem(
    private val data: Data
) : ItemModel(
    itemId = ("PlusMinusControllerItem" + data.title).hashCode().toLong(),
    layoutId = R.layout.list_item_plus_minus_controller
) {
    class Data(
        val value: Int,
        val title: String,
        val subtitle: String?,
        val canAdd: Boolean,
        val canRemove: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (value != other.value) return false
            if (canAdd != other.canAdd) return false
            return canRemove == other.canRemove
        }

        /**
         * hashCode mixes the same five fields that equals compares, counting a null subtitle as 0
         * and each Boolean as 1 or 0.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + value
            result = 31 * result + (if (canAdd) 1 else 0)
            result = 31 * result + (if (canRemove) 1 else 0)
            return result
        }

        override fun toString(): String =
            "Data(title=$title, subtitle=$subtitle, value=$value, canAdd=$canAdd, canRemove=$canRemove)"
    }

    interface OnCountChangedListener {
        fun onCountChanged(item: PlusMinusControllerItem, delta: Int)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        ListItemPlusMinusControllerBinding.bind(viewHolder.itemView).apply {

            tvTitle.text = data.title
            // tvSubtitle is written only when subtitle is non-null.
            data.subtitle?.let { tvSubtitle.text = it }

            tvValue.text = data.value.toString()

            // Each button shows an enabled or disabled icon according to its flag, and isEnabled
            // below follows the same flags.
            if (data.canRemove) {
                btnMinus.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_minus_reservation))
            } else {
                btnMinus.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_minus_reservation_disabled))
            }

            if (data.canAdd) {
                btnPlus.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_plus_reservation))
            } else {
                btnPlus.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_plus_reservation_disabled))
            }

            // The provider is called on every tap rather than once at bind time, and its result is
            // cast; if it is null or not an OnCountChangedListener, the tap does nothing.
            btnPlus.setDebouncedClickListener {
                (onClickListenerProvider() as? OnCountChangedListener)?.onCountChanged(
                    this@PlusMinusControllerItem,
                    +1
                )
            }
            btnMinus.setDebouncedClickListener {
                (onClickListenerProvider() as? OnCountChangedListener)?.onCountChanged(
                    this@PlusMinusControllerItem,
                    -1
                )
            }

            btnPlus.isEnabled = data.canAdd
            btnMinus.isEnabled = data.canRemove
        }
    }

    /**
     * The two items are equal only when the other object is a PlusMinusControllerItem or a
     * subclass, ItemModel's own equals agrees, and both Data match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlusMinusControllerItem) return false
        if (!super.equals(other)) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + data.hashCode()
    }
}
