/*
 * Describes a welcome list entry that fills the image-and-text layout from a title, a description
 * and a drawable resource. Its id is a hash of a fixed name plus the title, while equality and
 * hashing add the whole data value on top of the base class's own comparison.
 */
package com.torvino.session.create.item

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.session.R
import databinding.ImageTextBaseBinding

open class WelcomeItem(
    val data: Data
) : ItemModel(
    // No instance exists yet, so the simple name comes from the base class's companion
    itemId = (ItemModel.Companion.javaClass.simpleName + data.title).hashCode().toLong(),
    layoutId = R.layout.item_welcome
) {
    data class Data(
        val title: String,
        val description: String,
        @DrawableRes val image: Int
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelcomeItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int = super.hashCode() * 31 + data.hashCode()

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val viewBinding = ImageTextBaseBinding.bind(viewHolder.itemView)
        viewBinding.apply {
            description.setText(data.description)
            title.setText(data.title)
            image.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.context, data.image))
        }
    }
}
