package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The readers that LhPropertyQuery's mapper hands to the response reader.
 */
object LhPropertyQueryReaders {
    // Reads the lhProperty root object, field by field, through NodeReader.
    val LH_PROPERTY: (ResponseReader) -> LhPropertyQuery.LhProperty = { reader -> NodeReader(reader) }
}
