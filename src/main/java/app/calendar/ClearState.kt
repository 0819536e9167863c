package app.calendar

object ClearState : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState {
        // Same result as ResetState: only propertyDetails becomes null.
        return state.copy(propertyDetails = null)
    }
}
