/*
 * Binds one selectable room row: the room's type name and number, a button that reports the chosen
 * room, and two side panels whose backgrounds follow the room's availability before and after.
 * Each bind looks up the child views by ID, throws if one is missing, wraps them in
 * ProgressRowBinding and fills them from roomAvailabilityDetails. The isLoading flag is shared
 * between binding and the click handler: a tap sets it, and any later bind of the same object
 * shows the assigning state again. Equality covers the room details and isLoading.
 */
package com.torvino.reservation.unallocated.assign.item

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.filter.AvailabilityStatus
import app.model.availability.RoomAvailabilityDetails
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.property.model.PropertyRoom
import app.databinding3.ProgressRowBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.base.RoundedOutlineProvider
import app.ui.helpers.animateAlpha

/**
 * The list ID is the hash of "AssignRoomItem" plus the room uuid, so one room keeps the same ID
 * across refreshes.
 */
class AssignRoomItem(
    val roomAvailabilityDetails: RoomAvailabilityDetails,
    var isLoading: Boolean = false
) : ItemModel("AssignRoomItem${roomAvailabilityDetails.room.uuid}".hashCode().toLong(), layoutId = R.layout.list_item_assign_room) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val rootView = viewHolder.itemView
        // Error raised for the first required child view that cannot be found
        fun missingView(viewId: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(viewId))

        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // ID, so a layout mismatch fails at the first bind.
        val btnAssign = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_assign)
            ?: throw missingView(R.id.btn_assign)
        val layoutReservationAfter = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.layout_reservation_after)
            ?: throw missingView(R.id.layout_reservation_after)
        val layoutReservationBefore = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.layout_reservation_before)
            ?: throw missingView(R.id.layout_reservation_before)
        val progressBarUpdateReservation = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar_update_reservation)
            ?: throw missingView(R.id.progress_bar_update_reservation)
        val txtRoomNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.txt_room_number)
            ?: throw missingView(R.id.txt_room_number)
        val txtRoomTypeName = ViewBindings.findChildViewById<TextView>(rootView, R.id.txt_room_type_name)
            ?: throw missingView(R.id.txt_room_type_name)
        // The root of the item layout must be a ConstraintLayout
        rootView as ConstraintLayout

        val binding = ProgressRowBinding(
            rootView,
            btnAssign,
            layoutReservationAfter,
            layoutReservationBefore,
            progressBarUpdateReservation,
            txtRoomNumber,
            txtRoomTypeName
        )
        with(binding) {
            txtRoomTypeName.text = roomAvailabilityDetails.room.roomTypeName
            txtRoomNumber.text = roomAvailabilityDetails.room.number
            // Applies the stored flag on every bind, so a row rebound after a tap still shows its
            // assigning state.
            updateButtonState(isLoading)

            // The listener is fetched at tap time; if the provider returns null or a listener of
            // another type, nobody is notified but the row still switches to loading.
            btnAssign.setOnClickListener {
                (onClickListenerProvider() as? RoomAssignListener)?.onRoomSelected(roomAvailabilityDetails.room)
                isLoading = true
                updateButtonState(true)
            }

            // Only the three listed statuses set a background; any other value leaves the view's
            // current background in place.
            when (roomAvailabilityDetails.previousStatus) {
                AvailabilityStatus.FULLY_AVAILABLE -> layoutReservationBefore.setBackgroundResource(R.drawable.bg_assign_unallocated_previous_available)
                AvailabilityStatus.PARTIALLY_AVAILABLE, AvailabilityStatus.NOT_AVAILABLE -> layoutReservationBefore.setBackgroundResource(R.drawable.bg_assign_unallocated_previous_unavailable)
                else -> Unit
            }
            // The radius is a pixel dimension; at 0 the outline is still set but clipping stays
            // off.
            val beforeRadius = layoutReservationBefore.resources
                .getDimensionPixelOffset(com.torvino.littlehotelier.R.dimen.card_radius_small).toFloat()
            layoutReservationBefore.outlineProvider = RoundedOutlineProvider(beforeRadius)
            layoutReservationBefore.clipToOutline = beforeRadius > 0f

            when (roomAvailabilityDetails.nextStatus) {
                AvailabilityStatus.FULLY_AVAILABLE -> layoutReservationAfter.setBackgroundResource(R.drawable.bg_assign_unallocated_next_available)
                AvailabilityStatus.PARTIALLY_AVAILABLE, AvailabilityStatus.NOT_AVAILABLE -> layoutReservationAfter.setBackgroundResource(R.drawable.bg_assign_unallocated_next_unavailable)
                else -> Unit
            }
            val afterRadius = layoutReservationAfter.resources
                .getDimensionPixelOffset(com.torvino.littlehotelier.R.dimen.card_radius_small).toFloat()
            layoutReservationAfter.outlineProvider = RoundedOutlineProvider(afterRadius)
            layoutReservationAfter.clipToOutline = afterRadius > 0f
        }
    }

    /**
     * Passes the flag to animateAlpha for the progress bar and picks the assigning or select-room
     * string from the view's own resources.
     */
    private fun ProgressRowBinding.updateButtonState(isLoading: Boolean) {
        progressBar.animateAlpha(isLoading)
        message.text = when (isLoading) {
            true -> message.resources.getString(R.string.assign_unallocated_assigning)
            false -> message.resources.getString(R.string.assign_unallocated_action_select_room)
        }
    }

    /**
     * Equal only when the base ItemModel check passes and both the room details and the loading
     * flag match, so flipping isLoading makes the row count as changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as AssignRoomItem

        if (roomAvailabilityDetails != other.roomAvailabilityDetails) return false
        if (isLoading != other.isLoading) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined with the usual multiplier of 31, so equal items
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + roomAvailabilityDetails.hashCode()
        result = 31 * result + isLoading.hashCode()
        return result
    }

    interface RoomAssignListener {
        fun onRoomSelected(room: PropertyRoom)
    }
}
