package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.internal.ResponseReader

object StringTwoDoublesReader: Function1<ResponseReader, Totals> {
    override fun invoke(reader: ResponseReader): Totals {
        // The indices must match the order in Totals.FIELDS, and a null FIELDS[0] throws through
        // !!.
        return Totals(reader.readString(Totals.FIELDS[0])!!, ResponseReaderUtils.readDouble(reader, Totals.FIELDS[1]), ResponseReaderUtils.readDouble(reader, Totals.FIELDS[2]))
    }
}
