package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

public object FieldsMapper : (ResponseReader) -> LhPropertyQuery.Extra {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.Extra {
    val fields = LhPropertyQuery.Extra.FIELDS
    // Indices follow FIELDS order. Only __typename is required, so a missing price or
    // flag yields null rather than 0 or false.
    return LhPropertyQuery.Extra(
        __typename = reader.readString(fields[0])!!,
        id = reader.readInt(fields[1]),
        name = reader.readString(fields[2]),
        description = reader.readString(fields[3]),
        category = reader.readString(fields[4]),
        adultPrice = reader.readDouble(fields[5]),
        childPrice = reader.readDouble(fields[6]),
        allowMultiple = reader.readBoolean(fields[7]),
        mandatory = reader.readBoolean(fields[8]),
        taxExempted = reader.readBoolean(fields[9]),
        applicableTo = reader.readString(fields[10]),
        applicableFrom = reader.readString(fields[11])
        )
  }
}
