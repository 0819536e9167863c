package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomBooleanFieldReader: Function1<ResponseReader, FixedTax> {
    override fun invoke(reader: ResponseReader): FixedTax {
        // FIELDS[0] to FIELDS[3] are required and throw when null, and FIELDS[1] must be a
        // custom-type field for the cast.
        return FixedTax(reader.readString(FixedTax.FIELDS[0])!!, reader.readCustomType<String>(FixedTax.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readBoolean(FixedTax.FIELDS[2])!!, reader.readString(FixedTax.FIELDS[3])!!, ResponseReaderUtils.readDouble(reader, FixedTax.FIELDS[4]))
    }
}
