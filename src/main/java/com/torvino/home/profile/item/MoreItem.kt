/*
 * A model for one row of the More screen list. onBindViewHolder fills the row from MoreItemData,
 * hides the optional parts whose data is null, shapes the card and attaches a click handler. The
 * id comes from the title, so two rows with the same title get the same id.
 */
package com.torvino.home.profile.item

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.card.CornerPosition
import app.ui.card.applyShape
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.home.R
import ids.tagId

/**
 * A row of the "More" screen: icon, title, optional subtitle and trailing icon, on a card whose
 * corners follow [MoreItemData.cardShape]. A click goes to the list's [MoreItemClickListener].
 */
open class MoreItem(val data: MoreItemData) :
    ItemModel(itemId = tagId("MoreItem", data.title), layoutId = R.layout.list_item_more) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        itemView.findViewById<TextView>(R.id.tv_title)!!.text = data.title
        val subTitle = itemView.findViewById<TextView>(R.id.tv_subtitle)!!
        subTitle.text = data.subTitle
        // The text is set even when it is null, so a recycled row never keeps an old subtitle
        // behind the hidden view.
        subTitle.setViewVisible(data.subTitle != null)
        itemView.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(data.iconRes)
        val trailing = itemView.findViewById<ImageView>(R.id.iv_trailing_icon)!!
        // When trailingIcon is null, the previous image stays set but the view is hidden on the
        // next line.
        data.trailingIcon?.let { trailing.setImageResource(it) }
        trailing.setViewVisible(data.trailingIcon != null)
        (itemView as ViewGroup).applyShape(data.cardShape)
        // The provider is called at click time, not bind time, so the list's current listener is
        // used. If that listener is not a MoreItemClickListener, the click is dropped.
        itemView.setOnClickListener { _: View ->
            (onClickListenerProvider() as? MoreItemClickListener)?.onMoreItemClick(this)
        }
    }

    /**
     * Because the class is open, comparing javaClass keeps a subclass instance from equalling a
     * plain MoreItem that holds the same data.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is MoreItem && javaClass == other.javaClass && data == other.data

    override fun hashCode(): Int = 31 * super.hashCode() + data.hashCode()

    /**
     * subTitle and trailingIcon default to null, which hides their views when binding.
     */
    data class MoreItemData(
        val title: String,
        val subTitle: String? = null,
        val iconRes: Int,
        val trailingIcon: Int? = null,
        val cardShape: CornerPosition
    )

    interface MoreItemClickListener {
        fun onMoreItemClick(item: MoreItem)
    }
}
