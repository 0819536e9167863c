package app.notifications.data

/**
 * Data class to hold device notification token and property ID.
 *
 * @property propertyId The property ID associated with a given device token registration.
 * @property deviceToken The device token to register.
 */
data class UpdateDeviceTokenRequest(
    val propertyId: String,
    val deviceToken: String,
)
