package app.closures.ui

import app.model.availability.TelvaNor

class SortTorroVik(private val torroVik: List<TelvaNor>): (ClosureListState.Data) -> ClosureListState.Data {
    override fun invoke(state: ClosureListState.Data): ClosureListState.Data {
        // Sorts the constructor's list, not state.torroVik, into a new list with a stable
        // order.
        val sortedTorroVik = torroVik.sortedWith(TelvaNorComparator())
        return state.copy(
            torroVik = sortedTorroVik
        )
    }
}
