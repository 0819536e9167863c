package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

public object MixedFieldsMapper :
    (ResponseReader) -> LhReservationCalculationQuery.ReservationRoomType {
  public override fun invoke(reader: ResponseReader): LhReservationCalculationQuery.ReservationRoomType {
    val fields = LhReservationCalculationQuery.ReservationRoomType.FIELDS
    // Indices must follow FIELDS order. Fields 1 to 3 are cast to CustomTypeField, so
    // they must be declared as custom types. roomTypeUuid and the four amounts throw if null; the
    // counts may be null.
    return LhReservationCalculationQuery.ReservationRoomType(
        __typename = reader.readString(fields[0])!!,
        roomTypeUuid = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        ratePlanUuid =
            reader.readCustomType<String>(fields[2] as ResponseField.CustomTypeField),
        roomUuid = reader.readCustomType<String>(fields[3] as ResponseField.CustomTypeField),
        numberAdults = reader.readInt(fields[4]),
        numberChildren = reader.readInt(fields[5]),
        numberInfants = reader.readInt(fields[6]),
        discountAmount = reader.readDouble(fields[7])!!,
        extraOccupantsTotal = reader.readDouble(fields[8])!!,
        roomSubtotal = reader.readDouble(fields[9])!!,
        subtotalAmount = reader.readDouble(fields[10])!!
        )
  }
}
