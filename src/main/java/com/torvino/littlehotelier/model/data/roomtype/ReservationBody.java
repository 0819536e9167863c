/*
 * Holds one reservation as a Gson-mapped object: each field is bound by @SerializedName to a
 * snake_case JSON key, and the getters and setters read and replace fields directly with no checks
 * or conversion. Most reference fields start out null. Three fields start with values:
 * reservationExtras and payments start as empty lists, and taxes starts as a new Taxes, so those
 * defaults last until a setter or a JSON value replaces them. The one computed member joins the
 * guest's city, state and post code into a single display line. Instances can also travel through
 * Java serialization, which needs every referenced value to be serializable as well.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.reservation.Inclusion;
import com.torvino.littlehotelier.model.data.reservation.ReservationGuest;
import com.torvino.littlehotelier.model.data.reservation.Totals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null field value, including each
 * list element and the Taxes and Totals objects, is itself serializable; the Object-typed fields
 * can hold any type, so they are included in that rule.
 */
public class ReservationBody implements Serializable {
    /**
     * A wrapper type rather than int, so a key missing from the JSON leaves null here instead of
     * 0; callers must null-check before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Dates are kept as the raw strings from the JSON; nothing in this class parses them, checks
     * their format or compares check-in with check-out.
     */
    @SerializedName("check_in_date")
    @Expose
    private String checkInDate;
    @SerializedName("check_out_date")
    @Expose
    private String checkOutDate;
    @SerializedName("booking_reference_id")
    @Expose
    private String bookingReferenceId;
    @SerializedName("guest_name")
    @Expose
    private String guestName;
    @SerializedName("property_id")
    @Expose
    private Integer propertyId;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("room_names")
    @Expose
    private String roomNames;
    /**
     * The count and the text description are separate fields that nothing here keeps in step;
     * setting one leaves the other unchanged.
     */
    @SerializedName("number_of_nights")
    @Expose
    private Integer numberOfNights;
    @SerializedName("number_of_nights_description")
    @Expose
    private String numberOfNightsDescription;
    @SerializedName("booking_source")
    @Expose
    private String bookingSource;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("payment_status_display")
    @Expose
    private String paymentStatusDisplay;
    /**
     * Boolean wrappers throughout this class can be null when the key is absent, so using one in
     * an if condition or assigning it to a boolean throws NullPointerException in that case.
     */
    @SerializedName("preserve_rates")
    @Expose
    private Boolean preserveRates;
    @SerializedName("unallocated")
    @Expose
    private String unallocated;
    @SerializedName("length_of_stay")
    @Expose
    private String lengthOfStay;
    /**
     * Starts null rather than empty, so callers must null-check before iterating; inclusions,
     * reservationGuests, pendingPayments and invoices follow the same rule.
     */
    @SerializedName("reservation_room_types")
    @Expose
    private List<ReservationRoomType> reservationRoomTypes = null;
    @SerializedName("guest_first_name")
    @Expose
    private String guestFirstName;
    @SerializedName("guest_last_name")
    @Expose
    private String guestLastName;
    @SerializedName("guest_email")
    @Expose
    private String guestEmail;
    @SerializedName("guest_phone_number")
    @Expose
    private String guestPhoneNumber;
    @SerializedName("guest_organisation")
    @Expose
    private String guestOrganisation;
    @SerializedName("guest_address")
    @Expose
    private String guestAddress;
    @SerializedName("guest_address2")
    @Expose
    private String guestAddress2;
    @SerializedName("guest_city")
    @Expose
    private String guestCity;
    @SerializedName("guest_state")
    @Expose
    private String guestState;
    @SerializedName("guest_post_code")
    @Expose
    private String guestPostCode;
    @SerializedName("guest_country")
    @Expose
    private String guestCountry;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON value is: a String, a Double for
     * any number, a Boolean, a list, or a map for a nested object. Callers must check the runtime
     * type before casting; viewCardDetails, arrivalTime and customPropertyTextField behave the
     * same way.
     */
    @SerializedName("payment_cc_disabled")
    @Expose
    private Object paymentCcDisabled;
    @SerializedName("payment_cvv_disabled")
    @Expose
    private Boolean paymentCvvDisabled;
    @SerializedName("view_card_details")
    @Expose
    private Object viewCardDetails;
    @SerializedName("use_custom_text_field")
    @Expose
    private Boolean useCustomTextField;
    @SerializedName("display_referral_field")
    @Expose
    private Boolean displayReferralField;
    @SerializedName("process_with_stripe")
    @Expose
    private Boolean processWithStripe;
    @SerializedName("payment_card_name")
    @Expose
    private String paymentCardName;
    @SerializedName("payment_card_expiry_month")
    @Expose
    private String paymentCardExpiryMonth;
    @SerializedName("payment_card_expiry_year")
    @Expose
    private String paymentCardExpiryYear;
    @SerializedName("arrival_time")
    @Expose
    private Object arrivalTime;
    @SerializedName("custom_property_text_field_label")
    @Expose
    private String customPropertyTextFieldLabel;
    @SerializedName("custom_property_text_field")
    @Expose
    private Object customPropertyTextField;
    @SerializedName("inclusions")
    @Expose
    private List<Inclusion> inclusions = null;
    /**
     * Initialised to an empty list so callers can add extras without a null check; the default
     * lasts while the JSON omits this key and no setter replaces it.
     */
    @SerializedName("reservation_extras")
    @Expose
    private List<ReservationExtraBody> reservationExtras = new ArrayList<>();
    @SerializedName("is_primary_contact_added")
    @Expose
    private Boolean isPrimaryContactAdded;
    @SerializedName("reservation_guests")
    @Expose
    private List<ReservationGuest> reservationGuests = null;
    /**
     * Elements are untyped Object values, so each pending payment arrives as a generic map or
     * scalar rather than a model class.
     */
    @SerializedName("pending_payments")
    @Expose
    private List<Object> pendingPayments = null;
    /**
     * Like reservationExtras, starts as an empty list so payments can be appended straight away.
     */
    @SerializedName("payments")
    @Expose
    private List<Payment> payments = new ArrayList<>();
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("guest_comments")
    @Expose
    private String guestComments;
    @SerializedName("invoices")
    @Expose
    private List<Object> invoices = null;
    /**
     * Starts as a fresh Taxes object, so getTaxes returns non-null until a setter or the JSON
     * replaces it.
     */
    @SerializedName("taxes")
    @Expose
    private Taxes taxes = new Taxes();
    /**
     * No default, unlike taxes, so getTotals returns null until it is set or deserialized.
     */
    @SerializedName("totals")
    @Expose
    private Totals totals;
    @SerializedName("persisted")
    @Expose
    private Boolean persisted;
    @SerializedName("confirmed")
    @Expose
    private Boolean confirmed;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_class")
    @Expose
    private String statusClass;
    @SerializedName("checked_in")
    @Expose
    private Boolean checkedIn;
    @SerializedName("checked_out")
    @Expose
    private Boolean checkedOut;
    @SerializedName("cancelled")
    @Expose
    private Boolean cancelled;
    @SerializedName("card_on_file")
    @Expose
    private Boolean cardOnFile;
    /**
     * Held as a 32-bit Integer, so a JSON number outside the int range makes Gson fail the whole
     * deserialization.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;
    @SerializedName("current_user_id")
    @Expose
    private Integer currentUserId;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("href")
    @Expose
    private String href;
    /**
     * The card number is kept as a plain string exactly as given; no formatting, masking or
     * validation happens in this class.
     */
    @SerializedName("payment_card_number")
    @Expose
    private String paymentCardNumber;
    @SerializedName("payment_card_type")
    @Expose
    private String paymentCardType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getBookingReferenceId() {
        return bookingReferenceId;
    }

    public void setBookingReferenceId(String bookingReferenceId) {
        this.bookingReferenceId = bookingReferenceId;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomNames() {
        return roomNames;
    }

    public void setRoomNames(String roomNames) {
        this.roomNames = roomNames;
    }

    public Integer getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(Integer numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public String getNumberOfNightsDescription() {
        return numberOfNightsDescription;
    }

    public void setNumberOfNightsDescription(String numberOfNightsDescription) {
        this.numberOfNightsDescription = numberOfNightsDescription;
    }

    public String getBookingSource() {
        return bookingSource;
    }

    public void setBookingSource(String bookingSource) {
        this.bookingSource = bookingSource;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentStatusDisplay() {
        return paymentStatusDisplay;
    }

    public void setPaymentStatusDisplay(String paymentStatusDisplay) {
        this.paymentStatusDisplay = paymentStatusDisplay;
    }

    public Boolean getPreserveRates() {
        return preserveRates;
    }

    public void setPreserveRates(Boolean preserveRates) {
        this.preserveRates = preserveRates;
    }

    public String getUnallocated() {
        return unallocated;
    }

    public void setUnallocated(String unallocated) {
        this.unallocated = unallocated;
    }

    public String getLengthOfStay() {
        return lengthOfStay;
    }

    public void setLengthOfStay(String lengthOfStay) {
        this.lengthOfStay = lengthOfStay;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this body directly.
     */
    public List<ReservationRoomType> getReservationRoomTypes() {
        return reservationRoomTypes;
    }

    public void setReservationRoomTypes(List<ReservationRoomType> reservationRoomTypes) {
        this.reservationRoomTypes = reservationRoomTypes;
    }

    public String getGuestFirstName() {
        return guestFirstName;
    }

    public void setGuestFirstName(String guestFirstName) {
        this.guestFirstName = guestFirstName;
    }

    public String getGuestLastName() {
        return guestLastName;
    }

    public void setGuestLastName(String guestLastName) {
        this.guestLastName = guestLastName;
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public void setGuestEmail(String guestEmail) {
        this.guestEmail = guestEmail;
    }

    public String getGuestPhoneNumber() {
        return guestPhoneNumber;
    }

    public void setGuestPhoneNumber(String guestPhoneNumber) {
        this.guestPhoneNumber = guestPhoneNumber;
    }

    public String getGuestOrganisation() {
        return guestOrganisation;
    }

    public void setGuestOrganisation(String guestOrganisation) {
        this.guestOrganisation = guestOrganisation;
    }

    public String getGuestAddress() {
        return guestAddress;
    }

    public void setGuestAddress(String guestAddress) {
        this.guestAddress = guestAddress;
    }

    public String getGuestAddress2() {
        return guestAddress2;
    }

    public void setGuestAddress2(String guestAddress2) {
        this.guestAddress2 = guestAddress2;
    }

    public String getGuestCity() {
        return guestCity;
    }

    public void setGuestCity(String guestCity) {
        this.guestCity = guestCity;
    }

    public String getGuestState() {
        return guestState;
    }

    public void setGuestState(String guestState) {
        this.guestState = guestState;
    }

    public String getGuestPostCode() {
        return guestPostCode;
    }

    public void setGuestPostCode(String guestPostCode) {
        this.guestPostCode = guestPostCode;
    }

    public String getGuestCountry() {
        return guestCountry;
    }

    public void setGuestCountry(String guestCountry) {
        this.guestCountry = guestCountry;
    }

    public Object getPaymentCcDisabled() {
        return paymentCcDisabled;
    }

    public void setPaymentCcDisabled(Object paymentCcDisabled) {
        this.paymentCcDisabled = paymentCcDisabled;
    }

    public Boolean getPaymentCvvDisabled() {
        return paymentCvvDisabled;
    }

    public void setPaymentCvvDisabled(Boolean paymentCvvDisabled) {
        this.paymentCvvDisabled = paymentCvvDisabled;
    }

    public Object getViewCardDetails() {
        return viewCardDetails;
    }

    public void setViewCardDetails(Object viewCardDetails) {
        this.viewCardDetails = viewCardDetails;
    }

    public Boolean getUseCustomTextField() {
        return useCustomTextField;
    }

    public void setUseCustomTextField(Boolean useCustomTextField) {
        this.useCustomTextField = useCustomTextField;
    }

    public Boolean getDisplayReferralField() {
        return displayReferralField;
    }

    public void setDisplayReferralField(Boolean displayReferralField) {
        this.displayReferralField = displayReferralField;
    }

    public Boolean getProcessWithStripe() {
        return processWithStripe;
    }

    public void setProcessWithStripe(Boolean processWithStripe) {
        this.processWithStripe = processWithStripe;
    }

    public String getPaymentCardName() {
        return paymentCardName;
    }

    public void setPaymentCardName(String paymentCardName) {
        this.paymentCardName = paymentCardName;
    }

    public String getPaymentCardExpiryMonth() {
        return paymentCardExpiryMonth;
    }

    public void setPaymentCardExpiryMonth(String paymentCardExpiryMonth) {
        this.paymentCardExpiryMonth = paymentCardExpiryMonth;
    }

    public String getPaymentCardExpiryYear() {
        return paymentCardExpiryYear;
    }

    public void setPaymentCardExpiryYear(String paymentCardExpiryYear) {
        this.paymentCardExpiryYear = paymentCardExpiryYear;
    }

    public Object getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Object arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getCustomPropertyTextFieldLabel() {
        return customPropertyTextFieldLabel;
    }

    public void setCustomPropertyTextFieldLabel(String customPropertyTextFieldLabel) {
        this.customPropertyTextFieldLabel = customPropertyTextFieldLabel;
    }

    public Object getCustomPropertyTextField() {
        return customPropertyTextField;
    }

    public void setCustomPropertyTextField(Object customPropertyTextField) {
        this.customPropertyTextField = customPropertyTextField;
    }

    public List<Inclusion> getInclusions() {
        return inclusions;
    }

    public void setInclusions(List<Inclusion> inclusions) {
        this.inclusions = inclusions;
    }

    /**
     * Returns the live list, so extras a caller adds here are part of this body the next time it
     * is serialized.
     */
    public List<ReservationExtraBody> getReservationExtras() {
        return reservationExtras;
    }

    /**
     * Replaces the whole list, including the empty default; passing null makes
     * getReservationExtras return null afterwards.
     */
    public void setReservationExtras(List<ReservationExtraBody> reservations) {
        this.reservationExtras = reservations;
    }

    public Boolean getIsPrimaryContactAdded() {
        return isPrimaryContactAdded;
    }

    public void setIsPrimaryContactAdded(Boolean isPrimaryContactAdded) {
        this.isPrimaryContactAdded = isPrimaryContactAdded;
    }

    public List<ReservationGuest> getReservationGuests() {
        return reservationGuests;
    }

    public void setReservationGuests(List<ReservationGuest> reservationGuests) {
        this.reservationGuests = reservationGuests;
    }

    public List<Object> getPendingPayments() {
        return pendingPayments;
    }

    public void setPendingPayments(List<Object> pendingPayments) {
        this.pendingPayments = pendingPayments;
    }

    /**
     * Returns the live list, so appending a payment here changes this body in place.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getGuestComments() {
        return guestComments;
    }

    public void setGuestComments(String guestComments) {
        this.guestComments = guestComments;
    }

    public List<Object> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Object> invoices) {
        this.invoices = invoices;
    }

    public Taxes getTaxes() {
        return taxes;
    }

    /**
     * Passing null discards the default Taxes object, and later getTaxes calls then return null.
     */
    public void setTaxes(Taxes taxes) {
        this.taxes = taxes;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    public Boolean getPersisted() {
        return persisted;
    }

    public void setPersisted(Boolean persisted) {
        this.persisted = persisted;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    public Boolean getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(Boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public Boolean getCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Boolean getCardOnFile() {
        return cardOnFile;
    }

    public void setCardOnFile(Boolean cardOnFile) {
        this.cardOnFile = cardOnFile;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getPaymentCardNumber() {
        return paymentCardNumber;
    }

    public void setPaymentCardNumber(String paymentCardNumber) {
        this.paymentCardNumber = paymentCardNumber;
    }

    public String getPaymentCardType() {
        return paymentCardType;
    }

    public void setPaymentCardType(String paymentCardType) {
        this.paymentCardType = paymentCardType;
    }

    /**
     * Builds a comma-separated line from guest city, state and post code, in that order, skipping
     * any part that is null or empty. For example, city "Sydney", state null and post code "2000"
     * produce "Sydney, 2000". When all three are empty the result is an empty string, never null.
     * The guest address lines and country are not included.
     */
    public String getCityStatePostCode() {
        StringBuilder sbReturn = new StringBuilder();
        List<String> listAddressTempt = new ArrayList<>();
        // TextUtils.isEmpty treats both null and "" as empty, but a whitespace-only value such as
        // " " counts as non-empty and is kept.
        if (!TextUtils.isEmpty(guestCity)) {
            listAddressTempt.add(guestCity);
        }
        if (!TextUtils.isEmpty(guestState)) {
            listAddressTempt.add(guestState);
        }
        if (!TextUtils.isEmpty(guestPostCode)) {
            listAddressTempt.add(guestPostCode);
        }
        // Collecting the non-empty parts first and then joining them places separators only
        // between parts, so a missing middle part never leaves a doubled or trailing ", ".
        for (int i = 0; i < listAddressTempt.size(); i++) {
            if (i == 0) {
                sbReturn.append(listAddressTempt.get(i));
            } else {
                // Every part after the first gets a comma and a space in front; the first part has
                // none.
                sbReturn.append(", ").append(listAddressTempt.get(i));
            }
        }
        return sbReturn.toString();
    }
}
