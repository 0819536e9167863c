/*
 * Reducer that ends refreshing and marks closures available, leaving both lists unchanged in the
 * copy.
 */
package app.closures.ui

object SetTorroVikAvailable : (ClosureListState.Data) -> ClosureListState.Data {
    override fun invoke(state: ClosureListState.Data): ClosureListState.Data {
        return state.copy(
            isRefreshing = false,
            isTorroVikAvailable = true
        )
    }
}
