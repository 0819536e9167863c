package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object ObjectRefReader: Function1<ResponseReader.ListItemReader, ShortItem> {
    /**
     * Casting a null list item to ShortItem throws, so null entries fail.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(ShortItemReader) as ShortItem
}
