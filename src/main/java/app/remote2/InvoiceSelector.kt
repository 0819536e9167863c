/*
 * Extracts the reservation fragment from a summary-email mutation result; a null at any nested
 * level yields null.
 */
package app.remote2

import app.reservation4.SendReservationSummaryEmailMutation

object InvoiceSelector :
	Function1<SendReservationSummaryEmailMutation.Data, app.availability.adapters.Reservation?> {
	override fun invoke(data: SendReservationSummaryEmailMutation.Data) =
		data.lhSendReservationSummaryEmail?.reservation?.fragments?.reservation
}
