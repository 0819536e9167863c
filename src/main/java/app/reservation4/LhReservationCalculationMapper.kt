/*
 * Reads one LhReservationCalculation from a response reader in FIELDS order: a required
 * __typename, an optional totals object and an optional list of objects. A missing list stays
 * null, but a null element inside the list makes `!!` throw.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object LhReservationCalculationMapper : Function1<ResponseReader, LhReservationCalculationQuery.LhReservationCalculation> {
    override fun invoke(reader: ResponseReader): LhReservationCalculationQuery.LhReservationCalculation {
        var r0 = reader.readString(LhReservationCalculationQuery.LhReservationCalculation.FIELDS[0])!!
        var r1 = reader.readObject(LhReservationCalculationQuery.LhReservationCalculation.FIELDS[1], DoubleValuesMapper) as
                LhReservationCalculationQuery.Totals?
        var r2 = reader.readList(LhReservationCalculationQuery.LhReservationCalculation.FIELDS[2], ObjectMapper)?.map { it!! }
        return LhReservationCalculationQuery.LhReservationCalculation(r0,r1,r2)
    }
}
