/*
 * Writes the query's variables into the request: spid as a string, filter as a nested object
 * through the filter's own marshaller.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(private val query: LhPropertyReservationsQuery) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("spid", query.spid)
        writer.writeObject("filter", query.filter.marshaller())
    }
}
