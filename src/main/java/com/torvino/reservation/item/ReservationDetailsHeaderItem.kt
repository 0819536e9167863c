/*
 * Renders the header card of a reservation details list: guest name, status label and colours,
 * check-in and check-out dates, booking reference, total and outstanding amounts, and the night
 * count. The list framework creates the item from a HeaderData and calls onBindViewHolder. That
 * method binds the generated view binding and fills every view from that one snapshot, using
 * private helpers for the reference, colours and money strings. Clicks on the payment and status
 * buttons go to whatever Callback the listener provider returns when the click happens. equals and
 * hashCode compare the whole HeaderData, so a changed reservation or property produces an unequal
 * item.
 */
package com.torvino.reservation.item

import android.content.res.Resources
import android.view.View

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ItemReservationDetailsHeaderBinding

import app.currency.Currency
import app.currency.CurrencyFormatter
import app.util.FormattingUtils
import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.isSameDay
import app.util.date.startOfDay
import app.util.date.toCalendar
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.property2.PropertyDetails
import app.reservation.model.Reservation
import app.reservation.model.buildGuestName
import reservation.status.statusLabel
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener

import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The list id is the hash of a fixed class-name string joined with data.id, so two items built for
 * the same id share an id even when their content differs.
 */
class ReservationDetailsHeaderItem(val data: HeaderData) :
    ItemModel(
        (ItemModel.javaClass.simpleName + data.id).hashCode().toLong(),
        layoutId = R.layout.item_reservation_details_header
    ) {

    /**
     * The object returned by the listener provider must implement this to receive button clicks;
     * any other listener type makes both buttons do nothing.
     */
    interface Callback {
        fun onTakePaymentClick()
        fun onStatusClick(reservation: Reservation)
    }

    /**
     * As a data class, its equality and hash cover id, propertyDetails and reservation, and the
     * item's equals and hashCode below rely on that.
     */
    data class HeaderData(
        val id: String,
        val propertyDetails: PropertyDetails,
        val reservation: Reservation
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        val binding = ItemReservationDetailsHeaderBinding.bind(itemView)
        with(binding) {
            val res = viewHolder.itemView.resources

            txtReservationDetailsGuestName.text = data.reservation.buildGuestName()
            val reservation = data.reservation
            val state = reservation.status
            txtReservationDetailsState.text = reservation.statusLabel(state, res)
            // The status colour is applied both to the label text and to the status button
            // background.
            binding.setStatusTextColorAndBackground(res, state)

            btnStatus.text = data.reservation.statusLabel(state, res)

            // A check-in on the current calendar day shows the localised "today" string instead of
            // a date formatted with D_MMM_YYYY, and check-out below follows the same rule.
            val checkInDate = if (!reservation.checkInDate.isSameDay(Date())) {
                reservation.checkInDate.format(DateFormat2.D_MMM_YYYY)
            } else {
                res.getString(R.string.today)
            }

            val checkOutDate = if (!reservation.checkOutDate.isSameDay(Date())) {
                reservation.checkOutDate.format(DateFormat2.D_MMM_YYYY)
            } else {
                res.getString(R.string.today)
            }

            val primaryTextColor = res.getColor(com.torvino.littlehotelier.R.color.text_primary)

            txtReservationDetailsStart.text = with(FormattingUtils) { res.getString(R.string.today).highlightSubstring(primaryTextColor, checkInDate) }
            txtReservationDetailsEnd.text = with(FormattingUtils) { res.getString(R.string.today).highlightSubstring(primaryTextColor, checkOutDate) }


            txtReservationDirectBooking.text = bookingReference(reservation, res)

            // The total uses paymentTotalAfterTax, while the outstanding line below uses
            // paymentTotalOutstanding with the same currency formatting.
            txtReservationTotal.text =
                totalCash(reservation, data.propertyDetails)
            txtReservationOutstanding.text = res.getString(
                R.string.reservation_details_outstanding_cash,
                outstandingCash(reservation, data.propertyDetails),
                res.getString(R.string.reservation_details_outstanding)
            )

            // Show the outstanding amount while one is due, otherwise show paid state
            if (reservation.paymentTotalOutstanding > BigDecimal.ZERO) {
                // Exactly one of the outstanding and paid views gets true: a positive balance
                // shows the amount, and a zero or negative balance shows the paid view.
                txtReservationOutstanding.setVisible(View.GONE, true)
                txtReservationPaid.setVisible(View.GONE, false)
            } else {
                txtReservationOutstanding.setVisible(View.GONE, false)
                txtReservationPaid.setVisible(View.GONE, true)
            }

            // The provider is invoked on each click rather than at bind time, so a null result or
            // a listener that is not a Callback turns the click into a no-op.
            btnTakePayment.setDebouncedClickListener {
                (onClickListenerProvider.invoke() as? Callback)?.onTakePaymentClick()
            }

            // Cancelled reservations hide the status button, and every other status shows it.
            btnStatus.setVisible(View.GONE, reservation.status != Reservation.Status.CANCELLED)

            btnStatus.setDebouncedClickListener {
                (onClickListenerProvider.invoke() as? Callback)?.onStatusClick(data.reservation)
            }

            // Number of whole days between check-in and check-out
            val dateFrom = reservation.checkInDate
            val dateTo = reservation.checkOutDate
            // The millisecond difference is rounded to the nearest whole day, so 71 hours (over a
            // clock change) and 72 hours both become 3 nights.
            val nightsNumber = Math.round(
                (dateTo.toCalendar().startOfDay().timeInMillis - dateFrom.toCalendar().startOfDay().timeInMillis).toDouble() /
                    TimeUnit.DAYS.toMillis(1)
            ).toInt()
            // nightsNumber both picks the plural form and fills the format argument, so a check-in
            // and check-out on the same day shows 0 nights.
            txtReservationDetailsNights.text = res.getQuantityString(R.plurals.reservation_details_night, nightsNumber, nightsNumber)
        }
    }

    /**
     * Fills the booking-reference string with the booking reference id first and the channel name
     * second.
     */
    private fun bookingReference(
        reservation: Reservation,
        res: Resources
    ) = res.getString(
        R.string.reservation_details_booking_reference_via,
        reservation.bookingReferenceId,
        reservation.channelName
    )


    private fun ItemReservationDetailsHeaderBinding.setStatusTextColorAndBackground(
        res: Resources,
        state: Reservation.Status
    ) {
        // Each of the four handled statuses uses one colour for both views; any other status hits
        // the empty else and keeps whatever colours the views already had.
        when (state) {
            Reservation.Status.CHECKED_IN -> {
                txtReservationDetailsState.setTextColor(res.getColor(R.color.reservation_list_item_text_color_checked_in))
                btnStatus.setBackgroundColor(res.getColor(R.color.reservation_list_item_text_color_checked_in))
            }
            Reservation.Status.CHECKED_OUT -> {
                txtReservationDetailsState.setTextColor(res.getColor(R.color.reservation_list_item_text_color_checked_out))
                btnStatus.setBackgroundColor(res.getColor(R.color.reservation_list_item_text_color_checked_out))
            }
            Reservation.Status.CONFIRMED -> {
                txtReservationDetailsState.setTextColor(res.getColor(R.color.reservation_list_item_text_color_confirmed))
                btnStatus.setBackgroundColor(res.getColor(R.color.reservation_list_item_text_color_confirmed))
            }
            Reservation.Status.CANCELLED -> {
                txtReservationDetailsState.setTextColor(res.getColor(R.color.reservation_list_item_text_color_cancelled))
                btnStatus.setBackgroundColor(res.getColor(R.color.reservation_list_item_text_color_cancelled))
            }
            else -> {}
        }
    }

    /**
     * Formats with the property's currency symbol, and a missing currencyInfo or symbol becomes an
     * empty string rather than throwing.
     */
    private fun totalCash(
        reservation: Reservation,
        propertyDetails: PropertyDetails
    ): String {
        val amount = reservation.paymentTotalAfterTax
        return CurrencyFormatter.format(amount, Currency(propertyDetails.currencyInfo?.symbol.orEmpty(), 2))
    }

    /**
     * Uses the same formatting as totalCash but for the outstanding balance, which the bind step
     * also checks to choose between the outstanding and paid views.
     */
    private fun outstandingCash(
        reservation: Reservation,
        propertyDetails: PropertyDetails
    ): String {
        val amount = reservation.paymentTotalOutstanding
        return CurrencyFormatter.format(amount, Currency(propertyDetails.currencyInfo?.symbol.orEmpty(), 2))
    }

    /**
     * Items are equal only when the base fields and every field of HeaderData match, so any change to
     * the reservation or property makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationDetailsHeaderItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Mixes the base hash with the data hash using the usual 31 multiplier, so items that are
     * equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
