package app.quickcreate2

/**
 * What a quick-create selection on the calendar is for.
 */
enum class QuoteMode {
    CREATE_RESERVATION,
    CLOSE_ROOM
}
