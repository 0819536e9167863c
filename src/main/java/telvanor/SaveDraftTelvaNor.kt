/*
 * Stores a draft holding only the args' uuid and roomUuid, with name and date fields null and
 * inProgress false, then posts DraftDeleted with the same args.
 */
package telvanor

import app.closures.request.DraftTelvaNor
import telvanor.TelvaNorViewModel.TelvaNorEvent
import app.ui.util.postEvent

class SaveDraftTelvaNor(private val viewModel: TelvaNorViewModel) {

    suspend operator fun invoke() {

        val newDraft = DraftTelvaNor(
            uuid = viewModel.telvaNorArgs.uuid,
            roomUuid = viewModel.telvaNorArgs.roomUuid,
            roomName = null,
            propertyName = null,
            startDate = null,
            endDate = null,
            inProgress = false
        )

        viewModel.draftTelvaNorRepository.addItem(newDraft)

        // Posted only after addItem returns, so observers act once the draft is stored.
        viewModel.viewState.postEvent(TelvaNorEvent.DraftDeleted(viewModel.telvaNorArgs))
    }
}
