package app.reservation4

import app.filter.HoldReason
import com.apollographql.apollo.api.internal.ResponseReader

public object EnumFieldsMapper : (ResponseReader) -> LhPropertyQuery.Permissions {
  public override fun invoke(reader: ResponseReader): LhPropertyQuery.Permissions {
    val fields = LhPropertyQuery.Permissions.RESPONSE_FIELDS
    // The three flags stay nullable. A null cannotHoldReason stays null and never becomes
    // UNKNOWN__.
    return LhPropertyQuery.Permissions(
        __typename = reader.readString(fields[0])!!,
        isAvailableForHold = reader.readBoolean(fields[1]),
        isAutoCheckInAvailable = reader.readBoolean(fields[2]),
        isAutoCheckOutAvailable = reader.readBoolean(fields[3]),
        // Raw values without a matching constant map to UNKNOWN__
        cannotHoldReason = reader.readString(fields[4])?.let { rawValue ->
          HoldReason.values().firstOrNull { it.rawValue == rawValue } ?: HoldReason.UNKNOWN__
        }
        )
  }
}
