/*
 * Renders a list row that shows a note's text and a button labelled "add" or "edit" for one of
 * seven note kinds, chosen by whether the note is empty. The item id is a hash of the companion's
 * simple name joined with data.id and data.notes, so changing the note gives the row a new id;
 * equals and hashCode also take data into account. A click on the button passes this item to
 * whatever NotesClickListener the provider returns at click time.
 */
package com.torvino.littlehotelier.view.item.notes

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

// javaClass here resolves to the base class's companion object
class AddEditNotesItem(val data: Data) :
    ItemModel(ItemModel.javaClass.simpleName.plus(data.id).plus(data.notes).hashCode().toLong(), layoutId = R.layout.list_item_add_edit_notes) {

    /**
     * Looks up all three child views before setting any text or listener, and throws with the
     * view's resource name if the inflated layout lacks one of them.
     */
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        val btnEditNote = ViewBindings.findChildViewById<TextView>(itemView, R.id.btn_edit_note)
            ?: throw missingViewException(itemView, R.id.btn_edit_note)
        // The result is discarded; this lookup only makes binding fail when the container is
        // missing from the layout.
        ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.container_details_notes)
            ?: throw missingViewException(itemView, R.id.container_details_notes)
        val tvNotes = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_notes)
            ?: throw missingViewException(itemView, R.id.tv_notes)
        // The layout's root is a card
        itemView as MaterialCardView

        // The when is used as an expression, so it must cover every NoteType, and a new enum value
        // won't compile until it gets a label pair here. Null and "" both select the "add" string.
        btnEditNote.text = when (data.type) {
            NoteType.INTERNAL_NOTES -> if (data.notes.isNullOrEmpty()) viewHolder.itemView.resources.getString(R.string.reservation_details_add_internal_note)
            else viewHolder.itemView.resources.getString(R.string.reservation_details_edit_internal_note)
            NoteType.GUEST_NOTES -> if (data.notes.isNullOrEmpty()) viewHolder.itemView.resources.getString(R.string.reservation_details_add_guest_note)
            else viewHolder.itemView.resources.getString(R.string.reservation_details_edit_guest_note)
            NoteType.PAYMENT_NOTES -> if (data.notes.isNullOrEmpty()) viewHolder.itemView.resources.getString(R.string.payments_add_note)
            else viewHolder.itemView.resources.getString(R.string.payments_edit_note)
            NoteType.REFUND_NOTES -> if (data.notes.isNullOrEmpty()) viewHolder.itemView.resources.getString(R.string.payments_and_refunds_add_note)
            else viewHolder.itemView.resources.getString(R.string.payments_and_refunds_edit_note)
            // Both rectification kinds share one pair of labels.
            NoteType.REFUND_RECTIFICATION_NOTES,
            NoteType.PAYMENT_RECTIFICATION_NOTES -> if (data.notes.isNullOrEmpty()) viewHolder.itemView.resources.getString(R.string.payments_and_refunds_add_rectification_note)
            else viewHolder.itemView.resources.getString(R.string.payments_and_refunds_edit_rectification_note)
            NoteType.ROOM_CLOSURE_REASON -> if (data.notes.isNullOrEmpty())
                viewHolder.itemView.resources.getString(R.string.create_room_closure_add_reason)
            else viewHolder.itemView.resources.getString(R.string.create_room_closure_edit_reason)
        }
        tvNotes.text = data.notes
        // Visibility depends on the notes being non-empty, with View.GONE given as the hidden
        // state, so a null note and "" are treated alike.
        tvNotes.setVisible(View.GONE, !data.notes.isNullOrEmpty())
        btnEditNote.setDebouncedClickListener {
            // The provider is called on each click rather than once at bind time. If it returns
            // null or a listener that doesn't implement NotesClickListener, the click does
            // nothing.
            onClickListenerProvider()?.let { (it as? NotesClickListener)?.onNotesClicked(this@AddEditNotesItem) }
        }
    }

    /**
     * Two items are equal only when the base ItemModel considers them equal and their Data values
     * match field by field on id, notes and type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddEditNotesItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Combines the base hash with data's hash, in step with equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    interface NotesClickListener {
        fun onNotesClicked(item: AddEditNotesItem)
    }

    /**
     * A null notes value means there is no note yet, which selects the "add" label and counts as
     * empty for tv_notes visibility.
     */
    data class Data(val id: String, val notes: String?, val type: NoteType)

    enum class NoteType {
        INTERNAL_NOTES,
        GUEST_NOTES,
        PAYMENT_NOTES,
        REFUND_NOTES,
        PAYMENT_RECTIFICATION_NOTES,
        REFUND_RECTIFICATION_NOTES,
        ROOM_CLOSURE_REASON
    }

}

/**
 * getResourceName itself throws Resources.NotFoundException when the id is not a known resource.
 */
private fun missingViewException(itemView: View, id: Int) =
    NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(id)))
