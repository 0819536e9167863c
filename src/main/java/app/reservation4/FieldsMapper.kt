package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

public object FieldsMapper : (ResponseReader) -> LhPropertyQuery.Extra2 {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.Extra2 {
    val fields = LhPropertyQuery.Extra2.RESPONSE_FIELDS
    // Indices follow RESPONSE_FIELDS order. Only __typename is required, so a missing price or
    // flag yields null rather than 0 or false.
    return LhPropertyQuery.Extra2(
        __typename = reader.readString(fields[0])!!,
        roomTypeId = reader.readInt(fields[1]),
        name = reader.readString(fields[2]),
        value = reader.readString(fields[3]),
        selectType = reader.readString(fields[4]),
        priceValue = reader.readDouble(fields[5]),
        priceTotal = reader.readDouble(fields[6]),
        available = reader.readBoolean(fields[7]),
        required = reader.readBoolean(fields[8]),
        allowMultipleQuantity = reader.readBoolean(fields[9]),
        priceTypeCalculationType = reader.readString(fields[10]),
        priceTypePriceType = reader.readString(fields[11])
        )
  }
}
