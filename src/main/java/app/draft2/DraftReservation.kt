/*
 * Holds, as one immutable value, everything gathered for a reservation still being drafted: stay
 * dates, its rooms, notes, guest contact and address, card details, extras, the buyer's fiscal
 * data and whether an invoice can be made. Every property has a default, so an empty draft can be
 * built with no arguments, and changed values can be set later through copy().
 */
package app.draft2

import java.util.Date
import payment3.CreditCardDetails

/**
 * paymentDetailsLocked is worked out from creditCards only when no value is passed for it. copy()
 * passes the current value back in, so a copy with new creditCards keeps the old flag. For
 * example, a draft built with one card starts locked, and a draft built with no cards starts
 * unlocked.
 */
data class DraftReservation(

    val checkInDate: Date? = null,
    val checkOutDate: Date? = null,

    val rooms: List<DraftRoom> = emptyList(),

    // ============================================
    // NOTE
    // ============================================

    val internalNotes: String = "",
    val guestNotes: String? = null,

    // ============================================
    // CLIENTE
    // ============================================

    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val sendConfirmationEmail: Boolean = false,
    val phoneNumber: String? = null,
    val organization: String? = null,

    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postCode: String? = null,
    val country: String? = null,

    // ============================================
    // PAGAMENTI
    // ============================================

    val creditCardDetails: CreditCardDetails? = null,
    val creditCards: List<CreditCardDetails> = emptyList(),
    val paymentDetailsLocked: Boolean = creditCards.isNotEmpty(),

    // ============================================
    // EXTRA
    // ============================================

    val extras: List<DraftExtra> = emptyList(),

    // ============================================
    // FISCALE
    // ============================================

    val buyerType: BuyerType? = null,
    val vatNumber: String? = null,
    val fiscalCode: String? = null,
    val recipientCode: String? = null,
    val pecEmail: String? = null,

    // ============================================
    // FATTURE
    // ============================================

    val canGenerateInvoice: Boolean = false
)
