package app.payment

/**
 * Which action a toast offers besides its text: none, a close icon or an undo label.
 */
enum class MessageStyle {
    NORMAL,
    CLOSE,
    UNDO
}
