/*
 * Binds a header row with a title and a next button whose visibility follows canGoToNext. A tap on
 * that button is passed on to a NextClickListener when the click provider supplies one. Equality
 * covers title, canGoToNext and id.
 */
package com.torvino.reservation.unallocated.assign.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.reservation.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible

class AssignRoomProgressIndicatorItem(
    val title: String,
    val canGoToNext: Boolean,
    val id: String = "AssignRoomProgressIndicatorItem"
) : ItemModel("AssignRoomProgressIndicatorItem$id".hashCode().toLong(), layoutId = R.layout.list_item_assign_room_progress_indicator) {

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val rootView = viewHolder.itemView
        // Error raised for the first required child view that cannot be found
        fun missingView(viewId: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(viewId))

        val btnNext = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.btn_next)
            ?: throw missingView(R.id.btn_next)
        val txtTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.txt_title)
            ?: throw missingView(R.id.txt_title)
        // The root of the item layout must be a ConstraintLayout
        rootView as ConstraintLayout

        txtTitle.text = title
        // View.INVISIBLE is passed to setVisible; an INVISIBLE view keeps its space in the layout.
        btnNext.setVisible(View.INVISIBLE, canGoToNext)
        // The listener is looked up on each tap; a null result or a listener of another type makes
        // the tap do nothing.
        btnNext.setOnClickListener {
            (onClickListenerProvider() as? NextClickListener)?.onNextClicked()
        }
    }

    /**
     * Equal only when the base check passes and title, canGoToNext and id all match, so a change
     * to any of them counts as changed content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as AssignRoomProgressIndicatorItem

        if (title != other.title) return false
        if (canGoToNext != other.canGoToNext) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + canGoToNext.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    interface NextClickListener {
        fun onNextClicked()
    }
}
