/*
 * A list row model that shows two error messages side by side, one for each form field. Binding
 * looks up tv_error_1 and then tv_error_2 and sets their texts from data1 and data2. If either
 * view is missing, it throws instead. Item id, hashCode and equals all come from both data
 * objects.
 */
package com.torvino.littlehotelier.view.item.form

import androidx.viewbinding.ViewBindings
import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * itemId hashes both ids together, so ids "a" and "b" give the hash of
 * "DoubleEditTextErrorItemab".
 */
class DoubleEditTextErrorItem(
    val data1: ErrorTextData,
    val data2: ErrorTextData
) : ItemModel(
    itemId = "DoubleEditTextErrorItem${data1.id}${data2.id}".hashCode().toLong(),
    layoutId = R.layout.list_item_double_edit_text_error
) {
    /**
     * text may be null, which a TextView shows as empty.
     */
    data class ErrorTextData(
        val id: String,
        val text: String?
    ) {
        override fun toString(): String = "Data(id=$id, text=$text)"
    }


    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data1.hashCode()
        result = 31 * result + data2.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleEditTextErrorItem) return false
        if (!super.equals(other)) return false

        if (data1 != other.data1) return false
        if (data2 != other.data2) return false

        return true
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Tracks the view currently being looked up, so the exception names the first one that is
        // absent.
        var missingId = R.id.tv_error_1
        val tvError1 = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.tv_error_1) as TextView?
        if (tvError1 != null) {
            missingId = R.id.tv_error_2
            val tvError2 = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.tv_error_2) as TextView?
            if (tvError2 != null) {
                // the item's root view must be a LinearLayout
                itemView as LinearLayout
                tvError1.text = data1.text
                tvError2.text = data2.text
                return
            }
        }
        // Reached only when one of the two views is missing; a successful bind returns earlier.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
