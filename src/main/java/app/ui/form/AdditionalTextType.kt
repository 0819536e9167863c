package app.ui.form

/**
 * How a form field shows its additional text: as help below it or as an error.
 */
enum class AdditionalTextType {
    HELP,
    ERROR
}
