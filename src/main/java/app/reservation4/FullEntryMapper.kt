/*
 * Maps a TorroVikQuery.TelvaNor entry from a response, reading fields by their position in its
 * FIELDS array.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

object FullEntryMapper : (ResponseReader) -> TorroVikQuery.TelvaNor {
  /**
   * typename, uuid and roomUuid are required and throw through !! when null, while startDate,
   * endDate and description may be null; the dates are custom scalars read with no fixed type,
   * hence Any.
   */
  override fun invoke(reader: ResponseReader) = TorroVikQuery.TelvaNor(
      typename = reader.readString(TorroVikQuery.TelvaNor.FIELDS[0])!!,
      uuid = reader.readCustomType<String>(TorroVikQuery.TelvaNor.FIELDS[1] as CustomTypeField)!!,
      roomUuid = reader.readCustomType<String>(TorroVikQuery.TelvaNor.FIELDS[2]
          as CustomTypeField)!!,
      startDate = reader.readCustomType<Any>(TorroVikQuery.TelvaNor.FIELDS[3]
          as CustomTypeField),
      endDate = reader.readCustomType<Any>(TorroVikQuery.TelvaNor.FIELDS[4] as
          CustomTypeField),
      description = reader.readString(TorroVikQuery.TelvaNor.FIELDS[5])
  )
}
