package app.calendar

object ClearState : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState {
        // Same result as ResetState: only reservationChangeRequest becomes null.
        return state.copy(reservationChangeRequest = null)
    }
}
