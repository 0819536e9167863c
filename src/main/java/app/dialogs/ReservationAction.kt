package app.dialogs

/**
 * A blocking dialog shown while an action runs; the tag names its fragment.
 */
enum class ReservationAction(val tag: String) {
    LOADING_PROGRESS("dialog_loading_progress"),
    CREATE_RESERVATION("dialog_create_reservation"),
    UPDATE_RESERVATION("dialog_update_reservation"),
    PROCESS_PAYMENT("dialog_process_payment"),
    RECORD_PAYMENT("dialog_record_payment")
}
