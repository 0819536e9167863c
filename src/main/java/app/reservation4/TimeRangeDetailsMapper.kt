/*
 * Reads the TorroVikQuery paging totals (typename, totalCount and totalPages) by FIELDS index, and
 * throws through !! if any of them is null.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object TimeRangeDetailsMapper : (ResponseReader) -> TorroVikQuery.Page {
  override fun invoke(reader: ResponseReader) = TorroVikQuery.Page(
      typename = reader.readString(TorroVikQuery.Page.FIELDS[0])!!,
      totalCount = reader.readInt(TorroVikQuery.Page.FIELDS[1])!!,
      totalPages = reader.readInt(TorroVikQuery.Page.FIELDS[2])!!
  )
}
