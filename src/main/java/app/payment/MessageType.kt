package app.payment

/**
 * What a toast tells: it picks the toast's icon and background.
 */
enum class MessageType {
    Success,
    Warning,
    Error
}
