/*
 * Describes a blank spacer row for an item list: a size name and a color resource become a
 * full-width height and a background on the layout's space view. The size name is checked only
 * when the item is bound, so an unknown name is accepted at construction and fails later.
 */
package com.torvino.littlehotelier.view.item

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R

/**
 * The key feeds only itemId, through the hash of "SpaceItem" followed by the key. Two spacers
 * built with the same key therefore share an id, whatever their size or color.
 */
class SpaceItem(
    key: String,
    val size: String,
    @ColorRes val color: Int = DEFAULT_COLOR
) : ItemModel(
    itemId = "SpaceItem${key}".hashCode().toLong(),
    layoutId = R.layout.list_item_space
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // After the parent's checks, size and color must both match. hashCode mixes the same two
        // fields, so equal spacers hash alike.
        if (!super.equals(other)) return false

        other as SpaceItem

        if (size != other.size) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + color
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        // The !! turns a layout without R.id.space into a NullPointerException.
        val itemView = viewHolder.itemView.findViewById<View>(R.id.space)!!

        itemView
        .applySize(size)
        .applyColor(color)
    }

    private fun View.applySize(size: String): View {
        // Each of the ten size names picks one spacing dimension, converted to whole pixels. For
        // example, "medium" resolves R.dimen.spacing_m. Any other string, including a different
        // casing such as "Medium", throws.
        val height = when (size) {
            XXSMALL -> resources.getDimensionPixelOffset(R.dimen.spacing_xxs)
            XSMALL -> resources.getDimensionPixelOffset(R.dimen.spacing_xs)
            SMALL -> resources.getDimensionPixelOffset(R.dimen.spacing_s)
            MEDIUM -> resources.getDimensionPixelOffset(R.dimen.spacing_m)
            LARGE -> resources.getDimensionPixelOffset(R.dimen.spacing_l)
            XLARGE -> resources.getDimensionPixelOffset(R.dimen.spacing_xl)
            XXLARGE -> resources.getDimensionPixelOffset(R.dimen.spacing_xxl)
            XXXLARGE -> resources.getDimensionPixelOffset(R.dimen.spacing_xxxl)
            XXXXLARGE -> resources.getDimensionPixelOffset(R.dimen.spacing_xxxxl)
            XXXSMALL -> resources.getDimensionPixelOffset(R.dimen.spacing_xxxs)
            else -> throw IllegalArgumentException("size $size not supported yet")
        }
        // New FrameLayout params replace whatever the view held, with width set to MATCH_PARENT
        // and height set to the resolved pixels.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return this
    }

    private fun View.applyColor(color: Int) : View {
        // color is a resource id resolved against the view's context at bind time; DEFAULT_COLOR
        // points at a transparent color.
        setBackgroundColor(ContextCompat.getColor(context, color))
        return this
    }

    companion object {
        const val XXSMALL = "xxsmall"
        const val XXXSMALL = "xxxsmall"
        const val XSMALL = "xsmall"
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
        const val XLARGE = "xlarge"
        const val XXLARGE = "xxlarge"
        const val XXXLARGE = "xxxlarge"
        const val XXXXLARGE = "xxxxlarge"
        @ColorRes const val DEFAULT_COLOR = R.color.transparent
    }
}
