/*
 * Builds an in-progress draft for the room named in the view model's args, stores it in the draft
 * repository and then posts DraftLoaded. In both modes the room name and the property spid come
 * from the selected property. Edit mode also reads the saved record from the room repository to
 * get the description and dates.
 */
package telvanor

import app.util.date.addDays
import cache.dataOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import app.closures.request.DraftTelvaNor
import telvanor.TelvaNorViewModel.TelvaNorEvent
import app.ui.util.postEvent

class SyncTelvaNor(private val viewModel: TelvaNorViewModel) {

    suspend operator fun invoke() {

        // Suspends until the selected property emits a non-null value and uses only that first
        // one.
        val propertyDetails = viewModel.propertyRepository.observeSelectedProperty().filterNotNull().first()

        // roomName is the number of the first room, across all room types, whose uuid matches
        // roomUuid, or null if none matches.
        val roomName = propertyDetails.roomTypes
            .flatMap { roomTypes -> roomTypes.rooms }
            .firstOrNull { rooms -> rooms.uuid == viewModel.telvaNorArgs.roomUuid }
            ?.let { rooms ->
                rooms.number
            }

        val draft = when (viewModel.telvaNorArgs.editMode) {
            false -> {
                DraftTelvaNor(
                    uuid = viewModel.telvaNorArgs.uuid,
                    roomUuid = viewModel.telvaNorArgs.roomUuid,
                    roomName = roomName,
                    propertyName = propertyDetails.spid,
                    startDate = viewModel.telvaNorArgs.startDate,
                    endDate = viewModel.telvaNorArgs.endDate,
                    inProgress = true
                )
            }

            true -> {
                // Emissions whose dataOrNull is null are skipped; if the flow ends without one, rc
                // is null and the description and dates stay null.
                val rc = viewModel.roomRepository
                    .findByUuid(viewModel.telvaNorArgs.uuid.toString())
                    .mapNotNull { dto ->
                        dto.dataOrNull()
                    }.firstOrNull()

                // The stored endDate goes through addDays with 1, while startDate is copied
                // unchanged.
                DraftTelvaNor(
                    uuid = viewModel.telvaNorArgs.uuid,
                    roomUuid = viewModel.telvaNorArgs.roomUuid,
                    roomName = roomName,
                    propertyName = propertyDetails.spid,
                    description = rc?.description,
                    startDate = rc?.startDate,
                    endDate = rc?.endDate?.let { addDays(1, it) },
                    inProgress = true,
                )
            }
        }

        viewModel.draftTelvaNorRepository.addItem(draft)

        viewModel.viewState.postEvent(TelvaNorEvent.DraftLoaded(viewModel.telvaNorArgs))
    }
}
