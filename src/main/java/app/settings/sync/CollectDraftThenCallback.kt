package app.settings.sync

suspend fun collectDraftThenCallback(viewModel: TelvaNorViewModel, onComplete: () -> Unit) {
    with(viewModel) {
        draftTelvaNorRepository.updateItem {
            val datePickerData = uiState.value
            it.copy(startDate = datePickerData.startDate, endDate = datePickerData.endDate, inProgress = true)
        }
        // This runs after updateDraftTelvaNor returns. The copy above sets isComplete to true.
        // uiState copies it from the draft only later, so it is set here before onComplete reads it.
        uiState.update({
            onComplete()
        }) { copy(isComplete = true) }
    }
}
