package notification

/**
 * The reservation that a push notification opens.
 */
data class NotificationRoute(val spid: String, val reservationUuid: String)
