package app.calendar

object ResetState : (CalendarViewState) -> CalendarViewState {
    override fun invoke(state: CalendarViewState): CalendarViewState {
        // Only propertyDetails is cleared; every other field carries over unchanged.
        return state.copy(propertyDetails = null)
    }
}
