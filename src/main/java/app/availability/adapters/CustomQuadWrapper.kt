/*
 * Reads each RoomType.RoomPhoto list element through CustomQuadReader, and a null element makes
 * the cast throw.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadWrapper: Function1<ResponseReader.ListItemReader, RoomType.RoomPhoto> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(CustomQuadReader) as RoomType.RoomPhoto
}
