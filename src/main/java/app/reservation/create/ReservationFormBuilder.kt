/*
 * Turns one CreateReservationData snapshot into the flat, ordered list of ItemModel rows that the
 * reservation form screen shows, and rebuilds the whole list on every call. buildFormItems is the
 * only public entry point. It joins the private section builders in a fixed order: reservation
 * details, optional extras, guest details, guest address, Italian buyer VAT details, notes,
 * payment, and total with the submit button. Each section builder reads the data, looks up strings
 * through the held Resources and returns a fresh list, so the builder keeps no state of its own.
 * Loading is shown with shimmer placeholder rows. Validation is shown by matching
 * data.invalidFields entries against Tagged types, which flags a field and puts an error row under
 * it.
 */
package app.reservation.create

import android.content.res.Resources
import android.text.InputType
import app.country.Country
import app.currency.CurrencyFormatter
import app.draft2.BuyerType
import app.draft2.ExtraCategory
import app.ui.form.EditTextItemData
import app.ui.form.EditTextField
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.property.Country as PropertyCountry
import app.util.date.DateFormat2
import app.util.date.format
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.ButtonSecondaryItem
import com.torvino.littlehotelier.view.item.CheckBoxItem
import com.torvino.littlehotelier.view.item.CheckBoxItem.CheckBoxItemData
import com.torvino.littlehotelier.view.item.CheckBoxItem.CheckBoxType
import com.torvino.littlehotelier.view.item.CreditCardDetailsItem
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SectionTitleItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.extras.AddExtrasItem
import com.torvino.littlehotelier.view.item.extras.DraftBaseListItem
import com.torvino.littlehotelier.view.item.extras.DraftCustomListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerBookingListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerBookingMultipleListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerPersonListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerPersonMultipleListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerPersonPerNightListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerRoomListItem
import com.torvino.littlehotelier.view.item.extras.DraftPerRoomPerNightListItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownType
import com.torvino.littlehotelier.view.item.form.DoubleEditTextErrorItem
import com.torvino.littlehotelier.view.item.form.DoubleEditTextItem
import com.torvino.littlehotelier.view.item.form.EditTextErrorItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.littlehotelier.view.item.form.TabSelectionItem
import com.torvino.littlehotelier.view.item.form.TabSelectionItem.TabSelectionData
import com.torvino.littlehotelier.view.item.form.TabSelectionItem.TabSelectionType
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.littlehotelier.view.item.payments.AddPaymentsItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.repository.reservation.model.ReservationCalculationRoomType
import com.torvino.reservation.forms.item.AddNewSectionDetailsItem
import com.torvino.reservation.forms.item.DateDetailsItem
import com.torvino.reservation.forms.item.ItalianComplianceStatesListItem
import com.torvino.reservation.forms.item.RoomDetailsItem
import com.torvino.reservation.forms.item.RoomDetailsItem.RoomDetailsItemData
import com.torvino.reservation.forms.item.TotalReservationAmountItem
import ui.button.ButtonAction
import ui.button.ButtonItemData
import java.math.BigDecimal

/**
 * Builds the list of items for the reservation form from CreateReservationData.
 */
class ReservationFormBuilder(private val resources: Resources) {
    
    /**
     * Builds the complete list of form items for display.
     */
    fun buildFormItems(data: CreateReservationData): ArrayList<ItemModel> {
        // A new ArrayList is created on each call and nothing is cached, so every call reflects
        // only the data passed in.
        val items = ArrayList<ItemModel>()
        val propertyCountry = data.propertyCountry

        // Sections are appended in display order, so moving one of these appends moves that whole
        // section on screen. Extras sit between reservation details and guest details, and only
        // when extrasEnabled is true.
        items += buildReservationDetails(data)

        if (data.extrasEnabled) {
            items += buildExtras(data)
        }
        items += buildGuestDetails(data)
        // This can append nothing, because buildGuestAddressDetails returns an empty list when
        // there is no guest address or the data is not initialised. In the no-address case,
        // buildGuestDetails has already added the add-address prompt in its place.
        items += buildGuestAddressDetails(data)
        
        // VAT Details (if applicable for Italy)
        if (propertyCountry == PropertyCountry.ITALY) {
            // Only Italian properties get the buyer VAT block. For any other propertyCountry, no
            // VAT rows and no add-VAT prompt are added.
            items += buildVatDetails(data)
        }
        
        items += buildNotesSection(data)
        items += buildPaymentSection(data)
        // Total and submit button are appended last, so the primary action stays at the bottom
        // whichever optional sections appeared.
        items += buildTotalAndCreateButton(data)
        
        return items
    }
    
    /**
     * Builds the dates and rooms block. Each part falls back to a shimmer placeholder while its
     * inputs are null, so the section keeps a similar shape before and after loading, and it
     * always ends with a divider.
     */
    private fun buildReservationDetails(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        items.add(
            SectionTitleItem(resources.getString(R.string.create_reservation_forms_reservation_details_section_title))
        )


        // Both dates must be non-null for the date row; if either is missing, a single small
        // shimmer box stands in for it. The !! reads below rely on this check.
        if (data.checkInDate != null && data.checkOutDate != null) {
            val checkInDateFormatted = data.checkInDate!!.format(DateFormat2.MMM_DD_YYYY)
            val checkOutDateFormatted = data.checkOutDate!!.format(DateFormat2.MMM_DD_YYYY)
            items.add(
                DateDetailsItem(checkInDateFormatted, checkOutDateFormatted)
            )
        } else {
            // The second shimmer argument is 0 here, while room shimmers below use positions
            // starting at 1.
            items.add(
                ShimmerBoxItem(ShimmerStyle.SMALL_BOX, 0)
            )
        }

        // This spacer is added after both the date row and its shimmer, so the gap before the
        // rooms does not depend on load state.
        items.add(
            SpaceItem(
                "post_date_details",
                "medium"
            )
        )

        // Rooms and calculated totals must both be loaded. If either is null, the whole rooms area
        // becomes one medium shimmer and the add-room button is left out.
        if (data.rooms != null && data.roomTypesTotals != null) {
            // Each room yields either a priced row plus spacer or a shimmer plus spacer. The index
            // is used in spacer keys and shimmer positions.
            data.rooms!!.forEachIndexed { index, room ->
                if (room.hasCustomRate) {
                    // Room with custom rate
                    val subtotalAmountWithDiscount = room.customRate.subtract(room.discount)
                    // A custom-rate room does not use the calculated totals. Its amount is
                    // customRate minus discount, e.g. a customRate of 200 with a discount of 20
                    // gives 180.
                    items.add(
                        RoomDetailsItem(
                            RoomDetailsItemData(
                                draftRoom = room,
                                totalAmount = subtotalAmountWithDiscount,
                                currency = data.currency
                            )
                        )
                    )

                    // The spacer key carries the room index, e.g. post_room_details0 for the first
                    // room and post_room_details1 for the second.
                    items.add(
                        SpaceItem(
                            "post_room_details$index",
                            "medium"
                        )
                    )
                } else {
                    // Room with API-calculated rate
                    val roomTypeTotal = data.roomTypesTotals!!.find { roomType: ReservationCalculationRoomType ->
                         roomType.roomTypeUuid == room.roomTypeUuid &&
                        roomType.roomUuid == room.roomUuid &&
                        roomType.ratePlanUuid == room.ratePlanUuid &&
                        roomType.numberAdults == room.adultsCount &&
                        roomType.numberChildren == room.childrenCount &&
                        roomType.numberInfants == room.infantsCount
                    }

                    // The calculation entry must match the room on all six of room type, room,
                    // rate plan, and adult, child and infant counts, and find takes the first such
                    // entry. A room whose counts match no entry falls to the shimmer branch. The
                    // row is shown once the matched entry has a subtotalAmount, and the amount
                    // given to it is that entry's reservationTotal.
                    if (roomTypeTotal?.subtotalAmount != null) {
                        items.add(
                            RoomDetailsItem(
                                RoomDetailsItemData(
                                    draftRoom = room,
                                    totalAmount = roomTypeTotal.reservationTotal,
                                    currency = data.currency
                                )
                            )
                        )

                        items.add(
                            SpaceItem(
                                "post_room_details$index",
                                "medium"
                            )
                        )
                    } else {
                        // Reached when there is no matching entry or it has no subtotalAmount. A
                        // medium shimmer is shown at position index + 1, so the second room (index
                        // 1) passes 2.
                        items.add(
                            ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, index + 1)
                        )

                        items.add(
                            SpaceItem(
                                "post_room_details",
                                "medium"
                            )
                        )
                    }
                }
            }

            // The add-room button appears only once rooms and totals are loaded, after every room
            // row.
            items.add(
                ButtonSecondaryItem(
                    ButtonItemData(
                        text = resources.getString(R.string.reservation_add_room_text),
                        buttonType = ButtonAction.ADD_ROOM
                    )
                )
            )

            items.add(
                SpaceItem(
                    "post_add_room_button",
                    "medium"
                )
            )
        } else {
            // Single placeholder standing for the whole room list while rooms or roomTypesTotals
            // is null; it passes position 1.
            items.add(
                ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 1)
            )

            items.add(
                SpaceItem(
                    "post_room_details",
                    "medium"
                )
            )
        }

        // The divider closes the reservation details section in every branch above.
        items.add(
            DividerItem("post_reservation_details_section")
        )
        return items
        }

    /**
     * Builds the guest contact block. Editable fields and the confirmation checkbox appear only
     * when data.isInitialized is true. Before that, only the title, spacing, the optional
     * add-address prompt and the closing divider are produced.
     */
    private fun buildGuestDetails(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // Section title
        items.add(
            SectionTitleItem(resources.getString(R.string.create_reservation_forms_guest_details_section_title))
        )

        if (data.isInitialized) {
            // First name field
            val hasFirstNameError = data.invalidFields.find { it is Tagged.FirstName } != null
            // A field is flagged when any entry in invalidFields is a Tagged.FirstName, however
            // many such entries there are. Every validated field in this builder uses the same
            // pattern.
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_first_name),
                        textValue = data.firstName ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                        fieldType = EditTextField.FIRST_NAME,
                        hasError = hasFirstNameError,
                        showSoftKeyboard = true
                    )
                )
            )
            // The error row is added directly after its field and before the field's spacer, so
            // the message sits between the field and the gap below it.
            if (hasFirstNameError) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("first_name_error_text", resources.getString(R.string.create_reservation_forms_error_first_name))
                    )
                )
            }

            items.add(
                SpaceItem("post_first_name", "medium")
            )

            // Last name field
            val hasLastNameError = data.invalidFields.find { it is Tagged.LastName } != null
            // Last name follows the same flag, error row and spacer order as first name, and also
            // always requests the soft keyboard.
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_last_name),
                        textValue = data.lastName ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                        fieldType = EditTextField.LAST_NAME,
                        hasError = hasLastNameError,
                        showSoftKeyboard = true
                    )
                )
            )
            if (hasLastNameError) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("last_name_error_text", resources.getString(R.string.create_reservation_forms_error_last_name))
                    )
                )
            }

            items.add(
                SpaceItem("post_last_name", "medium")
            )

            // Phone number
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_phone_number),
                        textValue = data.phoneNumber ?: "",
                        inputType = InputType.TYPE_CLASS_PHONE,
                        fieldType = EditTextField.PHONE_NUMBER
                    )
                )
            )
            // The phone field above and the guest notes field below pass no hasError and get no
            // error row, so entries in invalidFields never mark them.
            items.add(
                SpaceItem(
                    "post_phone_number",
                    "medium"
                )
            )

            // Guest notes
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_notes_for_guest),
                        textValue = data.guestNotes ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                        fieldType = EditTextField.GUEST_NOTES
                    )
                )
            )
            items.add(
                SpaceItem(
                    "post_notes_for_the_guest",
                    "medium"
                )
            )

            // Email field
            val hasEmailError = data.invalidFields.find { it is Tagged.Email } != null
            // isEmailEnabled comes from FieldTypes.isNameField for EMAIL and only sets
            // showSoftKeyboard on the email field. First and last name pass true directly instead.
            val isEmailEnabled = FieldTypes.isNameField(EditTextField.EMAIL)
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_contact_email),
                        textValue = data.email ?: "",
                        inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                        fieldType = EditTextField.EMAIL,
                        hasError = hasEmailError,
                        showSoftKeyboard = isEmailEnabled
                    )
                )
            )
            // The email error row shows the invalid-email message whenever any Tagged.Email entry
            // exists.
            if (hasEmailError) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("invalid_email_error_text", resources.getString(R.string.create_reservation_forms_error_invalid_email))
                    )
                )
            }

            items.add(
                SpaceItem(
                    "post_email",
                    "medium"
                )
            )

            // Send confirmation email checkbox
            items.add(
                CheckBoxItem(
                    CheckBoxItemData(
                        key = resources.getString(R.string.create_reservation_forms_send_confirmation_email),
                        isChecked = data.sendConfirmationEmail,
                        isEnabled = data.sendConfirmationEmailEnabled,
                        checkBoxType = CheckBoxType.SEND_CONFIRMATION_EMAIL
                    )
                )
            )
        }

        // This branch runs whether or not the data is initialised. Without a guest address, a
        // small gap, the add-address prompt and another small gap follow. With an address, only a
        // medium gap is added, because buildGuestAddressDetails then builds the address fields as
        // a section of their own.
        if(!data.hasGuestAddress()) {

            items.add(
                SpaceItem(
                    "post_checkbox_send_confirmation_email",
                    "xsmall"
                )
            )

            // The add-section prompt is keyed by GUEST_ADDRESS_DETAILS, so its handler can tell it
            // apart from the BUYER_VAT_DETAILS prompt built in buildVatDetails.
            items.add(
                AddNewSectionDetailsItem(AddNewSectionDetailsItem.SectionType.GUEST_ADDRESS_DETAILS)
            )

            items.add(
                SpaceItem(
                    "post_guest_details_section",
                    "small"
                )
            )
        } else {
            items.add(
                SpaceItem(
                    "post_checkbox_send_confirmation_email",
                    "medium"
                )
            )
        }

        // The divider closes guest details in both branches; the address section adds its own
        // divider after it.
        items.add(DividerItem("post_guest_details_section"))
        return items
    }

    /**
     * Builds the guest address block. It returns an empty list unless the data both has a guest
     * address and is initialised. Inside, the chosen country decides whether the state input is a
     * dropdown of states or free text next to the postcode.
     */
    private fun buildGuestAddressDetails(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // No address means no rows at all here, not even a title.
        if (data.hasGuestAddress().not()) {
            return items
        }

        // An address that exists before initialisation also yields nothing; control then reaches
        // the final return with the still-empty list.
        if (data.isInitialized) {
            items.add(
                SectionTitleItem(resources.getString(R.string.create_reservation_forms_guest_address_details_section_title))
            )

            // Check for address line 1 error
            val hasAddressLine1Error = data.invalidFields.find { it is Tagged.AddressLine1 } != null

            // Check for city error
            val hasCityError = data.invalidFields.find { it is Tagged.City } != null

            // Check for postcode error
            val hasPostcodeError = data.invalidFields.find { it is Tagged.PostCode } != null

            // Check for country error
            val hasCountryError = data.invalidFields.find { it is Tagged.Country } != null

            // Country list
            val isAddressCountryDropDownEnabled = FieldTypes.isNameField(DropDownType.COUNTRY_LIST)
            val countryData = mutableListOf<DropDownItemData>()
            // countries must be non-null on this path, or the !! throws a NullPointerException.
            // Each country becomes a dropdown entry labelled by its countryName.
            data.countries!!.forEach { country ->
                countryData.add(DropDownItemData(country.countryName))
            }

            // The selected entry is the first whose label equals data.country. A null country, or
            // one matching no label, leaves selectedItemData null.
            items.add(
                CustomEditTextDropDownItem(
                    DropDownData(
                        title = resources.getString(R.string.create_reservation_forms_country),
                        itemData = countryData,
                        selectedItemData = countryData.find { it.label == data.country },
                        dropDownType = DropDownType.COUNTRY_LIST,
                        hasError = hasCountryError && isAddressCountryDropDownEnabled,
                        isEnabled = isAddressCountryDropDownEnabled
                    )
                )
            )

            // Uses the same condition as hasError above, so the error state and its message always
            // appear together.
            if(hasCountryError && isAddressCountryDropDownEnabled) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("invalid_country_error_text", resources.getString(R.string.create_reservation_forms_error_invalid_country))
                    )
                )
            }

            items.add(
                SpaceItem(
                    "post_countries",
                    "medium"
                )
            )

            // Address line 1
            val isAddressLine1Enabled = FieldTypes.isNameField(EditTextField.ADDRESS_LINE_1)
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_address_line_1),
                        textValue = data.addressLine1 ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                        fieldType = EditTextField.ADDRESS_LINE_1,
                        hasError = hasAddressLine1Error && isAddressLine1Enabled,
                        showSoftKeyboard = isAddressLine1Enabled
                    )
                )
            )

            if(hasAddressLine1Error && isAddressLine1Enabled) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("invalid_address_line_1_error_text", resources.getString(R.string.create_reservation_forms_error_invalid_address))
                    )
                )
            }

            items.add(
                SpaceItem(
                    "post_address_line_1",
                    "medium"
                )
            )

            // Address line 2
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_address_line_2),
                        textValue = data.addressLine2 ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                        fieldType = EditTextField.ADDRESS_LINE_2
                    )
                )
            )

            items.add(
                SpaceItem(
                    "post_address_line_2",
                    "medium"
                )
            )

            // City
            val isCityEnabled = FieldTypes.isNameField(EditTextField.CITY)
            items.add(
                EditTextItem(
                    EditTextItemData(
                        title = resources.getString(R.string.create_reservation_forms_city),
                        textValue = data.city ?: "",
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                        fieldType = EditTextField.CITY,
                        hasError = hasCityError && isCityEnabled,
                        showSoftKeyboard = isCityEnabled
                    )
                )
            )

            if(hasCityError && isCityEnabled) {
                items.add(
                    EditTextErrorItem(
                        EditTextErrorItem.Data("invalid_city_error_text", resources.getString(R.string.create_reservation_forms_error_invalid_city))
                    )
                )
            }

            items.add(
                SpaceItem(
                    "post_city",
                    "medium"
                )
            )

            // State and postcode: a state dropdown where the country has a list of states
            val countryCode = data.country.toString()
            // The country is resolved again through Country.fromName, using the string form of
            // data.country.
            val country = Country.fromName(countryCode)
            // If no Country is found, or statesFor returns nothing for it and the property
            // country, states is empty and the free-text layout below is used.
            val states = country?.let { Country.statesFor(it, data.propertyCountry) } ?: listOf()
            
            // A non-empty state list turns the state input into a dropdown, paired with the
            // postcode field in one composite row. Each state element is split into a label and a
            // value for its dropdown entry.
            if (states.isNotEmpty()) {
                val stateItems = states.map { (label, value) ->
                    DropDownItemData(
                        label = label,
                        value = value
                    )
                }
                
                // Find selected state data
                val selectedStateVal = stateItems.find { it.value == data.state }
                // Selection matches data.state against state values. If data.state is set but
                // matches no value, the first state is preselected; if data.state is null, nothing
                // is selected. For example, states (A, a) and (B, b) with data.state "x" select A.
                val selectedStateValue = selectedStateVal ?: if (data.state != null) stateItems.first() else null

                // Create composite item with both components
                items.add(
                    ItalianComplianceStatesListItem(
                        DropDownData(
                            title = resources.getString(R.string.create_reservation_forms_state),
                            itemData = stateItems,
                            selectedItemData = selectedStateValue
                        ),
                        EditTextItemData(
                            title = resources.getString(R.string.create_reservation_forms_post_code),
                            textValue = data.postcode ?: "",
                            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                            fieldType = EditTextField.POST_CODE
                        )
                    )
                )
            } else {
                // Default behavior if no states available - show regular state and postcode fields
                items.add(
                    DoubleEditTextItem(
                        EditTextItemData(
                            title = resources.getString(R.string.create_reservation_forms_state),
                            textValue = data.state ?: "",
                            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                            fieldType = EditTextField.STATE
                        ),
                        EditTextItemData(
                            title = resources.getString(R.string.create_reservation_forms_post_code),
                            textValue = data.postcode ?: "",
                            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                            fieldType = EditTextField.POST_CODE
                        )
                    )
                )
            }

            // The postcode error row is added under either layout, and no enable flag gates it. It
            // pairs an empty state message with the postcode message, since state has no error
            // text of its own here.
            if(hasPostcodeError) {
                items.add(
                    DoubleEditTextErrorItem(
                        DoubleEditTextErrorItem.ErrorTextData("invalid_state_error_text", ""),
                        DoubleEditTextErrorItem.ErrorTextData("invalid_postcode_error_text", resources.getString(R.string.create_reservation_forms_error_invalid_postcode))
                    )
                )
            }

            // The spacer follows the state and postcode row and comes after its error row when one
            // is present.
            items.add(
                SpaceItem(
                    "post_state",
                    "medium"
                )
            )

            // The divider closes the address section only on the initialised path, which returns
            // the filled list right after.
            items.add(
                DividerItem("post_guest_address_details_section")
            )

            return items
        }

        // Reached only when an address exists but the data is not initialised, returning the empty
        // list.
        return items
    }

    /**
     * Builds the Italian buyer VAT block. Without buyer tax details, or before initialisation, it
     * shows only an add-section prompt between small gaps and a divider. Otherwise it shows buyer
     * type tabs and four validated text fields.
     */
    private fun buildVatDetails(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // Both conditions are needed for the full block, so an uninitialised form that already has
        // tax details still gets the prompt.
        val addVATDetails = data.hasBuyerTaxDetails() && data.isInitialized
        if (!addVATDetails) {
            items.add(
                SpaceItem(
                    "pre_buyer_vat_details_section_title",
                    "small"
                )
            )


            // The BUYER_VAT_DETAILS prompt stands in for the whole block until the full form is
            // built.
            items.add(
                AddNewSectionDetailsItem(AddNewSectionDetailsItem.SectionType.BUYER_VAT_DETAILS)
            )

            items.add(
                SpaceItem(
                    "post_buyer_vat_details_section_title",
                    "small"
                )
            )
            // Both layouts end with a divider keyed buyer_vat_details_section.
            items.add(DividerItem("buyer_vat_details_section"))
            return items
        }

        // Section title
        items.add(
            SectionTitleItem(resources.getString(R.string.create_reservation_forms_buyer_vat_details_section_title))
        )

        // Buyer type
        val tabSelection = mutableMapOf<String, Pair<Int, String>>()

        // Check for VAT number, fiscal code, recipient code and PEC email errors
        val hasVatNumberError = data.invalidFields.find { it is Tagged.VatNumber } != null
        // Fiscal code, recipient code and PEC email use the same any-match lookup in invalidFields
        // as the VAT number.
        val hasFiscalCodeError = data.invalidFields.find { it is Tagged.FiscalCode } != null
        val hasRecipientCodeError = data.invalidFields.find { it is Tagged.RecipientCode } != null
        val hasPecEmailError = data.invalidFields.find { it is Tagged.PecEmail } != null

        // Add buyer type tabs
        BuyerType.values().forEachIndexed { index, type ->
            tabSelection[type.name] = Pair(index, when(type) {
                // The when has no else branch, so it must cover every BuyerType. Each type maps by
                // its name to its position in values() and its label, e.g. INDIVIDUAL to (0, its
                // label) and ORGANISATION to (1, its label).
                BuyerType.INDIVIDUAL -> resources.getString(com.torvino.littlehotelier.R.string.buyer_type_individual)
                BuyerType.ORGANISATION -> resources.getString(com.torvino.littlehotelier.R.string.buyer_type_organisation)
            })
        }

        // mutableMapOf keeps insertion order, and copying into a LinkedHashMap keeps the tabs in
        // values() order. selectedTabKey is the enum name, matching the map keys; a null buyerType
        // selects no tab.
        items.add(
            TabSelectionItem(
                TabSelectionData(
                    id = "buyer_type",
                    tabSelections = LinkedHashMap(tabSelection),
                    selectedTabKey = data.buyerType?.name,
                    type = TabSelectionType.BUYER_TYPE
                )
            )
        )

        // Below, the VAT number, fiscal code and recipient code fields use plain text input with
        // maxLength 28, 16 and 7. PEC email uses the email input type and sets no maxLength.
        items.add(
            SpaceItem(
                "post_buyer_type",
                "medium"
            )
        )

        // VAT number
        items.add(
            EditTextItem(
                EditTextItemData(
                    title = resources.getString(R.string.buyer_details_vat_number),
                    textValue = data.vatNumber ?: "",
                    inputType = InputType.TYPE_CLASS_TEXT,
                    maxLength = 28,
                    fieldType = EditTextField.VAT_NUMBER,
                    hasError = hasVatNumberError
                )
            )
        )

        // As with every field here, the error row follows its field directly and comes before the
        // spacer.
        if (hasVatNumberError) {
            items.add(
                EditTextErrorItem(
                    EditTextErrorItem.Data(
                        "invalid_vat_number_error_text",
                        resources.getString(R.string.create_reservation_forms_error_invalid_vat_number)
                    )
                )
            )
        }

        items.add(
            SpaceItem(
                "post_partita_iva",
                "medium"
            )
        )

        // Fiscal code
        items.add(
            EditTextItem(
                EditTextItemData(
                    title = resources.getString(R.string.buyer_details_fiscal_code),
                    textValue = data.fiscalCode ?: "",
                    inputType = InputType.TYPE_CLASS_TEXT,
                    maxLength = 16,
                    fieldType = EditTextField.FISCAL_CODE,
                    hasError = hasFiscalCodeError
                )
            )
        )

        // The fiscal code error row shows its own message whenever any Tagged.FiscalCode entry
        // exists.
        if (hasFiscalCodeError) {
            items.add(
                EditTextErrorItem(
                    EditTextErrorItem.Data(
                        "invalid_fiscal_code_error_text",
                        resources.getString(R.string.create_reservation_forms_error_invalid_fiscal_code)
                    )
                )
            )
        }

        items.add(
            SpaceItem(
                "post_fiscal_code",
                "medium"
            )
        )

        // Recipient code
        items.add(
            EditTextItem(
                EditTextItemData(
                    title = resources.getString(R.string.buyer_details_recipient_code),
                    textValue = data.recipientCode ?: "",
                    inputType = InputType.TYPE_CLASS_TEXT,
                    maxLength = 7,
                    fieldType = EditTextField.RECIPIENT_CODE,
                    hasError = hasRecipientCodeError
                )
            )
        )

        // The recipient code error follows the same pattern, with no enable flag, unlike the
        // address fields.
        if (hasRecipientCodeError) {
            items.add(
                EditTextErrorItem(
                    EditTextErrorItem.Data(
                        "invalid_recipient_code_error_text",
                        resources.getString(R.string.create_reservation_forms_error_invalid_recipient_code)
                    )
                )
            )
        }

        items.add(
            SpaceItem(
                "post_recipient_code",
                "medium"
            )
        )

        // PEC email
        items.add(
            EditTextItem(
                EditTextItemData(
                    title = resources.getString(R.string.buyer_details_pec_email),
                    textValue = data.pecEmail ?: "",
                    inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                    fieldType = EditTextField.PEC_EMAIL,
                    hasError = hasPecEmailError
                )
            )
        )

        // The PEC email error row is added when any Tagged.PecEmail entry exists.
        if (hasPecEmailError) {
            items.add(
                EditTextErrorItem(
                    EditTextErrorItem.Data(
                        "invalid_pec_email_error_text",
                        resources.getString(R.string.create_reservation_forms_error_invalid_pec_email)
                    )
                )
            )
        }

        items.add(
            SpaceItem(
                "post_pec_email",
                "medium"
            )
        )


        // The same divider key as the prompt layout closes the full VAT block.
        items.add(
            DividerItem("buyer_vat_details_section")
        )
        return items
    }

    /**
     * Builds the internal notes section, which is always shown whatever the initialisation or
     * country. The item id is the localised section title string, so it differs between locales.
     */
    private fun buildNotesSection(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()

        // Section title
        items.add(
            SectionTitleItem(resources.getString(R.string.create_reservation_forms_notes_section_title))
        )

        // Notes field
        items.add(
            AddEditNotesItem(
                AddEditNotesItem.Data(
                    id = resources.getString(R.string.create_reservation_forms_notes_section_title),
                    notes = data.internalNotes,
                    type = AddEditNotesItem.NoteType.INTERNAL_NOTES
                )
            )
        )

        // Spacer and divider follow the notes item unconditionally.
        items.add(
            SpaceItem(
                "post_notes_details_section",
                "medium"
            )
        )

        items.add(
            DividerItem("post_notes_details_section")
        )

        return items
    }

    /**
     * Builds the payment section. It shows the stored card when creditCardDetails is present, and
     * otherwise an entry for adding a payment.
     */
    private fun buildPaymentSection(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // Section title
        items.add(
            SectionTitleItem(resources.getString(R.string.create_reservation_forms_payment_section_title))
        )

        // takeLast(4) keeps at most the last four characters, so a 16-digit number ending 1234
        // shows as "•••• 1234", and a shorter number is shown whole after the dots.
        // paymentDetailsLocked gives the card the LOCK action, otherwise NONE.
        if (data.creditCardDetails != null) {
            items.add(
                CreditCardDetailsItem(
                    CreditCardDetailsItem.Data(
                        id = data.creditCardDetails!!.id,
                        tempId = data.creditCardDetails!!.tempId,
                        cardNumberFormatted = "•••• " + data.creditCardDetails!!.cardNumber.takeLast(4),
                        cardType = data.creditCardDetails!!.cardType,
                        isVirtual = data.creditCardDetails!!.isVirtual,
                        type = if (data.paymentDetailsLocked) {
                            CreditCardDetailsItem.CardAction.LOCK
                        } else {
                            CreditCardDetailsItem.CardAction.NONE
                        }
                    )
                )
            )
        } else {
            // With no card, the add-payments entry is shown; the spacer and divider below follow
            // either branch.
            items.add(AddPaymentsItem())
        }



        items.add(
            SpaceItem(
                "post_add_payments",
                "medium"
            )
        )

        items.add(
            DividerItem("post_payment_details_section")
        )

        return items
    }

    /**
     * Builds the optional total amount row and the submit button that close the form.
     */
    private fun buildTotalAndCreateButton(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // The total row needs both the totals and the currency. A null total inside them is
        // formatted as zero, so loaded totals without an amount show the currency's zero amount.
        if (data.reservationTotals != null && data.currency != null) {
            items.add(
                SpaceItem(
                    "pre_total_reservation_amount",
                    "xlarge"
                )
            )
            // The !! reads on reservationTotals and currency rely on the null check just above.
            items.add(
                TotalReservationAmountItem(
                    CurrencyFormatter.format(
                        decimal = data.reservationTotals!!.total ?: BigDecimal.ZERO,
                        currency = data.currency!!
                    )
                )
            )
        }

        // Create/Update reservation button
        val buttonText = if (data.id.reservationUuid != null) {
            resources.getString(R.string.reservation_update_text)
        } else {
            resources.getString(R.string.reservation_create_text)
        }
        // The label is the update text when data.id has a reservationUuid and the create text
        // otherwise. The button action below is CREATE_RESERVATION in both cases; only the label
        // differs.
        items.add(
            SpaceItem(
                "pre_create_reservation_button",
                "xlarge"
            )
        )

        // The submit button is added whether or not totals have loaded, between two extra-large
        // gaps.
        items.add(
            ButtonPrimaryItem(
                ButtonItemData(
                    text = buttonText,
                    buttonType = ButtonAction.CREATE_RESERVATION
                )
            )
        )

        items.add(
            SpaceItem(
                "post_create_reservation_button",
                "xlarge"
            )
        )

        return items
    }

    /**
     * Builds the extras section: one row per extra that is not marked for removal, then the
     * add-extras entry and a divider. The row type is chosen from the extra's category.
     */
    private fun buildExtras(data: CreateReservationData): MutableList<ItemModel> {
        val items = mutableListOf<ItemModel>()

        // Extras not marked for removal
        val extrasList = data.extras.filter { !it.destroy }
        // Section title
        items.add(
            SectionTitleItem(resources.getString(R.string.title_add_extras))
        )
        // Extras with destroy set were filtered out above, so they are not shown and do not count
        // toward spacing or the AddExtrasItem flag.
        if (extrasList.isNotEmpty()) {
            extrasList.forEachIndexed { index, extra ->
                items.add(
                    when (extra.category) {
                        // allowMultiple chooses the multiple-row variant only for PER_PERSON and
                        // PER_BOOKING; the per-room and per-night categories ignore it.
                        ExtraCategory.PER_PERSON -> {
                            if (extra.allowMultiple) {
                                DraftPerPersonMultipleListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                            } else {
                                DraftPerPersonListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                            }

                        }

                        ExtraCategory.PER_BOOKING -> {
                            if (extra.allowMultiple) {
                                DraftPerBookingMultipleListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                            } else {
                                DraftPerBookingListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                            }
                        }

                        ExtraCategory.PER_ROOM -> {
                            DraftPerRoomListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                        }

                        ExtraCategory.PER_PERSON_PER_NIGHT -> {
                            DraftPerPersonPerNightListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                        }

                        ExtraCategory.PER_ROOM_PER_NIGHT -> {
                            DraftPerRoomPerNightListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                        }

                        else -> {
                            // Any category not listed above is shown as a custom extra row.
                            DraftCustomListItem(DraftBaseListItem.Data(draft = extra, currency = data.currency))
                        }
                    }
                )
                // Spacers go only between extras, never after the last one: three visible extras
                // give space_item_extra_0 and space_item_extra_1. The index counts the filtered
                // list, not data.extras.
                if (index < extrasList.size - 1) {
                    items.add(
                        SpaceItem("space_item_extra_$index",
                            "medium")
                    )
                }
            }
        }
        // The add-extras entry is always added and is told whether any visible extras exist. With
        // none, the section is just the title, this entry and the divider.
        items.add(
            AddExtrasItem(extrasList.isNotEmpty())
        )
        // The divider closes the extras section in both the empty and non-empty cases.
        items.add(
            DividerItem("post_extras_section")
        )
        return items
    }
}
