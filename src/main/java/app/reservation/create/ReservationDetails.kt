/*
 * Decides whether the optional buyer tax section and guest address section should count as having
 * content.
 */
package app.reservation.create

/**
 * Null and empty strings both count as unset, and the clicked flag alone is enough to return true.
 */
fun CreateReservationData.hasBuyerTaxDetails(): Boolean =
    !vatNumber.isNullOrEmpty() ||
        !fiscalCode.isNullOrEmpty() ||
        !pecEmail.isNullOrEmpty() ||
        !recipientCode.isNullOrEmpty() || showAddBuyerVatDetailsClicked

fun CreateReservationData.hasGuestAddress(): Boolean =
    !organisation.isNullOrEmpty() ||
    !addressLine1.isNullOrEmpty() ||
    !addressLine2.isNullOrEmpty() ||
    !city.isNullOrEmpty() ||
    !state.isNullOrEmpty() ||
    !postcode.isNullOrEmpty() ||
    !country.isNullOrEmpty() || showGuestAddressDetailsClicked
