package app.reservation.create

/**
 * A form field that failed validation; each subclass holds only the field's label as its tag. These are plain classes, not data classes, so instances
 * compare by identity.
 */
sealed class Tagged {
    class FirstName(val tag: String) : Tagged()
    class LastName(val tag: String) : Tagged()
    class Email(val tag: String) : Tagged()
    class AddressLine1(val tag: String) : Tagged()
    class City(val tag: String) : Tagged()
    class PostCode(val tag: String) : Tagged()
    class Country(val tag: String) : Tagged()
    class VatNumber(val tag: String) : Tagged()
    class FiscalCode(val tag: String) : Tagged()
    class RecipientCode(val tag: String) : Tagged()
    class PecEmail(val tag: String) : Tagged()
}
