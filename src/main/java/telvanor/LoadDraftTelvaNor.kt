/*
 * Clears the view model's draft repository by calling reset on it.
 */
package telvanor

class LoadDraftTelvaNor(private val viewModel: TelvaNorViewModel) {

    suspend operator fun invoke() {
        viewModel.draftTelvaNorRepository.reset()
    }
}
