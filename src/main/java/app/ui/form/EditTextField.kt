package app.ui.form

/**
 * Which form field an edit text stands for, so the screen that listens to it knows what changed.
 */
enum class EditTextField {
    NONE,
    FIRST_NAME,
    LAST_NAME,
    PHONE_NUMBER,
    EMAIL,
    GUEST_NOTES,
    ADDRESS_LINE_1,
    ADDRESS_LINE_2,
    CITY,
    STATE,
    POST_CODE,
    VAT_NUMBER,
    FISCAL_CODE,
    RECIPIENT_CODE,
    PEC_EMAIL,
    CUSTOM_RATE,
    DISCOUNT,
    EXTRA_NAME,
    EXTRA_PRICE,
    OUTSTANDING_AMOUNT,
    CREDIT_CARD_NUMBER,
    CREDIT_CARD_HOLDER_NAME
}
