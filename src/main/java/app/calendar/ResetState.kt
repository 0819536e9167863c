package app.calendar

object ResetState : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState {
        // Only reservationChangeRequest is cleared; every other field carries over unchanged.
        return state.copy(reservationChangeRequest = null)
    }
}
