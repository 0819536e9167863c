package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Only __typename, uuid and roomUuid are required. startDate, endDate and description pass through
 * as null when absent. The dates are untyped Any.
 */
object FullEntryMapper : (ResponseReader) -> LhTorroVikQuery.TelvaNor {
  override fun invoke(reader: ResponseReader) = LhTorroVikQuery.TelvaNor(
      typename = reader.readString(LhTorroVikQuery.TelvaNor.FIELDS[0])!!,
      uuid = reader.readCustomType<String>(LhTorroVikQuery.TelvaNor.FIELDS[1] as CustomTypeField)!!,
      roomUuid = reader.readCustomType<String>(LhTorroVikQuery.TelvaNor.FIELDS[2]
          as CustomTypeField)!!,
      startDate = reader.readCustomType<Any>(LhTorroVikQuery.TelvaNor.FIELDS[3]
          as CustomTypeField),
      endDate = reader.readCustomType<Any>(LhTorroVikQuery.TelvaNor.FIELDS[4] as
          CustomTypeField),
      description = reader.readString(LhTorroVikQuery.TelvaNor.FIELDS[5])
  )
}
