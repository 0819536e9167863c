package app.reservation4

import app.filter.HoldReason
import com.apollographql.apollo.api.internal.ResponseReader

public object EnumFieldsMapper : (ResponseReader) -> LhPropertyQuery.Permissions {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.Permissions {
    val fields = LhPropertyQuery.Permissions.FIELDS
    // The three flags stay nullable. A null disabledReason stays null and never becomes
    // UNKNOWN__.
    return LhPropertyQuery.Permissions(
        __typename = reader.readString(fields[0])!!,
        enableCalendar = reader.readBoolean(fields[1]),
        enableReservations = reader.readBoolean(fields[2]),
        propertyEnabled = reader.readBoolean(fields[3]),
        // Raw values without a matching constant map to UNKNOWN__
        disabledReason = reader.readString(fields[4])?.let { rawValue ->
          HoldReason.values().firstOrNull { it.rawValue == rawValue } ?: HoldReason.UNKNOWN__
        }
        )
  }
}
