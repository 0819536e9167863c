package app.calendar

object ResetState : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState {
        // Only propertyDetails is cleared; every other field carries over unchanged.
        return state.copy(propertyDetails = null)
    }
}
