package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

public object MixedFieldsMapper :
    (ResponseReader) -> LhReservationCalculationQuery.ReservationRoomType {
  public override fun invoke(reader: ResponseReader): LhReservationCalculationQuery.ReservationRoomType {
    val fields = LhReservationCalculationQuery.ReservationRoomType.RESPONSE_FIELDS
    // Indices must follow RESPONSE_FIELDS order. Fields 1 to 3 are cast to CustomTypeField, so
    // they must be declared as custom types. id and the four amounts throw if null; the counts and
    // roomTypeId may be null.
    return LhReservationCalculationQuery.ReservationRoomType(
        __typename = reader.readString(fields[0])!!,
        id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reservationRoomGroupId =
            reader.readCustomType<String>(fields[2] as ResponseField.CustomTypeField),
        roomTypeGroupId = reader.readCustomType<String>(fields[3] as ResponseField.CustomTypeField),
        roomTypeId = reader.readInt(fields[4]),
        countAdults = reader.readInt(fields[5]),
        countChildren = reader.readInt(fields[6]),
        calculatedAmountOriginal = reader.readDouble(fields[7])!!,
        calculatedAmountOriginalRounded = reader.readDouble(fields[8])!!,
        calculatedAmountAccommodationRounded = reader.readDouble(fields[9])!!,
        calculatedAmountTransferRounded = reader.readDouble(fields[10])!!
        )
  }
}
