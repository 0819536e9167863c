/*
 * Reducer that marks TelvaNorResources.Data as loading and keeps every other field.
 */
package app.telvanor

internal object LoadingStateUpdate : (TelvaNorResources.Data) -> TelvaNorResources.Data {

    override fun invoke(state: TelvaNorResources.Data) = state.copy(isLoading = true)
}
