/*
 * Guest contact snapshot; every field has a default, which gives an empty state with invoicing
 * off.
 */
package reservation.draft

data class GuestDetailsData (
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val canGenerateInvoice: Boolean = false
)
