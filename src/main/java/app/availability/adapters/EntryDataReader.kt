/*
 * Reads one list element as a string and maps it to a PaymentMethod through
 * PaymentMethod.fromRawValue.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.PaymentMethod

object EntryDataReader : Function1<ResponseReader.ListItemReader, PaymentMethod> {
    override fun invoke(reader: ResponseReader.ListItemReader): PaymentMethod {
        return reader.readString().let { 
            PaymentMethod.fromRawValue(it)
        }
    }
}
