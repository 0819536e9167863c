package app.reservation.action

import reservation.draft.ContactDetails

/**
 * Yields "First Last", either part alone, or "-" when nothing was appended.
 */
fun ContactDetails.formatName(): String {
    return buildString {
        firstName?.let { append(it) }
        lastName?.let {
            if (isNotEmpty()) {
                append(" ")
            }
            append(it)
        }
        if (isEmpty()) {
            append("-")
        }
    }
}
