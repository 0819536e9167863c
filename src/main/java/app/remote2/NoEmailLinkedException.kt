package app.remote2

import app.error.AppException

/**
 * The reservation has no guest email address to send to.
 */
class NoEmailLinkedException : AppException("No email address linked to the reservation")
