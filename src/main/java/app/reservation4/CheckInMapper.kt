/*
 * Reads a LhPropertyReservationsQuery.Filter from a response, taking each field by its index in
 * that class's FIELDS array.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

object CheckInMapper : (ResponseReader) -> LhPropertyReservationsQuery.Filter {
  /**
   * Here page and perPage sit at indexes 1 and 2 and the dates at 3 and 4, unlike
   * TorroVikQuery.Filter, and a null __typename, page or perPage throws through !!.
   */
  override fun invoke(reader: ResponseReader) = LhPropertyReservationsQuery.Filter(
      __typename = reader.readString(LhPropertyReservationsQuery.Filter.FIELDS[0])!!,
      page = reader.readInt(LhPropertyReservationsQuery.Filter.FIELDS[1])!!,
      perPage = reader.readInt(LhPropertyReservationsQuery.Filter.FIELDS[2])!!,
      startDate = reader.readCustomType<Any>(LhPropertyReservationsQuery.Filter.FIELDS[3]
          as CustomTypeField),
      endDate = reader.readCustomType<Any>(
          LhPropertyReservationsQuery.Filter.FIELDS[4] as CustomTypeField)
  )
}
