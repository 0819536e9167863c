/*
 * Binds a row for one TelvaNor entry of a room, showing the room number, formatted start and end
 * dates and an optional description; a row tap reports the entry and room number back. Data allows
 * a null TelvaNor, in which case the room number still shows, the dates and description stay blank
 * and the row has no tap handler. Every referenced view is checked for before any text is set.
 */
package com.torvino.torrovik.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvino.littlehotelier.torrovik.R
import app.util.date.DateFormatter
import app.util.date.DateFormat2
import app.util.date.addDays
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.model.availability.TelvaNor
import app.ui.helpers.setVisible
import views.ViewFinder

/**
 * The id hashes uuid, room uuid, description and both dates. With a null telvaNor each part
 * becomes "null", so such items' ids don't depend on propertyRoomNumber.
 */
internal class TelvaNorListItem(val data: Data) : ItemModel(
    itemId = (TelvaNorListItem::class.java.simpleName + data.telvaNor?.uuid + data.telvaNor?.roomUuid + data.telvaNor?.description + data.telvaNor?.startDate + data.telvaNor?.endDate).hashCode().toLong(),
    layoutId = R.layout.list_item_room_closures
) {
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: Function0<ClickListener?>) {
        val itemView = viewHolder.itemView
        // Reports a required child view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // This lookup and the next only confirm the views exist; their results are unused.
        ViewFinder.findView<ConstraintLayout>(R.id.btn_add_closure, itemView)
            ?: throw missingView(R.id.btn_add_closure)
        ViewFinder.findView<ImageView>(R.id.tv_room_closure_divider, itemView)
            ?: throw missingView(R.id.tv_room_closure_divider)
        val txtTelvaNorDescription = ViewFinder.findView<TextView>(R.id.txt_room_closure_description, itemView)
            ?: throw missingView(R.id.txt_room_closure_description)
        val txtTelvaNorEndDate = ViewFinder.findView<TextView>(R.id.txt_room_closure_end_date, itemView)
            ?: throw missingView(R.id.txt_room_closure_end_date)
        val txtTelvaNorStartDate = ViewFinder.findView<TextView>(R.id.txt_room_closure_start_date, itemView)
            ?: throw missingView(R.id.txt_room_closure_start_date)
        val txtRoomName = ViewFinder.findView<TextView>(R.id.txt_room_name, itemView)
            ?: throw missingView(R.id.txt_room_name)

        val telvaNor = data.telvaNor
        // With no closure there is nothing to pass to the listener, so the handler of an earlier
        // binding is cleared.
        if (telvaNor != null) {
            // The handler captures the local non-null telvaNor, so it passes the entry seen at
            // bind time, while the listener itself is fetched at tap time.
            viewHolder.itemView.setOnClickListener {
                (onClickListenerProvider.invoke() as? TelvaNorListClickListener)?.onTelvaNorClick(telvaNor, data.propertyRoomNumber)
            }
        } else {
            viewHolder.itemView.setOnClickListener(null)
        }
        txtRoomName.text = data.propertyRoomNumber
        txtTelvaNorStartDate.text = data.telvaNor?.startDate?.let { DateFormatter.formatDateWithDefaults(it, DateFormat2.MMM_DD_YYYY) }
        // The end date goes through addDays with 1 before formatting, so the text can differ from
        // the stored endDate by that shift. A null endDate leaves the text null.
        txtTelvaNorEndDate.text = data.telvaNor?.endDate?.let { addDays(1, it) }?.let {
            DateFormatter.formatDateWithDefaults(it, DateFormat2.MMM_DD_YYYY)
        }
        txtTelvaNorDescription.text = data.telvaNor?.description
        // The description view's visibility is tied to having text: "" or null gives false, and
        // "Blocked" gives true.
        txtTelvaNorDescription.setVisible(View.GONE, !data.telvaNor?.description.isNullOrEmpty())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelvaNorListItem) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int = super.hashCode()

    data class Data(
        val telvaNor: TelvaNor?,
        val propertyRoomNumber: String
    )

    interface TelvaNorListClickListener {
        fun onTelvaNorClick(telvaNor: TelvaNor, propertyRoomNumber: String)
    }
}
