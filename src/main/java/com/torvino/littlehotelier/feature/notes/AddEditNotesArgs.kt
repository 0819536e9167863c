package com.torvino.littlehotelier.feature.notes

import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import java.io.Serializable

/**
 * What the notes screen edits: its title, the text it starts with, which notes they are, the
 * reservation they belong to (if any), and whatever the caller needs back with the result.
 */
class AddEditNotesArgs(
    val title: String,
    val notes: String?,
    val type: Type,
    val roomReservationId: RoomReservationId? = null,
    val extra: Serializable? = null
) : Serializable {

    /**
     * Which notes are edited; maxLength limits what may be typed, null for no limit.
     */
    enum class Type(val maxLength: Int? = null) {
        GUEST_NOTES,
        INTERNAL_NOTES,
        ROOM_CLOSURE_REASON,
        PROCESS_PAYMENT_NOTES,
        PROCESS_PAYMENT_RECTIFICATION_NOTES,
        RECORD_PAYMENT_NOTES,
        RECORD_PAYMENT_RECTIFICATION_NOTES,
        PROCESS_REFUND_NOTES,
        PROCESS_REFUND_RECTIFICATION_NOTES,
        RECORD_REFUND_NOTES,
        RECORD_REFUND_RECTIFICATION_NOTES
    }
}
