/*
 * Checks a CreateReservationData and returns one Tagged message for each field that fails, in the
 * order the fields are checked. An empty list means nothing failed. Guest name and address fields
 * are checked only when FieldTypes.isNameField returns true for their field key. Email is also
 * checked whenever it holds text. For a property in Italy, the optional buyer codes and PEC email
 * then go through format checks.
 */
package app.reservation.create

import android.content.res.Resources
import app.property.Country
import app.ui.form.EditTextField
import app.util.FormattingUtils
import app.validation.AmountPatterns
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem

class ReservationFormValidator(
    private val resources: Resources
) {

    /**
     * Builds a new list on each call. Each field adds at most one message, because its checks are
     * chained with else-if. Message text is read from string resources, so it follows the current
     * configuration of Resources.
     */
    fun validate(reservationData: CreateReservationData): ArrayList<Tagged> {
        val messages = arrayListOf<Tagged>()
        val propertyCountry = reservationData.propertyCountry

        if (FieldTypes.isNameField(EditTextField.FIRST_NAME)) {
            if (reservationData.firstName.isNullOrBlank()) {
                messages.add(
                    Tagged.FirstName(
                        resources.getString(R.string.create_reservation_forms_first_name)
                    )
                )
            }
        }

        if (FieldTypes.isNameField(EditTextField.LAST_NAME)) {
            if (reservationData.lastName.isNullOrBlank()) {
                messages.add(
                    Tagged.LastName(
                        resources.getString(R.string.create_reservation_forms_last_name)
                    )
                )
            }
        }

        // A typed email is checked even when isNameField returns false for EMAIL. A blank email is
        // checked only when that key is reported, and then FormattingUtils.isValidFormat decides.
        if (!reservationData.email.isNullOrBlank() || FieldTypes.isNameField(EditTextField.EMAIL)) {
            if (!FormattingUtils.isValidFormat(reservationData.email)) {
                messages.add(Tagged.Email(resources.getString(R.string.create_reservation_forms_contact_email)))
            }
        }

        if (FieldTypes.isNameField(EditTextField.ADDRESS_LINE_1)) {
            if (reservationData.addressLine1.isNullOrBlank()) {
                messages.add(
                    Tagged.AddressLine1(
                        resources.getString(R.string.create_reservation_forms_address_line_1)
                    )
                )
            }
        }

        if (FieldTypes.isNameField(EditTextField.CITY)) {
            if (reservationData.city.isNullOrBlank()) {
                messages.add(Tagged.City(resources.getString(R.string.create_reservation_forms_city)))
            }
        }

        // The post code message joins the state string and the post code string directly, with no
        // separator added between them.
        if (FieldTypes.isNameField(EditTextField.POST_CODE)) {
            if (reservationData.postcode.isNullOrBlank()) {
                messages.add(
                    Tagged.PostCode(
                        resources.getString(R.string.create_reservation_forms_state) +
                            resources.getString(
                                R.string.create_reservation_forms_post_code
                            )
                    )
                )
            }
        }

        // The country is keyed by the drop-down type COUNTRY_LIST, not an EditTextField. It fails
        // only when no country is set at all.
        if (FieldTypes.isNameField(CustomEditTextDropDownItem.DropDownType.COUNTRY_LIST)) {
            if (reservationData.country == null) {
                messages.add(
                    Tagged.Country(
                        resources.getString(
                            R.string.create_reservation_forms_country
                        )
                    )
                )
            }
        }

        // Italian buyer details are only checked when they are filled in
        when (propertyCountry) {
            // Each Italian code passes through the same steps. A blank value is skipped, an inner
            // space fails, a length outside its range fails, and otherwise the value must match
            // AmountPatterns.buyerCodePattern.
            Country.ITALY -> {
                if (reservationData.vatNumber.isNullOrBlank()) {
                    // do nothing
                } else if (reservationData.vatNumber.trim().contains(" ")) {
                    // Trimming comes first, so only spaces between characters fail here. For
                    // example, "IT 123" fails, while " IT123 " moves on to the length check.
                    messages.add(Tagged.VatNumber(resources.getString(R.string.buyer_details_vat_number)))
                } else if (reservationData.vatNumber.length !in 11..28) {
                    // The 11..28 range is tested on the untrimmed value, so outer spaces count
                    // toward the length. For example, 10 characters plus one trailing space gives
                    // length 11, which is in range.
                    messages.add(Tagged.VatNumber(resources.getString(R.string.buyer_details_vat_number)))
                } else {
                    if (!AmountPatterns.buyerCodePattern.matches(reservationData.vatNumber)) {
                        messages.add(
                            Tagged.VatNumber(
                                resources.getString(
                                    R.string.buyer_details_vat_number
                                )
                            )
                        )
                    }
                }

                if (reservationData.fiscalCode.isNullOrBlank()) {
                    // do nothing
                } else if (reservationData.fiscalCode.trim().contains(" ")) {
                    messages.add(Tagged.FiscalCode(resources.getString(R.string.buyer_details_fiscal_code)))
                } else if (reservationData.fiscalCode.length !in 11..16) {
                    // The fiscal code uses the narrower range 11..16. A 17-character code fails
                    // here without reaching the pattern check.
                    messages.add(Tagged.FiscalCode(resources.getString(R.string.buyer_details_fiscal_code)))
                } else {
                    if (!AmountPatterns.buyerCodePattern.matches(reservationData.fiscalCode)) {
                        messages.add(
                            Tagged.FiscalCode(
                                resources.getString(
                                    R.string.buyer_details_fiscal_code
                                )
                            )
                        )
                    }
                }

                if (reservationData.recipientCode.isNullOrBlank()) {
                    // do nothing
                } else if (reservationData.recipientCode.trim().contains(" ")) {
                    messages.add(Tagged.RecipientCode(resources.getString(R.string.buyer_details_recipient_code)))
                } else if (reservationData.recipientCode.length !in 6..7) {
                    // The recipient code must be exactly 6 or 7 characters long before its pattern
                    // is tested. For example, an 8-character code stops here.
                    messages.add(Tagged.RecipientCode(resources.getString(R.string.buyer_details_recipient_code)))
                } else {
                    if (!AmountPatterns.buyerCodePattern.matches(reservationData.recipientCode)) {
                        messages.add(
                            Tagged.RecipientCode(
                                resources.getString(
                                    R.string.buyer_details_recipient_code
                                )
                            )
                        )
                    }
                }

                // The PEC email is checked only for format, with the same FormattingUtils check
                // used for the guest email.
                if (reservationData.pecEmail.isNullOrBlank()) {
                    // do nothing
                } else if (!FormattingUtils.isValidFormat(reservationData.pecEmail)) {
                    messages.add(Tagged.PecEmail(resources.getString(R.string.buyer_details_pec_email)))
                }
            }
            else -> Unit
        }
        // The caller gets messages in check order: contact and address fields first, then any
        // Italian buyer details.
        return messages
    }
}
