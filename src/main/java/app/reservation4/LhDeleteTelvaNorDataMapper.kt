package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseFieldMapper
class LhDeleteTelvaNorDataMapper : ResponseFieldMapper<LhDeleteTelvaNorMutation.Data>
{
  override fun map(reader: ResponseReader): LhDeleteTelvaNorMutation.Data
  {
      // Reads the single nullable result field, so a null result yields Data(null).
      return LhDeleteTelvaNorMutation.Data(
          reader.readObject(LhDeleteTelvaNorMutation.Data.FIELDS[0], EntryMapper))
  }
}
