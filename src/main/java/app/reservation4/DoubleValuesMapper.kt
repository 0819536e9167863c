package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

public object DoubleValuesMapper : (ResponseReader) -> LhReservationCalculationQuery.Totals {
  public override fun invoke(reader: ResponseReader): LhReservationCalculationQuery.Totals {
    val fields = LhReservationCalculationQuery.Totals.FIELDS
    // The arguments are positional, so their order must match both FIELDS and the Totals
    // constructor. Every field is required, and fields[12] is the only Boolean.
    return LhReservationCalculationQuery.Totals(
        reader.readString(fields[0])!!,
        reader.readDouble(fields[1])!!,
        reader.readDouble(fields[2])!!,
        reader.readDouble(fields[3])!!,
        reader.readDouble(fields[4])!!,
        reader.readDouble(fields[5])!!,
        reader.readDouble(fields[6])!!,
        reader.readDouble(fields[7])!!,
        reader.readDouble(fields[8])!!,
        reader.readDouble(fields[9])!!,
        reader.readDouble(fields[10])!!,
        reader.readDouble(fields[11])!!,
        reader.readBoolean(fields[12])!!,
        reader.readDouble(fields[13])!!
        )
  }
}
