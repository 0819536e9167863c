package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CustomBooleanFieldWrapper: Function1<ResponseReader.ListItemReader, FixedTax> {
    /**
     * Reads one FixedTax list element; a null element throws on the cast.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(CustomBooleanFieldReader) as FixedTax
}
