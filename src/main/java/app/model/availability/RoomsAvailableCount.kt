/*
 * Available-room count for one date; the count is mutable, the date is not.
 */
package app.model.availability

import java.util.Date

data class RoomsAvailableCount(val date: Date, var available: Int)
