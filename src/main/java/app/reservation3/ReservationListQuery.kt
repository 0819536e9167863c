/*
 * Runs one reservation query against the DAO's database and maps every row of the result, in
 * cursor order, into a list of Reservation. call() resolves all column indexes by name once, then
 * walks the cursor row by row. Each row is read with the same rules for text, money, dates, JSON
 * lists and objects, flags and tax lists. A failure on any row aborts the whole call and no
 * partial list is returned. The cursor is closed in a finally block, and the bound query is
 * released separately in finalize.
 */
package app.reservation3

import android.database.Cursor
import app.reservation.json.BuyerDetailsConverter
import app.reservation.json.BuyerDetailsTypeToken
import app.reservation.json.CreditCardDetailsListTypeToken
import app.reservation.json.CardTypeListConverter
import app.reservation.json.AcceptedCardTypeListTypeToken
import app.reservation.json.ChargesBreakdownTypeToken
import app.reservation.json.ExtraListConverter
import app.reservation.json.PaymentListConverter
import app.reservation.json.PaymentListTypeToken
import app.reservation.json.RefundMethodListTypeToken
import app.reservation.json.ReservationExtraListTypeToken
import app.reservation.json.ReservationListParser
import app.reservation.json.RoomListConverter
import app.reservation.json.RoomListTypeToken
import payment3.CreditCardDetails
import payment3.AcceptedCardType
import app.charges.TaxCharge
import com.torvino.repository.reservation.model.Payment
import payment3.RefundMethod
import app.reservation.model.Reservation
import app.reservation.model.Reservation.Status
import com.torvino.service.reservation.model.ReservationExtra
import com.torvino.repository.reservation.model.Room
import app.draft2.ChargesBreakdown
import com.torvino.repository.reservation.model.BuyerDetails
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.Callable

/**
 * Holds the DAO and one prepared query until call() runs. The database behind repository must
 * still be open then, and the query must not yet be released.
 */
class ReservationListQuery(
  val repository: ReservationDaoImpl,
  val query: RoomSQLiteQuery,
) : Callable<ArrayList<Reservation>> {
  /**
   * Never returns null. An empty result gives an empty list, and each row yields one element in
   * the order the cursor returns it.
   */
  override fun call(): ArrayList<Reservation> {
    // The cursor is private to this method and is closed in the finally block below, so the
    // returned list holds only values copied out of it.
    val _cursor: Cursor = repository.__db.query(query)
    try {
      // Indexes are looked up once for all rows rather than once per row. A column missing from
      // the query's projection makes getColumnIndexOrThrow throw before the first row is read,
      // even when the result would have been empty.
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUuid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfPropertyUuid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "property_uuid")
      val _cursorIndexOfBookingReferenceId: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "booking_reference_id")
      val _cursorIndexOfChannelName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name")
      val _cursorIndexOfRefundTotal: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_total")
      val _cursorIndexOfPaymentTotalAfterTax: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "payment_total_after_tax")
      val _cursorIndexOfPaymentTotalOutstanding: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "payment_total_outstanding")
      val _cursorIndexOfBookedOnDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "booked_on_date")
      val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_at")
      val _cursorIndexOfCheckInDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_date")
      val _cursorIndexOfCheckedInDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_in_date")
      val _cursorIndexOfCheckOutDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "check_out_date")
      val _cursorIndexOfCheckedOutDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "checked_out_date")
      val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfFirstName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name")
      val _cursorIndexOfLastName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")
      val _cursorIndexOfEmail: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "email")
      // addressLine1 and addressLine2 are camelCase, unlike snake_case neighbours such as
      // post_code. The lookup uses the exact string, so each name must match the schema as
      // written.
      val _cursorIndexOfAddressLine1: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine1")
      val _cursorIndexOfAddressLine2: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine2")
      val _cursorIndexOfCity: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "city")
      val _cursorIndexOfPostCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code")
      val _cursorIndexOfState: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfCountry: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "country")
      val _cursorIndexOfGuestComments: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "guest_comments")
      val _cursorIndexOfGuestPhoneNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "guest_phone_number")
      val _cursorIndexOfNotes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "notes")
      val _cursorIndexOfRooms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPayments: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "payments")
      val _cursorIndexOfAcceptedCardTypes: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "acceptedCardTypes")
      val _cursorIndexOfPaymentMethods: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods")
      val _cursorIndexOfCardsOnFile: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardsOnFile")
      val _cursorIndexOfTotals: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totals")
      val _cursorIndexOfExtras: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "extras")
      val _cursorIndexOfBuyerDetails: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "buyer_details")
      val _cursorIndexOfCanGenerateInvoice: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "canGenerateInvoice")
      val _cursorIndexOfRectificationEnabled: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "rectificationEnabled")
      val _cursorIndexOfFixedTaxes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedTaxes")
      val _cursorIndexOfPercentageTaxes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "percentageTaxes")
      val _cursorIndexOfTimeInserted: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "time_inserted")
      // getCount only sets the starting capacity. With three rows, for example, the list is
      // created with room for three and the loop then adds three elements.
      val _result: ArrayList<Reservation> = ArrayList<Reservation>(_cursor.getCount())
      // The cursor starts before its first row, so moveToNext visits every row exactly once and
      // returns false straight away for an empty result.
      while (_cursor.moveToNext()) {
        val _item: Reservation
        val _tmpId: Long
        // id, the two flag columns and time_inserted are the only columns read without an isNull
        // test first.
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        // Nullable text columns are tested with isNull first, so a SQL NULL becomes a Kotlin null.
        // Whether that null is allowed is settled only at the constructor call for the row.
        val _tmpUuid: String?
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
        }
        val _tmpPropertyUuid: String?
        if (_cursor.isNull(_cursorIndexOfPropertyUuid)) {
          _tmpPropertyUuid = null
        } else {
          _tmpPropertyUuid = _cursor.getString(_cursorIndexOfPropertyUuid)
        }
        val _tmpBookingReferenceId: String?
        if (_cursor.isNull(_cursorIndexOfBookingReferenceId)) {
          _tmpBookingReferenceId = null
        } else {
          _tmpBookingReferenceId = _cursor.getString(_cursorIndexOfBookingReferenceId)
        }
        val _tmpChannelName: String?
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName)
        }
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfRefundTotal)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRefundTotal)
        }
        // The money text, or null for a NULL column, goes to bigDecimalConverter. Its result is
        // typed as a non-null BigDecimal, so that converter decides what an absent amount becomes.
        val _tmpRefundTotal: BigDecimal = repository.bigDecimalConverter.toBigDecimal(_tmp)
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfPaymentTotalAfterTax)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPaymentTotalAfterTax)
        }
        val _tmpPaymentTotalAfterTax: BigDecimal = repository.bigDecimalConverter.toBigDecimal(_tmp_1)
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfPaymentTotalOutstanding)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPaymentTotalOutstanding)
        }
        val _tmpPaymentTotalOutstanding: BigDecimal = repository.bigDecimalConverter.toBigDecimal(_tmp_2)
        val _tmp_3: Long?
        if (_cursor.isNull(_cursorIndexOfBookedOnDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfBookedOnDate)
        }
        // Date columns are read as integers and turned into Date by dateConverter.toDate. A NULL
        // column passes null, and the Date stays nullable until the constructor decides whether it
        // is required.
        val _tmpBookedOnDate: Date? = repository.dateConverter.toDate(_tmp_3)
        val _tmp_4: Long?
        if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCancelledAt)
        }
        val _tmpCancelledAt: Date? = repository.dateConverter.toDate(_tmp_4)
        val _tmp_5: Long?
        if (_cursor.isNull(_cursorIndexOfCheckInDate)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCheckInDate)
        }
        val _tmpCheckInDate: Date? = repository.dateConverter.toDate(_tmp_5)
        val _tmp_6: Long?
        if (_cursor.isNull(_cursorIndexOfCheckedInDate)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCheckedInDate)
        }
        val _tmpCheckedInDate: Date? = repository.dateConverter.toDate(_tmp_6)
        val _tmp_8: Long?
        if (_cursor.isNull(_cursorIndexOfCheckOutDate)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfCheckOutDate)
        }
        val _tmpCheckOutDate: Date? = repository.dateConverter.toDate(_tmp_8)
        val _tmp_9: Long?
        if (_cursor.isNull(_cursorIndexOfCheckedOutDate)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfCheckedOutDate)
        }
        val _tmpCheckedOutDate: Date? = repository.dateConverter.toDate(_tmp_9)
        val _tmp_10: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfStatus)
        }
        // The status text must exactly match a Status constant name, including case. NULL fails at
        // the !!, and an unmatched name makes valueOf throw IllegalArgumentException, which ends
        // the whole list call.
        val _tmpStatus: Status = Status.valueOf(_tmp_10!!)
        val _tmpFirstName: String?
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
        }
        val _tmpLastName: String?
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
        }
        val _tmpEmail: String?
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
        }
        val _tmpAddressLine1: String?
        if (_cursor.isNull(_cursorIndexOfAddressLine1)) {
          _tmpAddressLine1 = null
        } else {
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1)
        }
        val _tmpAddressLine2: String?
        if (_cursor.isNull(_cursorIndexOfAddressLine2)) {
          _tmpAddressLine2 = null
        } else {
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2)
        }
        val _tmpCity: String?
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity)
        }
        val _tmpPostCode: String?
        if (_cursor.isNull(_cursorIndexOfPostCode)) {
          _tmpPostCode = null
        } else {
          _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode)
        }
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpCountry: String?
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
        }
        val _tmpGuestComments: String?
        if (_cursor.isNull(_cursorIndexOfGuestComments)) {
          _tmpGuestComments = null
        } else {
          _tmpGuestComments = _cursor.getString(_cursorIndexOfGuestComments)
        }
        val _tmpGuestPhoneNumber: String?
        if (_cursor.isNull(_cursorIndexOfGuestPhoneNumber)) {
          _tmpGuestPhoneNumber = null
        } else {
          _tmpGuestPhoneNumber = _cursor.getString(_cursorIndexOfGuestPhoneNumber)
        }
        val _tmpNotes: String?
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
        }
        // JSON columns are decoded only when their text is present. A NULL column yields null
        // without reaching Gson.
        val _tmp_11: String?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRooms)
        }
        val _tmpRooms: List<Room>?
        if (_tmp_11 == null) {
          _tmpRooms = null
        } else {
          // The Type from RoomListTypeToken tells Gson the element type of the List<Room> it
          // builds. Passing a plain class would not carry that information.
          _tmpRooms = RoomListConverter.gson.fromJson(_tmp_11, RoomListTypeToken().type)
        }
        val _tmp_12: String?
        if (_cursor.isNull(_cursorIndexOfPayments)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPayments)
        }
        val _tmpPayments: List<Payment>?
        if (_tmp_12 == null) {
          _tmpPayments = null
        } else {
          _tmpPayments = PaymentListConverter.gson.fromJson(_tmp_12, PaymentListTypeToken().type)
        }
        val _tmp_13: String?
        if (_cursor.isNull(_cursorIndexOfAcceptedCardTypes)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfAcceptedCardTypes)
        }
        val _tmpAcceptedCardTypes: List<AcceptedCardType>?
        if (_tmp_13 == null) {
          _tmpAcceptedCardTypes = null
        } else {
          _tmpAcceptedCardTypes = CardTypeListConverter.gson.fromJson(_tmp_13, AcceptedCardTypeListTypeToken().type)
        }
        val _tmp_14: String?
        if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfPaymentMethods)
        }
        val _tmpPaymentMethods: List<RefundMethod>?
        if (_tmp_14 == null) {
          _tmpPaymentMethods = null
        } else {
          // The paymentMethods column decodes to RefundMethod elements. The converter object only
          // supplies the Gson instance, and the token picks the element type.
          _tmpPaymentMethods = PaymentListConverter.gson.fromJson(_tmp_14, RefundMethodListTypeToken().type)
        }
        val _tmp_15: String?
        if (_cursor.isNull(_cursorIndexOfCardsOnFile)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCardsOnFile)
        }
        val _tmpCardsOnFile: List<CreditCardDetails>?
        if (_tmp_15 == null) {
          _tmpCardsOnFile = null
        } else {
          // cardsOnFile uses CardTypeListConverter's Gson instance with the CreditCardDetails list
          // token.
          _tmpCardsOnFile = CardTypeListConverter.gson.fromJson(_tmp_15, CreditCardDetailsListTypeToken().type)
        }
        val _tmp_16: String?
        if (_cursor.isNull(_cursorIndexOfTotals)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfTotals)
        }
        val _tmpTotals: ChargesBreakdown?
        if (_tmp_16 == null) {
          _tmpTotals = null
        } else {
          // totals is decoded as a single ChargesBreakdown object with ReservationListParser's
          // Gson instance.
          _tmpTotals = ReservationListParser.gson.fromJson(_tmp_16, ChargesBreakdownTypeToken().type)
        }
        val _tmp_17: String?
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmp_17 = null
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfExtras)
        }
        val _tmpExtras: List<ReservationExtra>?
        if (_tmp_17 == null) {
          _tmpExtras = null
        } else {
          _tmpExtras = ExtraListConverter.gson.fromJson(_tmp_17, ReservationExtraListTypeToken().type)
        }
        val _tmp_18: String?
        if (_cursor.isNull(_cursorIndexOfBuyerDetails)) {
          _tmp_18 = null
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfBuyerDetails)
        }
        val _tmpBuyerDetails: BuyerDetails?
        if (_tmp_18 == null) {
          _tmpBuyerDetails = null
        } else {
          // BuyerDetails is the one JSON-backed value that may stay null in the constructor call.
          _tmpBuyerDetails = BuyerDetailsConverter.gson.fromJson(_tmp_18, BuyerDetailsTypeToken().type)
        }
        val _tmpCanGenerateInvoice: Boolean
        val _tmp_19: Int
        _tmp_19 = _cursor.getInt(_cursorIndexOfCanGenerateInvoice)
        // Any non-zero stored integer reads as true and only 0 reads as false. For example, 1 and
        // 5 both give true.
        _tmpCanGenerateInvoice = _tmp_19 != 0
        val _tmpRectificationEnabled: Boolean
        val _tmp_20: Int
        _tmp_20 = _cursor.getInt(_cursorIndexOfRectificationEnabled)
        _tmpRectificationEnabled = _tmp_20 != 0
        val _tmp_21: String?
        if (_cursor.isNull(_cursorIndexOfFixedTaxes)) {
          _tmp_21 = null
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfFixedTaxes)
        }
        // ReservationListParser.parseList gets the fixed-tax text, or null, and its result is used
        // as a non-null list. Handling of an absent column therefore lies with parseList.
        val _tmpFixedTaxes: List<TaxCharge> = ReservationListParser.parseList(_tmp_21)
        val _tmp_22: String?
        val _tmp_23: String?
        if (_cursor.isNull(_cursorIndexOfPercentageTaxes)) {
          _tmp_23 = null
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfPercentageTaxes)
        }
        _tmp_22 = _tmp_23
        // Percentage taxes go through the same parseList call. _tmp_22 holds exactly the text read
        // into _tmp_23.
        val _tmpPercentageTaxes: List<TaxCharge> = ReservationListParser.parseList(_tmp_22)
        val _tmpTimeInserted: Long
        // time_inserted is read as a plain long without a NULL test.
        _tmpTimeInserted = _cursor.getLong(_cursorIndexOfTimeInserted)
        // Arguments are positional, so a change to Reservation's parameter order must be mirrored
        // here. Swapping two String or Date parameters would still compile. A NULL, or JSON text
        // null, in any column passed with !! throws a NullPointerException and discards all rows
        // mapped so far.
        _item = Reservation(_tmpId,_tmpUuid!!,_tmpPropertyUuid!!,_tmpBookingReferenceId!!,_tmpChannelName!!,_tmpRefundTotal,_tmpPaymentTotalAfterTax,_tmpPaymentTotalOutstanding,_tmpBookedOnDate,_tmpCancelledAt,_tmpCheckInDate!!,_tmpCheckedInDate,_tmpCheckOutDate!!,_tmpCheckedOutDate,_tmpStatus,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpPostCode,_tmpState,_tmpCountry,_tmpGuestComments,_tmpGuestPhoneNumber,_tmpNotes,_tmpRooms!!,_tmpPayments!!,_tmpAcceptedCardTypes!!,_tmpPaymentMethods!!,_tmpCardsOnFile!!,_tmpTotals!!,_tmpExtras!!,_tmpBuyerDetails,_tmpCanGenerateInvoice,_tmpRectificationEnabled,_tmpFixedTaxes,_tmpPercentageTaxes,_tmpTimeInserted)
        // Rows are appended in the order moveToNext visits them, so the list keeps the query's
        // ordering.
        _result.add(_item)
      }
      // The finally block runs after this return, so the cursor is already closed when the caller
      // receives the list.
      return _result
    } finally {
      // This also runs when one row fails to map, so an exception never leaves the cursor open.
      _cursor.close()
    }
  }

  // Releases the query once this callable is collected.
  fun finalize() {
    // After this release the same RoomSQLiteQuery instance must not be run through call() again.
    query.release()
  }
}
