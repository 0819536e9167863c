package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object SixFieldWrapper: Function1<ResponseReader.ListItemReader, PercentageTax> {
    /**
     * Reads one PercentageTax list element; a null element throws on the cast.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(SixFieldReader) as PercentageTax
}
