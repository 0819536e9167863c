package reservationlist

// Clears the refreshing flag and leaves everything else as it is.
object ResetFilterAction : ((CalendarState.Data) -> CalendarState.Data) {
    /**
     * filter, reservations and every show flag carry over through copy.
     */
    override fun invoke(viewData: CalendarState.Data): CalendarState.Data {
        return viewData.copy(
            isRefreshing = false
        )
    }
}
