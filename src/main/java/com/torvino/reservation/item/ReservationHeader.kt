/*
 * Renders a collapsible section header for one stay phase, showing its localized title and a
 * bracketed count. The list id is hashed from the phase name alone, so each phase keeps one stable
 * id whatever its count or state. A tap does not change the item; it reports the phase and the
 * inverted `state` to a `HeaderClickListener`, and the host must supply a new `Data` to show the
 * change.
 */
package com.torvino.reservation.item

import android.content.res.Resources
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.reservation.model.Reservation.StayPhase
import app.reservation.model.Reservation.StayPhase.*
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ListItemReservationHeaderBinding

class ReservationHeader(val data: Data) : ItemModel(
    "ReservationHeader${data.type.name}".hashCode().toLong(),
    layoutId = R.layout.list_item_reservation_header
) {
    /**
     * `state` is sent back negated on click, so the host receives the value it should switch to.
     */
    data class Data(
        val type: StayPhase,
        val count: Int,
        val state: Boolean
    )

    interface HeaderClickListener {
        fun onHeaderClick(type: StayPhase, state: Boolean)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationHeader) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * Maps each phase to its header string; as a `when` expression it must cover every enum
     * constant.
     */
    private fun StayPhase.getLocalizedString(resources: Resources): String {
        return when (this) {
            CHECKING_OUT -> resources.getString(R.string.reservation_header_check_outs)
            CHECKING_IN -> resources.getString(R.string.reservation_header_check_ins)
            CHECKED_OUT -> resources.getString(R.string.reservation_header_checked_out)
            STAYING_THROUGH -> resources.getString(R.string.reservation_header_stay_through)
            NO_SHOW -> resources.getString(R.string.reservation_header_no_show)
            CANCELLED -> resources.getString(R.string.reservation_header_cancelled)
        }
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(ListItemReservationHeaderBinding.bind(viewHolder.itemView)) {
            tvHeaderType.text = data.type.getLocalizedString(resources = viewHolder.itemView.resources)
            // The count is wrapped in brackets, for example 3 shows as "(3)".
            tvCount.text = "(${data.count})"
            // A click is ignored unless the provided listener implements `HeaderClickListener`;
            // with `state` true it reports false.
            viewHolder.itemView.setOnClickListener {
                (onClickListenerProvider() as? HeaderClickListener)?.onHeaderClick(data.type, !data.state)
            }

        }
    }
}
