/*
 * Decodes the reservation inside the invoice-email mutation result, pairing its typename with a
 * shared Reservation fragment read by ChildReaderAlt.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object SecondaryRefMapper : Function1<ResponseReader, SendInvoiceEmailMutation.Reservation> {
    override fun invoke(reader: ResponseReader): SendInvoiceEmailMutation.Reservation {
        val fs = SendInvoiceEmailMutation.Reservation.FIELDS
        // The fragment is read under Fragments.FIELDS[0], separate from the reservation's own
        // FIELDS.
        return SendInvoiceEmailMutation.Reservation(reader.readString(fs[0]) as kotlin.String,app.reservation4.SendInvoiceEmailMutation.Reservation.Fragments(reader.readFragment(app.reservation4.SendInvoiceEmailMutation.Reservation.Fragments.FIELDS[0], ChildReaderAlt) as app.availability.adapters.Reservation))
    }
}
