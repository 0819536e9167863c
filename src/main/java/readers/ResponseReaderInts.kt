package readers

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Int reads for fields that the query declares non-null: a null value throws instead of passing on.
 */
object ResponseReaderInts {
    fun readRequiredInt(reader: ResponseReader, field: ResponseField): Int = reader.readInt(field)!!
}
