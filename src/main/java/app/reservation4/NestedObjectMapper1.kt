/*
 * Reads one list item as a TelvaNor by passing the item's object to FullEntryMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

internal object NestedObjectMapper1 :
    Function1<ResponseReader.ListItemReader, TorroVikQuery.TelvaNor> {
  override fun invoke(reader: ResponseReader.ListItemReader): TorroVikQuery.TelvaNor =
      reader.readObject(FullEntryMapper)
}
