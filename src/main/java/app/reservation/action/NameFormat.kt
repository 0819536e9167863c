/*
 * Joins a guest's non-null first and last name with one space, falling back to "-".
 */
package app.reservation.action

import reservation.draft.GuestDetailsData

fun GuestDetailsData.formatName(): String {
    return buildString {
        firstName?.let { append(it) }
        lastName?.let {
            // A space is added only when something comes before it, so a null first name with last
            // name "Lee" gives "Lee".
            if (isNotEmpty()) {
                append(" ")
            }
            append(it)
        }
        // Reached with an empty builder when both names are null or empty.
        if (isEmpty()) {
            append("-")
        }
    }
}
