/*
 * Builds the query's Data by reading its one root object, Data.FIELDS[0], with ReservationMapper;
 * the !! throws if that object comes back null.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<LhPropertyReservationsQuery.Data> {

    override fun map(reader: ResponseReader): LhPropertyReservationsQuery.Data {
        return LhPropertyReservationsQuery.Data(
            reader.readObject(
                LhPropertyReservationsQuery.Data.FIELDS[0],
                ReservationMapper
            )!!
        )
    }
}
