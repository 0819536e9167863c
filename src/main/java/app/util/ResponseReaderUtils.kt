package app.util

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads for fields that the query declares non-null: a null value throws instead of passing on.
 */
object ResponseReaderUtils {
    fun readDouble(reader: ResponseReader, field: ResponseField): Double = reader.readDouble(field)!!
}
