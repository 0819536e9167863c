package validation

/**
 * A field of a draft payment that keeps it from being reviewed.
 */
sealed class PaymentIssue {
    object InvalidTotalAmount : PaymentIssue()
    object MissingEmail : PaymentIssue()
    object InvalidEmail : PaymentIssue()
    object MissingCreditCardDetails : PaymentIssue()
    object MissingPaymentMethod : PaymentIssue()
    object MissingCardType : PaymentIssue()
    object MissingRectificationNotes : PaymentIssue()
}
