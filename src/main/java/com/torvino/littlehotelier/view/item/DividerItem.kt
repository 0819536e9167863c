/*
 * Binds a divider row whose left and right margins come from a size keyword. onBindViewHolder maps
 * marginHorizontal through getFloatValue to dp, converts that to pixels and applies the same value
 * to both sides. The margins are set only when the root's layout params support margins. The key
 * feeds only itemId, while equality and hash cover ItemModel plus marginHorizontal.
 */
package com.torvino.littlehotelier.view.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import android.view.ViewGroup
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemDividerBinding
import app.ui.helpers.dpToPx

class DividerItem(
    key: String,
    val marginHorizontal: String? = null
) : ItemModel(
    itemId = "DividerItem$key".hashCode().toLong(),
    layoutId = R.layout.list_item_divider
) {

    companion object{
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(ListItemDividerBinding.bind(viewHolder.itemView).root) {

            // Null or unknown keywords give 0 dp. For example, MEDIUM gives 16 dp, which dpToPx
            // converts before both margins receive it.
            val leftRightMarginPx = marginHorizontal?.let { getFloatValue(it) } ?: 0F
            val leftMargin = leftRightMarginPx
            val rightMargin = leftRightMarginPx
            // Other layout param types have no margin fields, so the margins are left untouched in
            // that case.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams // Cast to MarginLayoutParams
                leftMargin?.let {
                    layoutParams.leftMargin = context.resources.dpToPx(it)
                }
                rightMargin?.let {
                    layoutParams.rightMargin = context.resources.dpToPx(it)
                }
            }
        }
    }

    /**
     * Matching is exact, so any string other than the three constants, including a different
     * letter case, falls to 0.
     */
    private fun getFloatValue(margin: String?) = when(margin){
        SMALL -> 8F
        MEDIUM -> 16F
        LARGE -> 32F
        else -> 0F
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerItem) return false
        if (!super.equals(other)) return false
        if (marginHorizontal != other.marginHorizontal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (marginHorizontal?.hashCode() ?: 0)
        return result
    }
}
