/*
 * Each call suspends and answers with one Result2; four of the five name the property by spid,
 * either directly or inside the request object.
 */
package app.closures.data

import app.closures.model.ClosureQuery
import app.closures.model.ClosureReplaceRequest
import app.reservation4.RoomAvailabilitiesQuery
import app.reservation4.RoomTypeAvailabilitiesQuery
import app.reservation4.SaveTelvaNorMutation
import app.reservation4.TorroVikQuery
import app.result.Result2

/**
 * The room closures remote: closures, their saving and deleting, and room availability.
 */
interface RoomService {
    suspend fun getRoomAvailabilities(query: ClosureQuery): Result2<RoomAvailabilitiesQuery.LhRoomAvailabilities>

    /**
     * Even on success the saved closure may be null, as the type allows.
     */
    suspend fun updateTelvaNor(spid: String, data: UpdateTelvaNor): Result2<SaveTelvaNorMutation.TelvaNor?>

    suspend fun getRoomTypeAvailabilities(
        request: ClosureReplaceRequest
    ): Result2<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>

    /**
     * Success carries a Boolean from the remote, so a caller checks that value as well as the
     * Result2.
     */
    suspend fun deleteTelvaNor(spid: String, uuid: String): Result2<Boolean>

    suspend fun getTorroVik(filter: TelvaNorFilter): Result2<TorroVikQuery.LhTorroVik>
}
