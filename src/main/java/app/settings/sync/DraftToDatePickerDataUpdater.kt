/*
 * Copies a draft into date picker state: null id and room fields become empty strings, dates pass
 * through unchanged, and the draft's inProgress flag becomes isComplete.
 */
package app.settings.sync

import app.closures.request.DraftTelvaNor

class DraftToDatePickerDataUpdater(private val draft: DraftTelvaNor) : (DatePickerData) -> DatePickerData {

    override fun invoke(datePickerData: DatePickerData) =
        datePickerData.copy(
            uuid = draft.uuid.orEmpty(),
            roomName = draft.roomName.orEmpty(),
            roomUuid = draft.roomUuid.orEmpty(),
            startDate = draft.startDate,
            endDate = draft.endDate,
            isComplete = draft.inProgress
        )
}
