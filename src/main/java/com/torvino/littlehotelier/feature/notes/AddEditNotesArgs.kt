package com.torvino.littlehotelier.feature.notes

import java.io.Serializable

/**
 * What the notes screen edits: its title, the text it starts with, which notes they are, and
 * whatever the caller needs back with the result.
 */
class AddEditNotesArgs(
    val screenTitle: String,
    val initialNotes: String?,
    val type: Type,
    val extra: Serializable? = null
) : Serializable {

    enum class Type {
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
