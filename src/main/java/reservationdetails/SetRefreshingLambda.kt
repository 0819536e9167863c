package reservationdetails

/**
 * State reducer: returns a copy with isRefreshing set, leaving the input unchanged.
 */
object SetRefreshingLambda : (ReservationDetailsUiState.Data) -> ReservationDetailsUiState.Data {

    override fun invoke(
        state: ReservationDetailsUiState.Data
    ): ReservationDetailsUiState.Data {
        return state.copy(isRefreshing = true)
    }
}
