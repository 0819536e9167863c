package app.payment

/**
 * The placeholder shapes shown while a screen loads; ShimmerLayouts gives each its layout.
 */
enum class ShimmerStyle {
    SMALL_BOX,
    MEDIUM_BOX,
    LARGE_BOX,
    SMALL_DETAILS,
    HEADER_DETAILS,
    LARGE_DETAILS,
    HALF_BUTTON,
    FULL_BUTTON,
    CREDIT_CARD_DETAILS,
    FORM_FIELD,
    SELECT_PROPERTY,
}
