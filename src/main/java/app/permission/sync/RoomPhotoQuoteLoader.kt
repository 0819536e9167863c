/*
 * Stores a new draft for the room in search that runs from today to the next calendar day, with
 * the room type's first photo and the current mode.
 */
package app.permission.sync

import app.draft2.DraftRoom
import app.quickcreate2.QuoteMode
import app.quickcreate2.QuickCreateParams
import app.util.date.addCalendarDays
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import kotlinx.coroutines.flow.first
import java.util.Calendar

class RoomPhotoQuoteLoader(
    private val viewModel: HomeViewModel,
    private val today: Calendar,
    private val search: BookingGuest,
) {
    suspend fun load() {
        // Reads only the current property value; a null property leaves the photo null.
        val property = viewModel.propertyFlow.first()
        // Finds the first photo URL of the room type whose uuid matches search, or null if any
        // step is missing.
        val photo =
            property
                ?.roomTypes
                ?.firstOrNull { it.uuid == search.roomTypeUuid }
                ?.roomPhotos
                ?.firstOrNull()
                ?.url
        val now = viewModel.timeRepository.currentDate()
        // Keeps the current draft's mode, or uses CREATE_RESERVATION when there is no state or
        // draft.
        val mode = viewModel.uiState.value?.quickCreate?.type ?: QuoteMode.CREATE_RESERVATION
        // Insert replaces the draft with a single room, so any earlier room choices are not
        // carried over.
        viewModel.quickCreateRepository.insert(
            QuickCreateParams(
                today.time,
                addCalendarDays(today, 1).time,
                now,
                listOf(
                    DraftRoom(roomUuid = search.roomUuid, roomTypeUuid = search.roomTypeUuid, roomName = search.code, roomTypeName = search.type, roomPhotoUrl = photo),
                ),
                mode,
            ),
        )
    }
}
