package app.payment

/**
 * The kind of message a toast shows, which sets its look.
 */
enum class MessageType {
    Success,
    Warning,
    Error
}
