/*
 * Builds DeleteTelvaNorMutation.Data by reading Data.FIELDS[0] through EntryMapper, with no null
 * check, since that field is nullable.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseFieldMapper
class LhDeleteTelvaNorDataMapper : ResponseFieldMapper<DeleteTelvaNorMutation.Data>
{
  override fun map(reader: ResponseReader): DeleteTelvaNorMutation.Data
  {
      return DeleteTelvaNorMutation.Data(
          reader.readObject(DeleteTelvaNorMutation.Data.FIELDS[0], EntryMapper))
  }
}
