/*
 * Reads each RoomType.RoomRate list element through CustomQuadReaderAlt, and a null element makes
 * the cast throw.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadWrapperAlt: Function1<ResponseReader.ListItemReader, RoomType.RoomRate> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(CustomQuadReaderAlt) as RoomType.RoomRate
}
