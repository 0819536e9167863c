package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object TripleStringObjectReader: Function1<ResponseReader.ListItemReader, GuestName> {
    /**
     * Each list element goes through TripleStringReader; a null element throws on the cast.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(TripleStringReader) as GuestName
}
