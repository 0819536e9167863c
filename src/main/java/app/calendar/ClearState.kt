package app.calendar

object ClearState : (CalendarViewState) -> CalendarViewState {
    override fun invoke(state: CalendarViewState): CalendarViewState {
        // Same result as ResetState: only propertyDetails becomes null.
        return state.copy(propertyDetails = null)
    }
}
