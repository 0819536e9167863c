/*
 * Turns one response object into a TorroVikQuery.Filter by reading each field through its position
 * in Filter.FIELDS, so the indexes used here must follow that array's order.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

object CheckInDetailsMapper : (ResponseReader) -> TorroVikQuery.Filter {
  /**
   * The !! on typename, page and perPage throws when the value is null, while the two dates stay
   * nullable.
   */
  override fun invoke(reader: ResponseReader) = TorroVikQuery.Filter(
      typename = reader.readString(TorroVikQuery.Filter.FIELDS[0])!!,
      startDate = reader.readCustomType<Any>(TorroVikQuery.Filter.FIELDS[1]
          as CustomTypeField),
      endDate = reader.readCustomType<Any>(TorroVikQuery.Filter.FIELDS[2] as
          CustomTypeField),
      page = reader.readInt(TorroVikQuery.Filter.FIELDS[3])!!,
      perPage = reader.readInt(TorroVikQuery.Filter.FIELDS[4])!!
  )
}
