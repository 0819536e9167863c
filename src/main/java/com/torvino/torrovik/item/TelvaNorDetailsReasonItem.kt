/*
 * Binds a reason row that offers either adding a reason or showing and editing the existing one,
 * chosen by whether the reason text is empty. The add and edit controls both go to the same
 * onReasonClick on the listener supplied at tap time. The id hashes ItemModel's companion class
 * name with the data's id and reason, so changing the reason text yields a new id. Equality only
 * adds a type check to ItemModel's own comparison.
 */
package com.torvino.torrovik.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.torrovik.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import views.ViewFinder

class TelvaNorDetailsReasonItem(val data: Data) : ItemModel(
    itemId = (ItemModel.Companion.javaClass.simpleName +
            data.id +
            data.reason).hashCode().toLong(),
    layoutId = R.layout.item_room_closure_reason
) {
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: Function0<ClickListener?>
    ) {
        val itemView = viewHolder.itemView
        // Reports a required child view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // This lookup and the one for txt_reason_header only confirm that the layout holds the
        // view. The results are unused, and a missing view throws.
        ViewFinder.findView<LinearLayout>(R.id.container_edit_reason, itemView)
            ?: throw missingView(R.id.container_edit_reason)
        val txtAddReason = ViewFinder.findView<TextView>(R.id.txt_add_reason, itemView)
            ?: throw missingView(R.id.txt_add_reason)
        val txtEditReason = ViewFinder.findView<TextView>(R.id.txt_edit_reason, itemView)
            ?: throw missingView(R.id.txt_edit_reason)
        val txtReason = ViewFinder.findView<TextView>(R.id.txt_reason, itemView)
            ?: throw missingView(R.id.txt_reason)
        ViewFinder.findView<TextView>(R.id.txt_reason_header, itemView)
            ?: throw missingView(R.id.txt_reason_header)

        // Each text view's visibility is tied to whether the reason is empty, with GONE passed as
        // the hidden state. With reason "" only the add link qualifies; with "Late checkout" the
        // edit link and the reason text do.
        txtAddReason.setVisible(View.GONE, data.reason.isEmpty())
        txtEditReason.setVisible(View.GONE, data.reason.isNotEmpty())
        txtReason.setVisible(View.GONE, data.reason.isNotEmpty())
        txtReason.text = data.reason
        // The provider is read at tap time. A listener that doesn't implement
        // TelvaNorReasonClickListener turns both taps into no-ops.
        txtEditReason.setOnClickListener {
            (onClickListenerProvider() as? TelvaNorReasonClickListener)?.onReasonClick()
        }
        txtAddReason.setOnClickListener {
            (onClickListenerProvider() as? TelvaNorReasonClickListener)?.onReasonClick()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelvaNorDetailsReasonItem) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int = super.hashCode()

    interface TelvaNorReasonClickListener {
        fun onReasonClick()
    }

    /**
     * Data() with no arguments gives a non-empty reason, so the edit path is shown, not the add
     * path.
     */
    data class Data(
        val id: String = "100",
        val reason: String = "reason no 1"
    )
}
