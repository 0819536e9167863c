package app.payment

/**
 * The action a toast offers beside its text.
 */
enum class MessageStyle {
    NORMAL,
    UNDO,
    CLOSE
}
