package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps one room closure list element through FullEntryMapper.
 */
internal object NestedObjectMapper1 :
    Function1<ResponseReader.ListItemReader, LhTorroVikQuery.TelvaNor> {
  override fun invoke(reader: ResponseReader.ListItemReader): LhTorroVikQuery.TelvaNor =
      reader.readObject(FullEntryMapper)
}
