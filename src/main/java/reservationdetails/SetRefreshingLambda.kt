/*
 * Stateless reducer that returns a copy of the content with isRefreshing set to true.
 */
package reservationdetails

object SetRefreshingLambda : (ReservationDetailsUiState.Content) -> ReservationDetailsUiState.Content {

    override fun invoke(
        state: ReservationDetailsUiState.Content
    ): ReservationDetailsUiState.Content {
        return state.copy(isRefreshing = true)
    }
}
