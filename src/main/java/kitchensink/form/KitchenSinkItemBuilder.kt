/*
 * Builds, in one call, the ordered row list for the kitchen sink form screen. buildFormItems takes
 * a Data holding labels and dropdown options. It creates a sample Reservation and PropertyDetails
 * in memory, then appends rows in display order: spaced text inputs, currency inputs, dropdowns, a
 * shimmer placeholder, TelvaNor and room-selection rows, a payment summary, the primary contact
 * and a room row. Resources are read only for the primary contact title. The builder keeps no
 * state between calls.
 */
package kitchensink.form

import android.content.res.Resources
import app.draft2.ChargesBreakdown
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.property2.PropertyDetails
import app.currency.Currency
import app.reservation.model.Reservation
import app.model.availability.TelvaNor
import app.ui.form.AdditionalTextType
import app.ui.form.EditTextItemData
import app.util.date.addDays
import app.util.date.DateFormat2
import app.util.date.DateFormatter
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.repository.property.model.CurrencyInfo
import com.torvino.repository.reservation.model.Room
import com.torvino.repository.reservation.model.RoomRate
import com.torvino.repository.reservation.model.RoomTotals
import com.torvino.reservation.item.ReservationDetailsPaymentSummaryItem
import com.torvino.reservation.item.ReservationDetailsPrimaryContactItem
import com.torvino.reservation.item.ReservationDetailsRoomItem
import com.torvino.torrovik.item.TelvaNorDetails
import com.torvino.torrovik.item.TelvaNorDetailsReasonItem
import com.torvino.torrovik.item.TelvaNorListItem
import com.torvino.torrovik.item.RoomSelectionListItem
import java.math.BigDecimal

/**
 * Build fake data for kitchen sink form.
 */
class KitchenSinkItemBuilder(private val resources: Resources) {

    /**
     * Returns a fresh list each call, and the order of the add calls is the order the rows appear
     * in. Nothing is cached, so calling it twice gives two independent but equal-looking lists.
     */
    fun buildFormItems(data: Data): ArrayList<ItemModel> {
        val items = ArrayList<ItemModel>()

        // This reservation feeds only the primary contact and room rows at the end. It holds
        // exactly one room, which is what makes the rooms[0] lookup below valid. All money fields
        // are zero and every list is empty, so no payments or extras appear.
        val reservation = Reservation(
            uuid = "ff8394de - 0658 - 4218 - 9452 - 4 a4423dac194",
            propertyUuid = "6e50 d37c -74 d7 -4781 - 9 a18 -b1ed015a98bb",
            firstName = "FirstName",
            lastName = "LastName",
            bookingReferenceId = "LH23011413619",
            id = 822748079,
            refundTotal = BigDecimal(0.00),
            paymentTotalAfterTax = BigDecimal(0.00),
            paymentTotalOutstanding = BigDecimal(0.00),
            bookedOnDate = DateFormatter.parseDate("Jan 14, 2023", DateFormat2.MMM_DD_YYYY),
            cancelledAt = null,
            checkInDate = DateFormatter.parseDate("Jan 14, 2023", DateFormat2.MMM_DD_YYYY),
            checkedInDate = null,
            checkOutDate = DateFormatter.parseDate("Jan 15, 2023", DateFormat2.MMM_DD_YYYY),
            checkedOutDate = null,
            channelName = "Mobile App",
            status = Reservation.Status.CONFIRMED,
            email = null,
            addressLine1 = null,
            addressLine2 = null,
            city = null,
            postCode = null,
            state = null,
            country = null,
            guestComments = null,
            guestPhoneNumber = null,
            notes = null,
            rooms = listOf(
                Room(
                    reservationRoomTypeUuid = "",
                    roomTypeUuid = "",
                    roomUuid = "",
                    roomTypeName = "Double Suite",
                    roomNumber = "Double Suit Room 1",
                    checkInDate = DateFormatter.parseDate("Jan 14, 2023", DateFormat2.MMM_DD_YYYY),
                    checkOutDate = DateFormatter.parseDate("Jan 14, 2023", DateFormat2.MMM_DD_YYYY),
                    roomRate = RoomRate(
                        uuid = "",
                        name = "Double Suite -Standard Rate",
                        description = "Standard rates for this room",
                    ),
                    description = "Standard rates for this room",
                    numberAdults = 0,
                    numberInfants = 0,
                    numberChildren = 0,
                    extraAdults = 0,
                    extraInfants = 0,
                    extraChildren = 0,
                    roomTotals = RoomTotals(BigDecimal(0.00), BigDecimal(0.00)),
                )
            ),
            payments = emptyList(),
            acceptedCardTypes = emptyList(),
            paymentMethods = emptyList(),
            cardsOnFile = emptyList(),
            totals = ChargesBreakdown(BigDecimal(0.00)),
            extras = emptyList(),
            buyerDetails = null,
            canGenerateInvoice = false,
            rectificationEnabled = false,
            fixedTaxes = emptyList(),
            percentageTaxes = emptyList(),
            timeInserted = 1673658919985L,
        )

        // Used only by the room row; its EUR currency info is the one meaningful field, and
        // everything else is empty or null.
        val propertyDetails = PropertyDetails(
            spid = "",
            name = "",
            roomTypes = emptyList(),
            weekendStartsOn = null,
            addressInfo = null,
            currencyInfo = CurrencyInfo(name = "EUR", symbol = "EUR", unit = null, delimiter = null),
            hasPaymentFeature = false,
            acceptedCardTypes = emptyList(),
            extras = emptyList(),
            permission = null,
        )

        // A spacer precedes each text input. The five inputs step through states: title only, then
        // with entered text, then with a helper line, a disabled message and an error line. Each
        // input gets its own second argument, "1" to "5".
        items.add(SpaceItem("pre_form_1", "medium"))
        items.add(EditTextItem(EditTextItemData(data.title, "1",)))
        items.add(SpaceItem("pre_form_2", "medium"))
        items.add(EditTextItem(EditTextItemData(data.title, "2", data.input)))
        items.add(SpaceItem("pre_form_3", "medium"))
        items.add(EditTextItem(
            EditTextItemData(data.title, "3", data.input, data.helperText, AdditionalTextType.HELP)))
        items.add(SpaceItem("pre_form_4", "medium"))
        // The disabled message is shown with the HELP type, not ERROR, so it renders like helper
        // text.
        items.add(EditTextItem(
            EditTextItemData(data.title, "4", data.input, data.disabledText, AdditionalTextType.HELP)))
        items.add(SpaceItem("pre_form_5", "medium"))
        // The ERROR type is the only difference in kind from the rows above; the text comes from
        // Data.errorText.
        items.add(EditTextItem(
            EditTextItemData(data.title, "5", data.input, data.errorText, AdditionalTextType.ERROR)))

        items.add(SpaceItem("pre_form_6", "medium"))
        // Both currency rows start at "0" with the same currency. They differ only in their id,
        // their helper text and hasAction being true on the second.
        items.add(EditTextCurrencyItem(
            EditTextItemData("Amount", "6", "0", "This is a currency input item",
                AdditionalTextType.HELP,
                currency = Currency("EUR", 2))))
        items.add(SpaceItem("pre_form_7", "medium"))
        items.add(EditTextCurrencyItem(
            EditTextItemData("Amount", "7", "0", "This is a currency input item with action",
                AdditionalTextType.HELP,
                currency = Currency("EUR", 2),
                hasAction = true)))

        // Only this dropdown has nothing preselected. The four below preselect the first option
        // via first(), which throws NoSuchElementException if the matching Data list is empty, so
        // those lists must be non-empty.
        items.add(CustomEditTextDropDownItem(DropDownData("Room rates with flat list",
            itemData = data.roomRatesFlat,
            selectedItemData = null,
        )))
        items.add(CustomEditTextDropDownItem(DropDownData(
            "Room rates with optional labels",
            itemData = data.roomRatesWithOptionalLabels,
            selectedItemData = data.roomRatesWithOptionalLabels.first(),
        )))
        items.add(CustomEditTextDropDownItem(DropDownData("Room rates with custom labels",
            itemData = data.roomRatesWithCustomLabels,
            selectedItemData = data.roomRatesWithCustomLabels.first(),
        )))
        items.add(CustomEditTextDropDownItem(DropDownData("Rooms with headers",
            itemData = data.roomsWithHeaders,
            selectedItemData = data.roomsWithHeaders.first(),
        )))
        items.add(CustomEditTextDropDownItem(DropDownData("Rooms with headers and optioanl labels",
            itemData = data.roomsWithHeadersAndOptionalLabels,
            selectedItemData = data.roomsWithHeadersAndOptionalLabels.first(),
        )))

        // A loading placeholder placed between the form inputs and the booking-related rows.
        items.add(ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 0))

        items.add(SpaceItem("room closure", "small"))
        // The dates and room label are passed as ready-made display strings, not formatted from
        // the reservation above.
        items.add(TelvaNorDetails(
            TelvaNorDetails.Data(
                "Jan 14 2023",
                "Jan 15 2023",
                "Room 1",
            )))
        // Built entirely from the Data defaults.
        items.add(TelvaNorDetailsReasonItem(TelvaNorDetailsReasonItem.Data()))
        items.add(SpaceItem("TelvaNor bottom", "small"))

        // The TelvaNor uses literal placeholder ids. Its end date is computed by passing -1 and
        // the parsed later date to addDays, not by parsing a literal.
        items.add(
            TelvaNorListItem(TelvaNorListItem.Data(
                TelvaNor(
                    uuid = "uuid",
                    roomUuid = "roomUuid",
                    propertyUuid = "propertyUuid",
                    startDate = DateFormatter.parseDate("Jan 14, 2023", DateFormat2.MMM_DD_YYYY),
                    endDate = addDays(-1, DateFormatter.parseDate("Jan 15, 2023", DateFormat2.MMM_DD_YYYY)),
                ),
                "Room 2",
            )))
        // Takes a room label followed by two id strings.
        items.add(
            RoomSelectionListItem(RoomSelectionListItem.Data("Room 3",
                "roomdUuid",
                "propertyUuid")))
        items.add(SpaceItem("room selection bottom", "small"))

        // Payment summary with empty lists, zero totals and euro currency, with both the take-payment
        // button and the payment history switched on.
        items.add(
            ReservationDetailsPaymentSummaryItem(
                ReservationDetailsPaymentSummaryItem.PaymentSummaryData(
                    emptyList(),
                    emptyList(),
                    ChargesBreakdown(BigDecimal(0.00)),
                    BigDecimal(0.00),
                    showTakePaymentButton = true,
                    paymentsHistoryEnabled = true,
                    currency = Currency("EUR", 2)
                )))
        items.add(SpaceItem("reservation summary bottom", "small"))

        // The title is the localized primary-contact string with "Data" and the reservation uuid
        // appended directly, with no separator.
        items.add(
            ReservationDetailsPrimaryContactItem(
                ReservationDetailsPrimaryContactItem.PrimaryContactData(
                    reservation,
                    resources.getString(R.string.reservation_details_primary_contact)
                        + "Data${reservation.uuid}",
                ),
            )
        )
        // The "0" is the first argument of RoomData; the room and propertyDetails come from the
        // objects built at the top of this method.
        items.add(
            ReservationDetailsRoomItem(
                ReservationDetailsRoomItem.RoomData(
                    "0",
                    reservation.rooms[0],
                    propertyDetails,
                )
            )
        )

        return items
    }

    /**
     * The text fields have defaults, so callers usually pass only the five option lists, which
     * have no defaults and must be given.
     */
    data class Data(
        val title: String = "Title",
        val input: String = "Entered text",
        val hint: String = "Hint",
        val helperText: String = "This is a helper text.",
        val disabledText: String = "This form item is disabled.",
        val errorText: String = "There is an error here.",
        val roomRatesFlat: List<DropDownItemData>,
        val roomRatesWithOptionalLabels: List<DropDownItemData>,
        val roomRatesWithCustomLabels: List<DropDownItemData>,
        val roomsWithHeaders: List<DropDownItemData>,
        val roomsWithHeadersAndOptionalLabels: List<DropDownItemData>,
    )
}
