/*
 * Writes a Reservation into the reservation table as one row of 40 columns. Room's insertion
 * adapter takes the SQL from createQuery and calls bind for each entity, so bind must fill every
 * placeholder by position, in the exact column order of that statement. Plain fields go in
 * directly, absent ones as SQL NULL, dates as longs, amounts as plain decimal text, the status as
 * its enum name, flags as 0 or 1, and nested lists and objects as JSON text.
 */
package app.reservation3

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.dates.DateConverter
import app.reservation.json.BuyerDetailsConverter
import app.reservation.json.CardTypeListConverter
import app.reservation.json.ExtraListConverter
import app.reservation.json.PaymentListConverter
import app.reservation.json.ReservationListParser
import app.reservation.json.RoomListConverter
import app.reservation.model.Reservation
import com.torvino.repository.room.converter.LhDatabase

/**
 * Binds a reservation to the insert statement.
 */
 class ReservationInsertAdapter(
    val owner: ReservationDaoImpl,
    database: LhDatabase
) : EntityInsertionAdapter<Reservation>(database) {
    /**
     * INSERT OR REPLACE deletes any row that collides on the primary key or a unique constraint
     * and inserts the new one, so saving a reservation again overwrites it instead of failing. The
     * 40 column names and 40 question marks must stay aligned with the indices in bind; a new
     * column needs a placeholder and a bind call at the matching index.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `reservation` (`id`,`uuid`,`property_uuid`,`booking_reference_id`,`channel_name`,`refund_total`,`payment_total_after_tax`,`payment_total_outstanding`,`booked_on_date`,`cancelled_at`,`check_in_date`,`checked_in_date`,`check_out_date`,`checked_out_date`,`status`,`first_name`,`last_name`,`email`,`addressLine1`,`addressLine2`,`city`,`post_code`,`state`,`country`,`guest_comments`,`guest_phone_number`,`notes`,`rooms`,`payments`,`acceptedCardTypes`,`paymentMethods`,`cardsOnFile`,`totals`,`extras`,`buyer_details`,`canGenerateInvoice`,`rectificationEnabled`,`fixedTaxes`,`percentageTaxes`,`time_inserted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indices are 1-based and follow the column list: 1 is id, 15 is status, 40 is time_inserted.
     * Every index is bound on each call, with a value or NULL, so nothing bound for an earlier
     * entity on the reused statement survives.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Reservation) {
        // id is bound with no null check, so it always takes a numeric value here.
        statement.bindLong(1, value.id)
        // Each nullable text field uses this pattern: NULL when absent, the string otherwise.
        if (value.uuid == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.uuid)
        }
        if (value.propertyUuid == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, value.propertyUuid)
        }
        if (value.bookingReferenceId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value.bookingReferenceId)
        }
        if (value.channelName == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value.channelName)
        }
        // Amounts are stored as text from toPlainString, which never uses exponent notation: a
        // value of 1E+3 is stored as 1000, and every digit is kept rather than rounded as a
        // floating-point column would.
        val _tmp: String? = value.refundTotal?.toPlainString()
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmp)
        }
        val _tmp_1: String? = value.paymentTotalAfterTax?.toPlainString()
        if (_tmp_1 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmp_1)
        }
        val _tmp_2: String? = value.paymentTotalOutstanding?.toPlainString()
        if (_tmp_2 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmp_2)
        }
        // Each date passes through DateConverter to a Long and is stored as an integer, which lets
        // the availability query compare check_in_date and check_out_date numerically; a null
        // result stores NULL.
        val _tmp_3: Long? = DateConverter.convertDateToLong(value.bookedOnDate)
        if (_tmp_3 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmp_3)
        }
        val _tmp_4: Long? = DateConverter.convertDateToLong(value.cancelledAt)
        if (_tmp_4 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_4)
        }
        val _tmp_5: Long? = DateConverter.convertDateToLong(value.checkInDate)
        if (_tmp_5 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_5)
        }
        val _tmp_6: Long? = DateConverter.convertDateToLong(value.checkedInDate)
        if (_tmp_6 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_6)
        }
        val _tmp_7: Long? = DateConverter.convertDateToLong(value.checkOutDate)
        if (_tmp_7 == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = DateConverter.convertDateToLong(value.checkedOutDate)
        if (_tmp_8 == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmp_8)
        }
        // status is never null and is stored by its constant name, so the column text depends on
        // the spelling of the enum constants, not their order.
        val _tmp_9: String = value.status.name
        statement.bindString(15, _tmp_9)
        if (value.firstName == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, value.firstName)
        }
        if (value.lastName == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, value.lastName)
        }
        if (value.email == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, value.email)
        }
        if (value.addressLine1 == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, value.addressLine1)
        }
        if (value.addressLine2 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, value.addressLine2)
        }
        if (value.city == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, value.city)
        }
        if (value.postCode == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, value.postCode)
        }
        if (value.state == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, value.state)
        }
        if (value.country == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, value.country)
        }
        if (value.guestComments == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, value.guestComments)
        }
        if (value.guestPhoneNumber == null) {
            statement.bindNull(26)
        } else {
            statement.bindString(26, value.guestPhoneNumber)
        }
        if (value.notes == null) {
            statement.bindNull(27)
        } else {
            statement.bindString(27, value.notes)
        }
        // The rooms list is stored as one JSON string in a single column; the later nested fields
        // follow the same scheme, each through the Gson instance of its own converter.
        val _tmp_10: String? = RoomListConverter.gson.toJson(
            value.rooms
        )
        if (_tmp_10 == null) {
            statement.bindNull(28)
        } else {
            statement.bindString(28, _tmp_10)
        }
        val _tmp_11: String? = PaymentListConverter.gson.toJson(
            value.payments
        )
        if (_tmp_11 == null) {
            statement.bindNull(29)
        } else {
            statement.bindString(29, _tmp_11)
        }
        val _tmp_12: String? = CardTypeListConverter.gson.toJson(
            value.acceptedCardTypes
        )
        if (_tmp_12 == null) {
            statement.bindNull(30)
        } else {
            statement.bindString(30, _tmp_12)
        }
        val _tmp_13: String? = PaymentListConverter.gson.toJson(
            value.paymentMethods
        )
        if (_tmp_13 == null) {
            statement.bindNull(31)
        } else {
            statement.bindString(31, _tmp_13)
        }
        val _tmp_14: String? = CardTypeListConverter.gson.toJson(
            value.cardsOnFile
        )
        if (_tmp_14 == null) {
            statement.bindNull(32)
        } else {
            statement.bindString(32, _tmp_14)
        }
        val _tmp_15: String? = ReservationListParser.gson.toJson(
            value.totals
        )
        if (_tmp_15 == null) {
            statement.bindNull(33)
        } else {
            statement.bindString(33, _tmp_15)
        }
        val _tmp_16: String? = ExtraListConverter.gson.toJson(
            value.extras
        )
        if (_tmp_16 == null) {
            statement.bindNull(34)
        } else {
            statement.bindString(34, _tmp_16)
        }
        val _tmp_17: String? = BuyerDetailsConverter.gson.toJson(
            value.buyerDetails
        )
        if (_tmp_17 == null) {
            statement.bindNull(35)
        } else {
            statement.bindString(35, _tmp_17)
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        val _tmp_18: Int = if (value.canGenerateInvoice) 1 else 0
        statement.bindLong(36, _tmp_18.toLong())
        val _tmp_19: Int = if (value.rectificationEnabled) 1 else 0
        statement.bindLong(37, _tmp_19.toLong())
        val _tmp_20: String? = ReservationListParser.gson.toJson(
            value.fixedTaxes
        )
        if (_tmp_20 == null) {
            statement.bindNull(38)
        } else {
            statement.bindString(38, _tmp_20)
        }
        val _tmp_21: String? = ReservationListParser.gson.toJson(
            value.percentageTaxes
        )
        if (_tmp_21 == null) {
            statement.bindNull(39)
        } else {
            statement.bindString(39, _tmp_21)
        }
        // timeInserted is bound last, matching time_inserted as the 40th column and final
        // placeholder.
        statement.bindLong(40, value.timeInserted)
    }
}
