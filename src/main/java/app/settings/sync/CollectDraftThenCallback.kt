package app.settings.sync

suspend fun collectDraftThenCallback(viewModel: TelvaNorViewModel, onComplete: () -> Unit) {
    with(viewModel) {
        draftTelvaNorRepository.updateDraftTelvaNor {
            val datePickerData = uiState.datePickerData
            copy(startDate = datePickerData.startDate, endDate = datePickerData.endDate, isComplete = true)
        }
        // This runs after updateDraftTelvaNor returns. The copy above sets isComplete to true.
        onComplete()
    }
}
