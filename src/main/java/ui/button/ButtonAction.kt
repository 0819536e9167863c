package ui.button

/**
 * What a button in a list stands for, so one click handler can tell buttons apart.
 */
enum class ButtonAction {
    NONE,
    ADD_ROOM,
    ADD_CUSTOM_EXTRA,
    CREATE_RESERVATION,
    CONFIRM_PAYMENT,
    REVIEW_PAYMENT,
    PROCESS_REFUND,
    RECORD_REFUND,
    REVIEW_PROCESS_REFUND_PAYMENT,
    REVIEW_RECORD_REFUND_PAYMENT,
    CONFIRM_PROCESS_REFUND,
    CONFIRM_RECORD_REFUND
}
