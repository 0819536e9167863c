package app.draft2

/**
 * A draft room is complete once a rate plan (or a custom rate) is chosen for it; the room type picker adds rooms
 * without one, and the rate picker completes them.
 */
fun DraftRoom.isRated(): Boolean = roomTypeUuid != null && (ratePlanUuid != null || hasCustomRate)
