/*
 * Binds one reservation into a list card that shows a status label and colour, the guest name, a
 * nested list of rooms, and check-in and check-out dates that read as "today" when they fall on
 * Data.today. It also shows action buttons. onBindViewHolder runs the steps in order: text, status
 * colours, dates, then buttons. setupButtons starts by hiding every button and progress bar, so a
 * recycled view does not carry over another reservation's buttons. Each click handler asks the
 * provider for the listener when the click happens and casts it to ReservationItemListener, so any
 * other listener type makes the click do nothing.
 */
package com.torvino.reservation.item

import android.content.res.Resources
import android.graphics.Typeface

import com.torvino.littlehotelier.R as AppR
import com.torvino.littlehotelier.reservation.R

import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible

import app.list.ClickListener
import app.list.ItemAdapter
import app.list.ItemModel
import app.list.ItemViewHolder

import com.torvino.littlehotelier.reservation.databinding.ListItemReservationItemBinding

import app.reservation.model.Reservation
import app.reservation.model.buildGuestName

import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.startOfDay

import reservation.status.statusLabel

import java.util.Calendar

/**
 * itemId hashes the joined string of uuid, both dates, rooms and status, then widens the Int hash
 * to Long, so a change in any of these fields gives the row a different id.
 */
class ReservationItem(val data: Data) : ItemModel(
    layoutId = R.layout.list_item_reservation_item, itemId = (data.reservation.uuid +
            data.reservation.checkInDate +
            data.reservation.checkOutDate +
            data.reservation.rooms +
            data.reservation.status
            ).hashCode().toLong()
) {
    /**
     * today is the day that every date check in this row compares against, instead of reading the
     * clock at bind time.
     */
    data class Data(val reservation: Reservation, val today: Calendar)

    /**
     * Hides the progress bars too, because the check-in and check-out click handlers make them
     * visible and a rebind must clear them.
     */
    private fun hideButtons(binding: ListItemReservationItemBinding) {
        binding.layoutBtnAssignRoom.setViewVisible(false)
        binding.layoutBtnTakePayment.setViewVisible(false)
        binding.progressBarTakePayment.setViewVisible(false)
        binding.layoutBtnCheckIn.setViewVisible(false)
        binding.progressBarCheckIn.setViewVisible(false)
        binding.layoutBtnCheckOut.setViewVisible(false)
        binding.progressBarCheckOut.setViewVisible(false)
    }

    private fun setStatusTextColorAndBackground(
        binding: ListItemReservationItemBinding,
        reservation: Reservation,
        resources: Resources
    ) {
        // Unallocated rooms set the unallocated text colour and outline first, and the status
        // switch below then overrides the text colour for its four statuses. For example, a
        // CONFIRMED reservation with an unallocated room gets the unallocated outline but the
        // confirmed text colour.
        if (reservation.hasUnallocatedRooms()) {
            binding.tvStatus.setTextColor(
                resources.getColor(
                    R.color.reservation_list_item_text_color_unallocated
                )
            )
            binding.root.strokeColor =
                resources.getColor(R.color.reservation_list_item_unallocated_outline)
        } else {
            binding.root.strokeColor =
                resources.getColor(AppR.color.bg_cards_stroke_color)
        }
        // Statuses not listed here leave the text colour as it already was.
        when (reservation.status) {
            Reservation.Status.CONFIRMED -> {
                binding.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.reservation_list_item_text_color_confirmed
                    )
                )
            }
            Reservation.Status.CHECKED_OUT -> {
                binding.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.reservation_list_item_text_color_checked_out
                    )
                )
            }
            Reservation.Status.CHECKED_IN -> {
                binding.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.reservation_list_item_text_color_checked_in
                    )
                )
            }
            Reservation.Status.CANCELLED -> {
                binding.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.reservation_list_item_text_color_cancelled
                    )
                )
            }
            else -> {}
        }
    }

    private fun setupButtons(binding: ListItemReservationItemBinding,
                             reservation: Reservation,
                             onClickListenerProvider: () -> ClickListener?) {
        // Every button starts hidden, and the branches below reveal only the ones that apply.
        hideButtons(binding)

        // Unallocated rooms take priority: only the assign-room button appears, with no payment,
        // check-in or check-out button.
        if (reservation.hasUnallocatedRooms()) {
            binding.layoutBtnAssignRoom.setViewVisible(true)

            val countOfUnallocatedRooms = reservation.countUnallocatedRooms()
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, 2 picks the plural form and fills in 2.
            binding.btnAssignRoom.text = binding.btnAssignRoom.resources.getQuantityString(
                R.plurals.reservation_assign_room,
                countOfUnallocatedRooms,
                countOfUnallocatedRooms
            )
            // The listener is looked up at click time, so a listener set after binding still
            // receives the click.
            binding.btnAssignRoom.setDebouncedClickListener {
                (onClickListenerProvider() as? ReservationItemListener)?.assignRoom(data.reservation)
            }
        } else {
            // Take payment appears for every status except CANCELLED.
            when {
                reservation.status != Reservation.Status.CANCELLED -> {
                    binding.layoutBtnTakePayment.setViewVisible(true)
                    binding.btnTakePayment.setDebouncedClickListener {
                        (onClickListenerProvider() as? ReservationItemListener)?.takePayment(data.reservation)
                    }
                }
            }
            // Check-in is offered for confirmed stays that have not ended yet
            if (reservation.status == Reservation.Status.CONFIRMED &&
                data.today.startOfDay().time.after(reservation.checkOutDate).not()
                && reservation.isStayingOn((data.today))
            ) {
                // The check above requires the start of today to be no later than the check-out
                // date, and isStayingOn(today) to be true. A stay whose check-out date is the
                // start of today therefore still qualifies.
                binding.layoutBtnCheckIn.setViewVisible(true)
                binding.btnCheckIn.isEnabled = true
                binding.btnCheckIn.setDebouncedClickListener {
                    // Disabling the button and showing the spinner blocks repeat taps until the
                    // row is bound again. A new bind re-enables the button and hides the spinner.
                    binding.btnCheckIn.isEnabled = false
                    binding.progressBarCheckIn.setViewVisible(true)

                    (onClickListenerProvider() as? ReservationItemListener)?.checkIn(data.reservation)
                }
            } else {
                // Reached only when check-in is not offered, so check-in and check-out never show
                // together. Check-out needs CHECKED_IN status, a check-out day of today and
                // isStayingOn(today).
                if (reservation.status == Reservation.Status.CHECKED_IN &&
                    reservation.isCheckingOutOn(data.today)
                    && reservation.isStayingOn(data.today)
                ) {
                    binding.layoutBtnCheckOut.setViewVisible(true)
                    binding.btnCheckOut.isEnabled = true
                    binding.btnCheckOut.setDebouncedClickListener {
                        binding.btnCheckOut.isEnabled = false
                        binding.progressBarCheckOut.setViewVisible(true)

                        (onClickListenerProvider() as? ReservationItemListener)?.checkOut(data.reservation)
                    }
                }
            }
        }
    }

    private fun setupStartEndDate(
        binding: ListItemReservationItemBinding,
        reservation: Reservation,
        resources: Resources
    ) {
        // A check-in on Data.today shows the "today" string in bold with the today colour.
        // Otherwise the date is shown as D_MMM_YYYY in the normal date colour.
        if (reservation.isCheckingInOn(data.today)) {
            binding.tvDateStart.text = resources.getString(R.string.today)
            binding.tvDateStart.setTypeface(binding.tvDateStart.typeface, Typeface.BOLD)
            binding.tvDateStart.setTextColor(
                resources.getColor(
                    AppR.color.text_reservation_today
                )
            )
        } else {
            binding.tvDateStart.text = reservation.checkInDate.format(DateFormat2.D_MMM_YYYY)
            // The current typeface may still be bold from an earlier bind of this view, so it is
            // rebuilt with NORMAL style instead of being reused.
            binding.tvDateStart.setTypeface(Typeface.create(binding.tvDateStart.typeface, Typeface.NORMAL))
            binding.tvDateStart.setTextColor(
                resources.getColor(
                    AppR.color.text_reservation_date
                )
            )
        }
        // Uses the same rules as the start date, applied to the check-out day.
        if (reservation.isCheckingOutOn(data.today)) {
            binding.tvDateEnd.text = resources.getString(R.string.today)
            binding.tvDateEnd.setTypeface(binding.tvDateEnd.typeface, Typeface.BOLD)
            binding.tvDateEnd.setTextColor(
                resources.getColor(
                    AppR.color.text_reservation_today
                )
            )
        } else {
            binding.tvDateEnd.text = reservation.checkOutDate.format(DateFormat2.D_MMM_YYYY)
            binding.tvDateEnd.setTypeface(Typeface.create(binding.tvDateEnd.typeface, Typeface.NORMAL))
            binding.tvDateEnd.setTextColor(
                resources.getColor(
                    AppR.color.text_reservation_date
                )
            )
        }
    }

    /**
     * Equality needs super.equals plus a matching uuid, check-in and check-out dates and status.
     * rooms is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationItem) return false
        if (!super.equals(other)) return false

        if (data.reservation.uuid != other.data.reservation.uuid) return false
        if (data.reservation.checkInDate != other.data.reservation.checkInDate) return false
        if (data.reservation.checkOutDate != other.data.reservation.checkOutDate) return false
        return data.reservation.status == other.data.reservation.status
    }

    /**
     * Mixes exactly the fields that equals compares, with the usual 31 multiplier, so items that
     * are equal also have equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.reservation.uuid.hashCode()
        result = 31 * result + data.reservation.checkInDate.hashCode()
        result = 31 * result + data.reservation.checkOutDate.hashCode()
        result = 31 * result + data.reservation.status.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // The binding@ label lets the inner with(data.reservation) block pass the binding on
        // explicitly as this@binding.
        with(ListItemReservationItemBinding.bind(viewHolder.itemView)) binding@{
            with(data.reservation) {
                tvStatus.text = statusLabel(status, viewHolder.itemView.resources)
                tvGuestName.text = buildGuestName()
                // Each bind creates a new adapter for the nested room list, with one
                // ReservationRoomListItem per room carrying its position index.
                val adapter = ItemAdapter()
                rvRooms.adapter = adapter
                adapter.setItems(rooms.mapIndexed { index, room ->
                    ReservationRoomListItem(ReservationRoomListItem.Data(room, index))
                })
                // Suppresses layout passes and scrolling of the nested room list.
                rvRooms.suppressLayout(true)

                setStatusTextColorAndBackground(this@binding, data.reservation, viewHolder.itemView.resources)

                setupStartEndDate(this@binding, data.reservation, viewHolder.itemView.resources)

                setupButtons(this@binding, data.reservation, onClickListenerProvider)

                // A tap on the whole row reports the reservation through onItemClicked, using the
                // same listener lookup and cast as the buttons.
                viewHolder.itemView.setOnClickListener {
                    (onClickListenerProvider() as? ReservationItemListener)?.onItemClicked(
                        data.reservation
                    )
                }
            }
        }
    }

    /**
     * Every call comes from click handlers set in onBindViewHolder, and each receives the
     * reservation bound to the row. checkIn and checkOut arrive after their button has been
     * disabled and its spinner shown.
     */
    interface ReservationItemListener {
        fun onItemClicked(reservation: Reservation)
        fun assignRoom(reservation: Reservation)
        fun checkIn(reservation: Reservation)
        fun checkOut(reservation: Reservation)
        fun takePayment(reservation: Reservation)
    }

    companion object
}
