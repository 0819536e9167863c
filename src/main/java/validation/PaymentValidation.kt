package validation

/**
 * The checks a draft payment goes through before review; the take-payment screen builds one per
 * presenter. The checks themselves are made by payment2.InvalidFieldsUpdate.
 */
class PaymentValidation
