/*
 * Builds the result of DeleteTelvaNorMutation from a response reader, with every field required.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

object EntryMapper : (ResponseReader) -> DeleteTelvaNorMutation.LhDeleteTelvaNorResult {
  /**
   * spid and uuid are custom scalars read as String; the cast to CustomTypeField throws if FIELDS
   * holds another kind of field there, and !! throws on null.
   */
  override fun invoke(reader: ResponseReader) =
      DeleteTelvaNorMutation.LhDeleteTelvaNorResult(
          typename = reader.readString(DeleteTelvaNorMutation.LhDeleteTelvaNorResult.FIELDS[0])!!,
          spid = reader.readCustomType<String>(DeleteTelvaNorMutation.LhDeleteTelvaNorResult.FIELDS[1] as CustomTypeField)!!,
          uuid = reader.readCustomType<String>(DeleteTelvaNorMutation.LhDeleteTelvaNorResult.FIELDS[2] as CustomTypeField)!!
      )
}
