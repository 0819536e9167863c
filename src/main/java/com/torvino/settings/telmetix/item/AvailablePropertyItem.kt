/*
 * Defines a list row for a property the user can switch to. It wraps an id and a name, binds the
 * name into the row layout, and reports taps on the row or its select button to a
 * PropertyClickListener.
 */
package com.torvino.settings.telmetix.item

import android.view.View
import com.torvino.littlehotelier.settings.databinding.ListItemAvailableBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class AvailablePropertyItem(data: AvailableItemData) : ItemModel(0L, false, 0, null) {

    private var data: AvailableItemData = data!!

    /**
     * Items are equal only when the base ItemModel state matches and both wrap the same data
     * object. AvailableItemData does not override equals, so two separate instances with equal id
     * and name still count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AvailablePropertyItem

        if (data != other.data) return false

        return true
    }

    /**
     * Combines the base hash with the data's identity hash, which keeps hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    fun getData() = data

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val binding = ListItemAvailableBinding.bind(viewHolder.itemView)

        binding.apply {
            // The listener is fetched on every tap rather than at bind time, so the one set when
            // the tap happens is used. A null listener, or one that is not a
            // PropertyClickListener, makes the tap do nothing.
            btnSelect.setOnClickListener {
                val clickListener = onClickListenerProvider()
                if (clickListener is PropertyClickListener) {
                    clickListener.onAvailablePropertyClicked(data!!, it)
                }
            }
            // Tapping anywhere on the row reports the same event as the select button and passes
            // the tapped view.
            root.setOnClickListener {
                val clickListener = onClickListenerProvider()
                if (clickListener is PropertyClickListener) {
                    clickListener.onAvailablePropertyClicked(data!!, it)
                }
            }
            txtTitle.text = data.name
        }
    }

    class AvailableItemData(
        val id: Long,
        val name: String
    )

    interface PropertyClickListener {
        fun onAvailablePropertyClicked(item: AvailableItemData, view: View)
    }
}
