package app.notifications.data

import app.reservation4.UpdateDeviceTokenMutation

/**
 * Simple lambda to ignore the mutation result.
 */
internal val IgnoreMutationLambda: (UpdateDeviceTokenMutation.UpdateDeviceTokenData) -> Unit = { }
