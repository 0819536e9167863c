/*
 * Shows one line of text in a list row and can set its size from a named size level. Data's
 * primary constructor is private. Its secondary constructor fixes the key and uses MEDIUM, so
 * items built that way differ only by text. Those items share one id and are told apart only by
 * equality on the full data.
 */
package com.torvino.littlehotelier.view.item

import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

class SimpleTextItem(
    val data: Data
): ItemModel(("SimpleTextItem" + data.key).hashCode().toLong(), layoutId = R.layout.list_item_simple_text){

    data class Data private constructor(val key: String, val text: String, val size: String?){
        constructor(text: String) : this("payment_details_no_card", text, MEDIUM)
    }

    companion object{
        const val TINY = "tiny"
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleTextItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        val txt = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt)
        if (txt == null) {
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt))
        }
        // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
        itemView as FrameLayout
        txt.let { textView ->
            data.size?.let {
                val size = it
                val textSize = getUnitSPValue(size)

                textSize?.let { unitSP ->
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSP)
                }
            }
            textView.text = data.text
        }
    }

    /**
     * Maps a size name to sp, for example MEDIUM gives 14f, which is applied above as 14sp. Names
     * must match exactly, so "Medium" returns null.
     */
    private fun getUnitSPValue(size: String): Float? {
        return when (size) {
            TINY -> 11f
            SMALL -> 12f
            MEDIUM -> 14f
            LARGE -> 18f
            else -> null
        }
    }

}
