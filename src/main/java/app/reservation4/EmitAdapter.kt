/*
 * Builds a CurrencyInfo from a response reader by reading five string fields in FIELDS order. Only
 * the first is required; it throws when null, and the rest stay nullable.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

public object StringFieldsMapper : (ResponseReader) -> LhPropertyQuery.CurrencyInfo {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.CurrencyInfo {
    val fields = LhPropertyQuery.CurrencyInfo.FIELDS
    return LhPropertyQuery.CurrencyInfo(
        reader.readString(fields[0])!!,
        reader.readString(fields[1]),
        reader.readString(fields[2]),
        reader.readString(fields[3]),
        reader.readString(fields[4])
        )
  }
}
