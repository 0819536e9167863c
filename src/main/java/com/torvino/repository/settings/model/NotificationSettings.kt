/*
 * Holds four true or false flags, one per reservation event.
 */
package com.torvino.repository.settings.model

import androidx.annotation.Keep

@Keep
data class NotificationSettings(
    val created: Boolean,
    val cancelled: Boolean,
    val checkedIn: Boolean,
    val checkedOut: Boolean,
)
