/*
 * Shows a helper text row in a list by putting data.text into the row's view, which must itself be
 * a TextView. Items are equal only when their base fields and Data match, so a changed message
 * counts as a different item.
 */
package com.torvino.littlehotelier.view.item.form

import android.view.View
import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.text.DraftTextBuilder
import com.heapanalytics.android.internal.HeapInternal
import com.torvino.littlehotelier.R

class EditTextHelperItem(val data: Data) : ItemModel(
    itemId = DraftTextBuilder.build("EditTextHelperItem", data.id),
    layoutId = R.layout.list_item_helper_text
) {
    data class Data(
        val id: String,
        val text: String?,
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView: View? = viewHolder.itemView
        /**
         * A null itemView fails at once with a NullPointerException naming rootView.
         */
        if (itemView == null) {
            throw NullPointerException("rootView")
        }
        /**
         * The cast fails if the layout's root view is not a TextView.
         */
        HeapInternal.suppress_android_widget_TextView_setText(itemView as TextView, data.text)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditTextHelperItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
