/*
 * Extracts the reservation fragment from an invoice-email mutation result, returning null when any
 * nested level is absent.
 */
package app.remote2

import app.reservation4.SendInvoiceEmailMutation

object ReservationSelector :
	Function1<SendInvoiceEmailMutation.Data, app.availability.adapters.Reservation?> {
	override fun invoke(data: SendInvoiceEmailMutation.Data) =
		data.lhSendInvoiceEmail?.reservation?.fragments?.reservation
}
