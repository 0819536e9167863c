/*
 * Holds the input and output shapes for a payments timeline: Data gathers the reservation dates,
 * payments and currency, and TimelineData groups payments under one header date.
 */
package payments.history

import android.content.res.Resources
import app.currency.Currency
import app.reservation.model.Reservation.Status
import com.torvino.repository.reservation.model.Payment
import java.util.Date

class PaymentsTimelineMapper(resources: Resources) {

    data class Data(
        val currentDate: Date,
        val bookedOnDate: Date?,
        val checkInDate: Date?,
        val checkOutDate: Date?,
        val cancelledAt: Date?,
        val payments: List<Payment>,
        val currency: Currency?
    )

    /**
     * The payments, order and status fields are mutable, so the hash changes when they do; don't
     * mutate an instance while it sits in a hash-based set or map.
     */
    class TimelineData(
        val headerDate: Date,
        val payments: MutableList<Payment> = mutableListOf(),
        var order: Int = 0
    ) {

        /**
         * status is outside the constructor but is still part of equals, hashCode and toString.
         */
        var status: Status? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimelineData) return false

            if (headerDate != other.headerDate) return false
            if (payments != other.payments) return false
            if (status != other.status) return false
            if (order != other.order) return false

            return true
        }

        override fun hashCode(): Int {
            var result = headerDate.hashCode()
            result = 31 * result + payments.hashCode()
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + order
            return result
        }

        override fun toString(): String {
            return "TimelineData(headerDate=$headerDate, payments=$payments, status=$status, order=$order)"
        }
    }
}
