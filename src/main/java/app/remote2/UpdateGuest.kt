/*
 * Guest contact and address fields for an update; all default to null, so any subset can be built
 * using named arguments.
 */
package app.remote2

data class UpdateGuest(
	val firstName: String? = null,
	val lastName: String? = null,
	val email: String? = null,
	val phoneNumber: String? = null,
	val organization: String? = null,
	val address: String? = null,
	val address2: String? = null,
	val city: String? = null,
	val state: String? = null,
	val postcode: String? = null,
	val country: String? = null
)
