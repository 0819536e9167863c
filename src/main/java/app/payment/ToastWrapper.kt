/*
 * Serializable toast settings: title, content, icon type, style, and elevation, which defaults to
 * off.
 */
package app.payment

import java.io.Serializable

data class ToastWrapper(
    val title: String,
    val content: String,
    val toastEnum: MessageType,
    val toastTypeEnum: MessageStyle,
    val hasElevation: Boolean = false
) : Serializable
