package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

public object StringFieldsMapper : (ResponseReader) -> LhPropertyQuery.CurrencyInfo2 {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.CurrencyInfo2 {
    // Only fields[0] is required. Fields 1 to 4 may be absent and pass through as null.
    val fields = LhPropertyQuery.CurrencyInfo2.RESPONSE_FIELDS
    return LhPropertyQuery.CurrencyInfo2(
        reader.readString(fields[0])!!,
        reader.readString(fields[1]),
        reader.readString(fields[2]),
        reader.readString(fields[3]),
        reader.readString(fields[4])
        )
  }
}
