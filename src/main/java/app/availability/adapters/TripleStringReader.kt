package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object TripleStringReader: Function1<ResponseReader, GuestName> {
    override fun invoke(reader: ResponseReader): GuestName {
        // FIELDS[0] must be present or !! throws; the other two may be null.
        return GuestName(reader.readString(GuestName.FIELDS[0])!!, reader.readString(GuestName.FIELDS[1]), reader.readString(GuestName.FIELDS[2]))
    }
}
