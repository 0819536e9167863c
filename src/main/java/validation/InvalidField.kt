package validation

/**
 * What a refund form can have wrong; an empty list of these lets the refund be reviewed.
 */
sealed class InvalidField {
    object AmountInvalid : InvalidField()
    object EmailMissing : InvalidField()
    object EmailInvalid : InvalidField()
    object CardTypeMissing : InvalidField()
    object RectificationNotesMissing : InvalidField()
}
