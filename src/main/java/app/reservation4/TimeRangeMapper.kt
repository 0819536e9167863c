/*
 * Reads the LhPropertyReservationsQuery page block by position in its FIELDS array; __typename,
 * totalCount and totalPages are all required, so a null in any of them throws through !!.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object TimeRangeMapper : (ResponseReader) -> LhPropertyReservationsQuery.Page {
  override fun invoke(reader: ResponseReader) = LhPropertyReservationsQuery.Page(
      __typename = reader.readString(LhPropertyReservationsQuery.Page.FIELDS[0])!!,
      totalCount = reader.readInt(LhPropertyReservationsQuery.Page.FIELDS[1])!!,
      totalPages = reader.readInt(LhPropertyReservationsQuery.Page.FIELDS[2])!!
  )
}
