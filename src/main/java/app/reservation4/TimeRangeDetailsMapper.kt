package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * This has the same shape as the reservations Page. Both counts are required.
 */
object TimeRangeDetailsMapper : (ResponseReader) -> LhTorroVikQuery.Page {
  override fun invoke(reader: ResponseReader) = LhTorroVikQuery.Page(
      typename = reader.readString(LhTorroVikQuery.Page.FIELDS[0])!!,
      totalCount = reader.readInt(LhTorroVikQuery.Page.FIELDS[1])!!,
      totalPages = reader.readInt(LhTorroVikQuery.Page.FIELDS[2])!!
  )
}
