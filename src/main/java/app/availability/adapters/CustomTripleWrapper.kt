/*
 * Reads each RoomType.Room list element through CustomTripleReader, and a null element makes the
 * cast throw.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CustomTripleWrapper: Function1<ResponseReader.ListItemReader, RoomType.Room> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(CustomTripleReader) as RoomType.Room
}
