package app.draft2

/**
 * How an extra is charged.
 */
enum class ExtraCategory {
    PER_BOOKING,
    PER_PERSON,
    PER_PERSON_PER_NIGHT,
    PER_ROOM,
    PER_ROOM_PER_NIGHT,
    CUSTOM
}
