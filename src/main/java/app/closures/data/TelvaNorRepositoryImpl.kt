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
import app.util.date.DateFormat
import app.util.date.DateFormatter
import app.util.date.TimeZoneOption
import app.util.result.Result2
import z6.j_2

/**
 * One query or mutation per method through apolloRequestManager; each returns the manager's
 * Result2 unchanged.
 */
class TelvaNorRepositoryImpl(
    private val apolloRequestManager: ApolloRequestManager
) : RoomService {
    /**
     * Sent with the room type availability, save and delete requests; the other two queries omit
     * it.
     */
    private val appId = "YOUR_APP_ID"

        // A null value becomes an undefined input, anything else a defined one
        private fun String?.asInput(): j_2<String> =
            this?.let { j_2(it, true) } ?: j_2<String>(null, false)

        override suspend fun getRoomAvailabilities(
            query: ClosureQuery
        ): Result2<RoomAvailabilitiesQuery.RoomAvailabilities?> {
            // Both dates become year-month-day strings in UTC, so only the calendar day reaches
            // the server.
            val roomAvailabilitiesFilterInput = RoomAvailabilitiesFilterInput(
                startDate = DateFormatter.formatDateWithDefaults(
                    date = query.startDate,
                    dateFormat = DateFormat.YYYY_MM_DD,
                    timeZone = TimeZoneOption.UTC
                ).asInput(),
                endDate = DateFormatter.formatDateWithDefaults(
                    date = query.endDate,
                    dateFormat = DateFormat.YYYY_MM_DD,
                    timeZone = TimeZoneOption.UTC
                ).asInput(),
                roomTypeUuids = query.roomTypeUuids
            )

            val roomAvailabilitiesQuery = RoomAvailabilitiesQuery(
                spid = query.spid,
                filter = roomAvailabilitiesFilterInput
            )

            val response = apolloRequestManager.runQuery(
                roomAvailabilitiesQuery,
                "network_get_room_availabilities"
            ) {
                // Only roomAvailabilities is kept from the response.
                it.roomAvailabilities
            }
            return response
        }

        /**
         * Dates here use the formatter's default time zone rather than UTC, so the same Date may
         * give a different day than the queries send.
         */
        private fun UpdateTelvaNor.asInput(spid: String): SaveTelvaNorInput =
            SaveTelvaNorInput(
                appId = j_2.a_2.b(appId),
                propertySpid = spid,
                uuid = j_2.a_2.b(uuid),
                telvaNor = TelvaNorDataInput(
                    roomTypeUuid = this.roomUuid,
                    startDate = this.startDate.let {
                        DateFormatter.formatDateWithDefaults(
                            date = it,
                            dateFormat = DateFormat.YYYY_MM_DD
                        )
                    },
                    endDate = this.endDate.let {
                        DateFormatter.formatDateWithDefaults(
                            date = it,
                            dateFormat = DateFormat.YYYY_MM_DD
                        )
                    },
                    description = j_2.a_2.b(description)
                )
            )

        override suspend fun updateTelvaNor(
            spid: String,
            data: UpdateTelvaNor
        ): Result2<SaveTelvaNorMutation.TelvaNor?> {
            val input = data.asInput(spid)
            val saveTelvaNorMutation = SaveTelvaNorMutation(
                saveTelvaNorInput = input
            )

            // Uses the same operation name as deleteTelvaNor.
            val response = apolloRequestManager.runMutation(
                saveTelvaNorMutation,
                "network_mutate_room_closure"
            ) {
                // Null when the response carries no saveTelvaNor payload.
                it.saveTelvaNor?.telvaNor
            }
            return response
        }

        override suspend fun getRoomTypeAvailabilities(
            request: ClosureReplaceRequest
        ): Result2<RoomTypeAvailabilitiesQuery.RoomTypeAvailabilities?> {
            // Plain strings here: the dates skip asInput and the UTC option, unlike
            // getRoomAvailabilities.
            val roomTypeAvailabilitiesFilterInput = RoomTypeAvailabilitiesFilterInput(
                startDate = DateFormatter.formatDateWithDefaults(
                    date = request.startDate,
                    dateFormat = DateFormat.YYYY_MM_DD
                ),
                endDate = DateFormatter.formatDateWithDefaults(
                    date = request.endDate,
                    dateFormat = DateFormat.YYYY_MM_DD
                ),
                roomTypeUuids = request.roomTypeUuids
            )

            // appId is never null, so asInput always sends it as a defined input.
            val roomTypeAvailabilitiesQuery = RoomTypeAvailabilitiesQuery(
                appId = appId.asInput(),
                spid = request.spid,
                filter = roomTypeAvailabilitiesFilterInput
            )

            val response = apolloRequestManager.runQuery(
                roomTypeAvailabilitiesQuery,
                "network_get_room_type_availabilities"
            ) {
                it.roomTypeAvailabilities
            }
            return response
        }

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

            val response = apolloRequestManager.runMutation(
                deleteTelvaNorMutation,
                "network_mutate_room_closure"
            ) {
                // The response data is ignored; any result mapped from it carries true.
                true
            }

            return response
        }

        override suspend fun getTorroVik(
            filter: TelvaNorFilter
        ): Result2<TorroVikQuery.TorroVik?> {
            // page and perPage reach the server unchecked; no bounds are applied here.
            val page = filter.page
            val perPage = filter.perPage

            val torroVikFilterInput = TorroVikFilterInput(
                startDate = DateFormatter.formatDateWithDefaults(
                    date = filter.startDate,
                    dateFormat = DateFormat.YYYY_MM_DD,
                    timeZone = TimeZoneOption.UTC
                ).asInput(),
                endDate = DateFormatter.formatDateWithDefaults(
                    date = filter.endDate,
                    dateFormat = DateFormat.YYYY_MM_DD,
                    timeZone = TimeZoneOption.UTC
                ).asInput(),
                page = page,
                perPage = perPage
            )

            // The filter's propertyUuid is sent as the spid argument.
            val torroVikQuery = TorroVikQuery(
                spid = filter.propertyUuid,
                filter = torroVikFilterInput
            )

            val response = apolloRequestManager.runQuery(
                torroVikQuery,
                "network_get_closures"
            ) {
                it.torroVik
            }
            return response
        }
}
