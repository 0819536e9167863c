package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object SixFieldReader: Function1<ResponseReader, PercentageTax> {
    override fun invoke(reader: ResponseReader): PercentageTax {
        // This reads like CustomBooleanFieldReader with an extra double at FIELDS[5], and
        // FIELDS[0] to FIELDS[3] throw when null.
        return PercentageTax(reader.readString(PercentageTax.FIELDS[0])!!, reader.readCustomType<String>(PercentageTax.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readBoolean(PercentageTax.FIELDS[2])!!, reader.readString(PercentageTax.FIELDS[3])!!, ResponseReaderUtils.readDouble(reader, PercentageTax.FIELDS[4]), ResponseReaderUtils.readDouble(reader, PercentageTax.FIELDS[5]))
    }
}
