/*
 * Waits until both a quick-create draft with data and a non-null property are available, then acts
 * once on the draft according to its type. For CREATE_RESERVATION it stores a draft reservation,
 * clears the quick-create store and posts an event naming the first room. For CLOSE_ROOM it stores
 * a draft closure item for the first room, clears the store and posts that item's room and dates.
 * Any other type does nothing.
 */
package app.permission.sync

import app.draft2.DraftReservation
import app.quickcreate2.QuoteMode
import app.closures.request.DraftTelvaNor
import cache.dataOrNull
import app.ui.util.postEvent
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.repository.property.model.PropertyRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class ReservationEventHandler(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until both filtered flows have emitted, takes the first combined pair
        // and stops collecting, so each invoke handles one draft.
        viewModel.quickCreateFlow.mapNotNull { it.dataOrNull() }.combine(viewModel.propertyFlow.filterNotNull(), ReservationSettingsPair()).first().let { (draftReservation, property) ->
            when(draftReservation.type) {
                QuoteMode.CREATE_RESERVATION -> {
                    val reservation = DraftReservation(
                        checkInDate = draftReservation.startDate,
                        checkOutDate = draftReservation.endDate,
                        rooms = draftReservation.rooms
                    ).apply {
                        viewModel.draftReservationRepository.insertReservation(this)
                    }
                    // The quick-create draft is cleared only after the reservation insert has
                    // returned.
                    viewModel.quickCreateRepository.clear()
                    delay(200)
                    viewModel.reservationIdEvent.postEvent(
                        RoomReservationId(
                            selectedPropertyRoom = reservation.rooms.firstOrNull()?.let {
                                PropertyRoom(
                                    uuid = it.roomUuid.orEmpty(),
                                    number = it.roomName.orEmpty(),
                                    roomTypeUuid = it.roomTypeUuid.orEmpty(),
                                    roomTypeName = it.roomTypeName.orEmpty()
                                )
                            },
                            draftRoomId = reservation.rooms.firstOrNull()?.id
                        )
                    )
                }

                QuoteMode.CLOSE_ROOM -> {
                    // roomId is null when the draft has no rooms or its first room lacks a uuid,
                    // and it is passed on as null.
                    val roomId = draftReservation.rooms.firstOrNull()?.roomUuid
                    // Each missing date falls back on its own to timeRepository's current date, so
                    // a draft with no dates closes from the current date to the current date.
                    val startDate = draftReservation.startDate ?: viewModel.timeRepository.currentDate()
                    val endDate = draftReservation.endDate ?: viewModel.timeRepository.currentDate()
                    DraftTelvaNor(
                        roomUuid = roomId,
                        startDate = startDate,
                        endDate = endDate
                    ).apply {
                        viewModel.draftTelvaNorRepository.addItem(this)
                    }
                    viewModel.quickCreateRepository.clear()
                    delay(200)
                    // The event carries the same room and resolved dates as the stored closure
                    // item.
                    viewModel.telvaNorEvent.postEvent(
                        TelvaNorArgs(
                            roomUuid = roomId,
                            startDate = startDate,
                            endDate = endDate
                        )
                    )
                }

                else -> {}
            }
        }
    }
}
