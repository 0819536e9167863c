/*
 * Function object that builds a new GuestDetailsData from the captured DraftReservation's names,
 * phone, email and invoice flag each time it is invoked.
 */
package reservation.draft

import app.draft2.DraftReservation

class GuestDetailsMapper(private val source: DraftReservation) : (GuestDetailsData) -> GuestDetailsData {

    override operator fun invoke(dest: GuestDetailsData): GuestDetailsData {
        return GuestDetailsData(
            firstName = source.firstName,
            lastName = source.lastName,
            phoneNumber = source.phoneNumber,
            email = source.email,
            canGenerateInvoice = source.canGenerateInvoice)
    }

}
