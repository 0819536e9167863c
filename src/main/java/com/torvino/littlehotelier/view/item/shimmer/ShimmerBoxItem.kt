/*
 * Shows a placeholder box in a list, using a layout picked from a shimmer style, with no data to
 * bind. The stable id, equality and hash all come from the style and index.
 */
package com.torvino.littlehotelier.view.item.shimmer

import app.list.ClickListener
import app.list.ItemModel
import app.payment.ShimmerLayouts
import app.payment.ShimmerStyle

/**
 * Boxes with the same style and index get the same id, because it hashes the layout id and index.
 */
class ShimmerBoxItem(
    val shimmer: ShimmerStyle,
    val index: Int
) : app.list.ItemModel(
    (ItemModel.Companion.javaClass.simpleName + ShimmerLayouts.layoutResId(shimmer) + index.toString()).hashCode().toLong(),
    layoutId = ShimmerLayouts.layoutResId(shimmer)
) {
    // View type derived from the layout id
    override val itemType: Int
        get() = layoutId - 647099555

    /**
     * Nothing to bind; the layout alone draws the box.
     */
    override fun onBindViewHolder(
        viewHolder: app.list.ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a subclass instance never equals a ShimmerBoxItem.
        if (other?.javaClass != ShimmerBoxItem::class.java) return false
        if (!super.equals(other)) return false

        other as ShimmerBoxItem

        if (shimmer != other.shimmer) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + shimmer.hashCode()
        result = 31 * result + index
        return result
    }
}
