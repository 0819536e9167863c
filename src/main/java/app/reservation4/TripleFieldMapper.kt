/*
 * Decodes the LhSendInvoiceEmail result of the invoice-email mutation from four fields read in
 * FIELDS order, passing the nested reservation to SecondaryRefMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object TripleFieldMapper : Function1<ResponseReader, SendInvoiceEmailMutation.LhSendInvoiceEmail> {
    override fun invoke(reader: ResponseReader): SendInvoiceEmailMutation.LhSendInvoiceEmail {
        val fs = SendInvoiceEmailMutation.LhSendInvoiceEmail.FIELDS
        // Fields 1 and 2 are custom scalars cast to String; field 3 is passed without a cast, so
        // the constructor accepts a null reservation.
        return SendInvoiceEmailMutation.LhSendInvoiceEmail(reader.readString(fs[0]) as kotlin.String,reader.readCustomType<String>(fs[1] as com.apollographql.apollo.api.ResponseField.CustomTypeField) as String,reader.readCustomType<String>(fs[2] as com.apollographql.apollo.api.ResponseField.CustomTypeField) as String,reader.readObject(fs[3], SecondaryRefMapper))
    }
}
