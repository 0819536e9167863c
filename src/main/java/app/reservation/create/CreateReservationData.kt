/*
 * Holds the whole create-reservation form as one immutable value: stay dates, chosen rooms and
 * extras, guest contact, address and buyer tax fields, the payment card choice, calculated totals,
 * and validation and feature flags. As a data class it gets structural equality and copy, so
 * changing any field produces a new snapshot instead of mutating shared state.
 */
package app.reservation.create

import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.repository.reservation.model.ReservationCalculationRoomType
import com.torvino.repository.reservation.model.ReservationCalculationTotals
import app.currency.Currency
import app.draft2.BuyerType
import app.draft2.DraftExtra
import app.draft2.DraftRoom
import payment3.CreditCardDetails
import app.country.Country
import java.math.BigDecimal
import java.util.Date

/**
 * The dates and most free-text fields are nullable, so an unfilled form can be represented. The
 * option lists, invalidFields, customRatesTotal and every boolean flag are non-null.
 * propertyCountry is written as app.property.Country because the simple name Country already
 * refers to the imported app.country.Country, which countries uses.
 */
data class CreateReservationData(
        val id: RoomReservationId,
        val checkInDate: Date?,
        val checkOutDate: Date?,
        val rooms: List<DraftRoom>?,
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val guestNotes: String?,
        val email: String?,
        val sendConfirmationEmailEnabled: Boolean,
        val sendConfirmationEmail: Boolean,
        val showGuestAddressDetailsClicked: Boolean,
        val organisation: String?,
        val addressLine1: String?,
        val addressLine2: String?,
        val city: String?,
        val state: String?,
        val postcode: String?,
        val country: String?,
        val countries: List<Country>,
        val showAddBuyerVatDetailsClicked: Boolean,
        val buyerType: BuyerType?,
        val vatNumber: String?,
        val fiscalCode: String?,
        val recipientCode: String?,
        val pecEmail: String?,
        val internalNotes: String?,
        val creditCardDetails: CreditCardDetails?,
        val creditCards: List<CreditCardDetails>,
        val invalidFields: List<Tagged>,
        val reservationTotals: ReservationCalculationTotals?,
        val roomTypesTotals: List<ReservationCalculationRoomType>?,
        val customRatesTotal: BigDecimal,
        val isValidating: Boolean,
        val currency: Currency?,
        val isInitialized: Boolean,
        val hasPaymentFeature: Boolean,
        val paymentDetailsLocked: Boolean,
        val propertyCountry: app.property.Country,
        val extras: List<DraftExtra>,
        val extrasEnabled: Boolean
)
