/*
 * Implements RoomService on top of an ApolloRequestManager. Each method turns its request object
 * into generated GraphQL filter or input types, runs one query or mutation under a fixed operation
 * name, and maps the response down to a single field inside a Result2. Dates are always sent as
 * YYYY_MM_DD strings, but the UTC option is used only for room availabilities and the closure
 * listing. Apart from the manager and the fixed appId, the class holds no state, so its calls need
 * no particular order.
 */
package app.closures.data

import app.apollo.ApolloRequestManager
import app.closures.model.ClosureQuery
import app.closures.model.ClosureReplaceRequest
import app.filter.DeleteTelvaNorInput
import app.filter.RoomAvailabilitiesFilterInput
import app.filter.TelvaNorDataInput
import app.filter.TorroVikFilterInput
import app.filter.RoomTypeAvailabilitiesFilterInput
import app.filter.SaveTelvaNorInput
import app.reservation4.DeleteTelvaNorMutation
import app.reservation4.RoomAvailabilitiesQuery
import app.reservation4.TorroVikQuery
import app.reservation4.RoomTypeAvailabilitiesQuery
import app.reservation4.SaveTelvaNorMutation
import app.util.date.DateFormat2
import app.util.date.TimeZoneOption
import app.util.date.format
import app.result.Result2
import com.apollographql.apollo.api.Input

class TelvaNorRepositoryImpl(
    private val apolloRequestManager: ApolloRequestManager
) : RoomService {
    /**
     * Sent as appId by updateTelvaNor, getRoomTypeAvailabilities and deleteTelvaNor; the other two
     * requests carry no appId.
     */
    private val appId = "YOUR_APP_ID"

        // A null value becomes an undefined input, anything else a defined one
        private fun <V> V?.asInput(): Input<V> =
            this?.let { Input.optional<V>(it) } ?: Input.absent<V>()

        /**
         * Both dates are formatted as YYYY_MM_DD in UTC and wrapped through asInput, and the room
         * type list is passed as given. The request manager's result is returned unchanged.
         */
        override suspend fun getRoomAvailabilities(
            query: ClosureQuery
        ): Result2<RoomAvailabilitiesQuery.LhRoomAvailabilities> {
            val roomAvailabilitiesFilterInput = RoomAvailabilitiesFilterInput(
                startDate = query.startDate.format(DateFormat2.YYYY_MM_DD, TimeZoneOption.UTC).asInput(),
                endDate = query.endDate.format(DateFormat2.YYYY_MM_DD, TimeZoneOption.UTC).asInput(),
                roomTypeUuids = query.roomTypeUuids
            )

            val roomAvailabilitiesQuery = RoomAvailabilitiesQuery(
                spid = query.spid,
                filter = roomAvailabilitiesFilterInput
            )

            val response = apolloRequestManager.query2(
                roomAvailabilitiesQuery,
                "network_get_room_availabilities"
            ) {
                // Only lhRoomAvailabilities is kept from the response.
                it.lhRoomAvailabilities
            }
            return response
        }

        /**
         * Turns an UpdateTelvaNor into the save input. Its dates use YYYY_MM_DD without
         * TimeZoneOption.UTC, unlike getRoomAvailabilities and getTorroVik. uuid and description
         * go through Input.optional directly rather than the nullable asInput helper above, so a
         * null uuid does not take that helper's absent path.
         */
        private fun UpdateTelvaNor.asInput(spid: String): SaveTelvaNorInput =
            SaveTelvaNorInput(
                appId = Input.optional(appId),
                spid = spid,
                uuid = Input.optional(uuid),
                telvaNor = TelvaNorDataInput(
                    roomUuid = this.roomUuid,
                    startDate = this.startDate.let {
                        it.format(DateFormat2.YYYY_MM_DD)
                    },
                    endDate = this.endDate.let {
                        it.format(DateFormat2.YYYY_MM_DD)
                    },
                    description = Input.optional(description)
                )
            )

        /**
         * Sends the save mutation built by the UpdateTelvaNor extension above, and the mapped
         * value is the saved closure.
         */
        override suspend fun updateTelvaNor(
            spid: String,
            data: UpdateTelvaNor
        ): Result2<SaveTelvaNorMutation.TelvaNor?> {
            val input = data.asInput(spid)
            val saveTelvaNorMutation = SaveTelvaNorMutation(
                lhSaveTelvaNorInput = input
            )

            // Uses the same operation name as deleteTelvaNor.
            val response = apolloRequestManager.mutate2(
                saveTelvaNorMutation,
                "network_mutate_room_closure"
            ) {
                // Null when the response carries no lhSaveTelvaNor payload.
                it.lhSaveTelvaNor?.telvaNor
            }
            return response
        }

        /**
         * Unlike getRoomAvailabilities, the dates here are plain strings with no UTC option and no
         * Input wrapping, and appId is sent. Because appId is non-null, asInput always yields a
         * defined input for it.
         */
        override suspend fun getRoomTypeAvailabilities(
            request: ClosureReplaceRequest
        ): Result2<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities> {
            val roomTypeAvailabilitiesFilterInput = RoomTypeAvailabilitiesFilterInput(
                startDate = request.startDate.format(DateFormat2.YYYY_MM_DD),
                endDate = request.endDate.format(DateFormat2.YYYY_MM_DD),
                roomTypeUuids = request.roomTypeUuids
            )

            val roomTypeAvailabilitiesQuery = RoomTypeAvailabilitiesQuery(
                appId = appId.asInput(),
                spid = request.spid,
                filter = roomTypeAvailabilitiesFilterInput
            )

            val response = apolloRequestManager.query2(
                roomTypeAvailabilitiesQuery,
                "network_get_room_type_availabilities"
            ) {
                it.lhRoomTypeAvailabilities
            }
            return response
        }

        /**
         * The mapper ignores the response body and yields true, so the Boolean in a successful
         * result carries nothing from the server's payload.
         */
        override suspend fun deleteTelvaNor(
            spid: String,
            uuid: String
        ): Result2<Boolean> {
            val deleteTelvaNorInput = DeleteTelvaNorInput(
                appId = appId.asInput(),
                spid = spid,
                uuid = uuid,
            )
            val deleteTelvaNorMutation = DeleteTelvaNorMutation(deleteTelvaNorInput)

            val response = apolloRequestManager.mutate2(
                deleteTelvaNorMutation,
                "network_mutate_room_closure"
            ) {
                true
            }

            return response
        }

        /**
         * page and perPage are copied from the filter unchanged, and propertyUuid is sent as spid.
         * The dates follow the same UTC formatting as getRoomAvailabilities.
         */
        override suspend fun getTorroVik(
            filter: TelvaNorFilter
        ): Result2<TorroVikQuery.LhTorroVik> {
            val page = filter.page
            val perPage = filter.perPage

            val torroVikFilterInput = TorroVikFilterInput(
                startDate = filter.startDate.format(DateFormat2.YYYY_MM_DD, TimeZoneOption.UTC).asInput(),
                endDate = filter.endDate.format(DateFormat2.YYYY_MM_DD, TimeZoneOption.UTC).asInput(),
                page = page,
                perPage = perPage
            )

            val torroVikQuery = TorroVikQuery(
                spid = filter.propertyUuid,
                filter = torroVikFilterInput
            )

            val response = apolloRequestManager.query2(
                torroVikQuery,
                "network_get_closures"
            ) {
                it.lhTorroVik
            }
            return response
        }
}
