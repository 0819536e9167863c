/*
 * Holds one reservation as an immutable, serializable value: ids, stay dates, guest contact
 * details, rooms, payments, charges and tax lists. Helpers on it count rooms flagged as
 * unallocated and test how a given calendar day relates to the stay. The nested Status enum
 * converts between API status strings and constants. Some constants exist only inside the app and
 * have no API string.
 */
package app.reservation.model

import app.draft2.ChargesBreakdown
import app.charges.TaxCharge
import app.util.date.isSameDay
import app.util.date.startOfDay
import com.torvino.repository.reservation.model.BuyerDetails
import com.torvino.repository.reservation.model.Payment
import com.torvino.repository.reservation.model.Room
import com.torvino.service.reservation.model.ReservationExtra
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import payment3.AcceptedCardType
import payment3.CreditCardDetails
import payment3.RefundMethod

data class Reservation(
    val id: Long,
    val uuid: String,
    val propertyUuid: String,
    val bookingReferenceId: String,
    val channelName: String,
    val refundTotal: BigDecimal,
    val paymentTotalAfterTax: BigDecimal,
    val paymentTotalOutstanding: BigDecimal,
    val bookedOnDate: Date?,
    val cancelledAt: Date?,
    val checkInDate: Date,
    val checkedInDate: Date?,
    val checkOutDate: Date,
    val checkedOutDate: Date?,
    val status: Status,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val postCode: String?,
    val state: String?,
    val country: String?,
    val guestComments: String?,
    val guestPhoneNumber: String?,
    val notes: String?,
    val rooms: List<Room>,
    val payments: List<Payment>,
    val acceptedCardTypes: List<AcceptedCardType>,
    val paymentMethods: List<RefundMethod>,
    val cardsOnFile: List<CreditCardDetails>,
    val totals: ChargesBreakdown,
    val extras: List<ReservationExtra>,
    val buyerDetails: BuyerDetails?,
    val canGenerateInvoice: Boolean,
    val rectificationEnabled: Boolean,
    val fixedTaxes: List<TaxCharge>,
    val percentageTaxes: List<TaxCharge>,
    val timeInserted:Long = System.currentTimeMillis()
) : java.io.Serializable {
    /**
     * Counts the rooms whose isUnallocated flag is true, so an empty room list gives zero.
     */
    fun countUnallocatedRooms(): Int {
        return this.rooms.count { it.isUnallocated }
    }

    /**
     * True as soon as one room is unallocated; it relies on countUnallocatedRooms and scans the
     * whole list.
     */
    fun hasUnallocatedRooms(): Boolean {
        return countUnallocatedRooms() > 0
    }

    /**
     * DRAFT, CLOSED and UNALLOCATED are never produced by fromApiValue, so any status read from
     * the API is one of the five mapped values or UNKNOWN.
     */
    enum class Status {
        /**
         * Status value not recognised from the API
         */
        UNKNOWN,

        DRAFT,

        CONFIRMED,
        CHECKED_IN,
        CHECKED_OUT,

        /**
         * Not a status returned by the API
         */
        CLOSED,

        CANCELLED,
        INCOMPLETE_PAYMENT,

        /**
         * Not a status returned by the API
         */
        UNALLOCATED;

        companion object {
            /**
             * Matching is exact and case-sensitive, so null, "Confirmed" or any unlisted string
             * falls through to UNKNOWN rather than throwing.
             */
            fun fromApiValue(value: String?): Status {
                return when (value) {
                    "confirmed" -> CONFIRMED
                    "checked-in" -> CHECKED_IN
                    "checked-out" -> CHECKED_OUT
                    "cancelled" -> CANCELLED
                    "incomplete-payment" -> INCOMPLETE_PAYMENT
                    else -> UNKNOWN
                }
            }

            /**
             * The when covers every constant without an else, so adding a Status forces a new
             * branch here. Only the five API statuses round-trip, while DRAFT becomes null and
             * then UNKNOWN if parsed back.
             */
            fun toApiValue(status: Status): String? {
                return when (status) {
                    CONFIRMED -> "confirmed"
                    CHECKED_IN -> "checked-in"
                    CHECKED_OUT -> "checked-out"
                    CANCELLED -> "cancelled"
                    INCOMPLETE_PAYMENT -> "incomplete-payment"
                    UNKNOWN -> null
                    DRAFT -> null
                    CLOSED -> null
                    UNALLOCATED -> null
                }
            }
        }
    }

    /**
     * The reference is first cut to the start of its day, so the time of day it carried does not
     * affect the comparison with the check-in date.
     */
    fun isCheckingInOn(referenceDate: Calendar): Boolean {
        val referenceDateStartOfDay = referenceDate.startOfDay().time
        return referenceDateStartOfDay.isSameDay(checkInDate)
    }

    fun isCheckingOutOn(referenceDate: Calendar): Boolean {
        val referenceDateStartOfDay = referenceDate.startOfDay().time
        return referenceDateStartOfDay.isSameDay(checkOutDate)
    }

    /**
     * Start of day is compared as an exact instant, so a check-in at 14:00 on the 10th is not
     * before 00:00 on the 10th. The boundary days are therefore covered by the isCheckingInOn and
     * isCheckingOutOn calls. For a stay from the 10th to the 12th, the 11th passes the strict
     * range test and the 10th passes the check-in test.
     */
    fun isStayingOn(referenceDate: Calendar): Boolean {
        val referenceDateStartOfDay: Date = referenceDate.startOfDay().time
        val checkedInBeforeReferenceDate = referenceDateStartOfDay.after(checkInDate)
        val checkingOutAfterReferenceDate = referenceDateStartOfDay.before(checkOutDate)
        return (checkedInBeforeReferenceDate && checkingOutAfterReferenceDate)
                || this.isCheckingInOn(referenceDate) || this.isCheckingOutOn(referenceDate)
    }

    enum class StayPhase {
        /**
         * Guest is expected to check out on the reference date
         */
        CHECKING_OUT,

        /**
         * Guest is expected to check in on the reference date
         */
        CHECKING_IN,

        /**
         * Guest has been checked out
         */
        CHECKED_OUT,

        /**
         * Guest is staying over the reference date without any check in or check out event
         */
        STAYING_THROUGH,

        /**
         * Guest did not show up for the stay
         */
        NO_SHOW,

        /**
         * Reservation is cancelled
         */
        CANCELLED
    }

    enum class StayFilter {
        CHECK_OUTS, CHECK_INS, STAYTHROUGHS
    }
}
