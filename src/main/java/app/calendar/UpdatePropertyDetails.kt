/*
 * Reducer for newly arrived property details. A different spid clears reservations and torroVik
 * and resets firstDay; the same spid only replaces propertyDetails.
 */
package app.calendar

import app.property2.PropertyDetails
import java.util.Calendar

class UpdatePropertyDetails(private val details: PropertyDetails) : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState {
        val oldPropertyDetails = state.propertyDetails
        return state
            .copy(
                reservations = if (oldPropertyDetails?.spid != details.spid) emptyList() else state.reservations,
                torroVik = if (oldPropertyDetails?.spid != details.spid) emptyList() else state.torroVik,
                propertyDetails = details
            )
            .copy(
                calendarData = if (oldPropertyDetails?.spid != details.spid) {
                    // Example: switching from spid A to B with timeNow T sets firstDay to T; if no
                    // property was loaded before, firstDay becomes null.
                    state.calendarData.copy(
                        firstDay = if (state.propertyDetails != null)
                            Calendar.getInstance().apply { timeInMillis = state.timeNow }
                        else null
                    )
                } else state.calendarData
            )
    }
}
