/*
 * Holds the full detail of one reservation as Gson maps it from JSON: dates, guest identity and
 * address, card details, room types, extras, guests, payments, taxes, totals and status flags.
 * Every field is exposed under the snake_case key in its @SerializedName, and a key absent from
 * the JSON leaves the field null. Accessors pass stored values through unchanged, except the two
 * card-expiry getters, which turn null into 0. getCityStatePostCode builds one display line from
 * three address fields. The class is Serializable, so a populated instance can go through Java
 * object serialization as one object graph.
 */
package com.torvino.littlehotelier.model.data.reservation;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Taxes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class of reservation detail data
 */
public class ReservationDetail implements Serializable {

    /**
     * Boxed Long, so it stays null until the JSON supplies an id. A JSON number outside the long
     * range, or one with a fraction, fails the parse.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * The check-in and check-out dates stay as the raw JSON strings, unlike the Date used
     * elsewhere. Nothing here parses or validates them, so comparing or formatting them is left to
     * the caller.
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
    /**
     * Boxed, so getNumberOfNights returns null when the key is absent, and unboxing that to int
     * throws NullPointerException.
     */
    @SerializedName("number_of_nights")
    @Expose
    private Integer numberOfNights;
    /**
     * This text is stored separately from numberOfNights. Nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    @SerializedName("number_of_nights_description")
    @Expose
    private String numberOfNightsDescription;
    @SerializedName("booking_source")
    @Expose
    private String bookingSource;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    /**
     * Like every Boolean field here, this has three states: true, false and null when the key is
     * missing. Writing if (getPreserveRates()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("preserve_rates")
    @Expose
    private Boolean preserveRates;
    /**
     * Starts as null, not as an empty list. Gson leaves it null when the key is missing and sets
     * it to null for a JSON null, so callers must check before iterating. The same holds for every
     * list field in this class.
     */
    @SerializedName("reservation_room_types")
    @Expose
    private List<ReservationRoomType> reservationRoomTypes = null;
    /**
     * First and last name are held apart from guestName, and no code here derives one from the
     * others, so a change to one is not reflected in the rest.
     */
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
    /**
     * Neither address line feeds getCityStatePostCode, so a display of the full address has to add
     * them separately.
     */
    @SerializedName("guest_address")
    @Expose
    private String guestAddress;
    @SerializedName("guest_address2")
    @Expose
    private String guestAddress2;
    /**
     * City, state and post code are the three inputs joined by getCityStatePostCode, in that
     * order.
     */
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
     * The card number is held as a string exactly as received, so any spaces or other characters
     * in it are kept. Nothing here checks its length or digits.
     */
    @SerializedName("payment_card_number")
    @Expose
    private String paymentCardNumber;
    /**
     * These card flags are boxed Booleans with the same null case as the other flags, so they need
     * a null-safe check before use.
     */
    @SerializedName("payment_cc_disabled")
    @Expose
    private Boolean paymentCcDisabled;
    @SerializedName("payment_cvv_disabled")
    @Expose
    private Boolean paymentCvvDisabled;
    @SerializedName("view_card_details")
    @Expose
    private Boolean viewCardDetails;
    @SerializedName("use_custom_text_field")
    @Expose
    private Boolean useCustomTextField;
    @SerializedName("display_referral_field")
    @Expose
    private Boolean displayReferralField;
    @SerializedName("payment_card_type")
    @Expose
    private String paymentCardType;
    @SerializedName("process_with_stripe")
    @Expose
    private Boolean processWithStripe;
    @SerializedName("payment_card_name")
    @Expose
    private String paymentCardName;
    /**
     * Boxed so that absence can be represented, though getPaymentCardExpiryMonth hides it by
     * returning 0.
     */
    @SerializedName("payment_card_expiry_month")
    @Expose
    private Integer paymentCardExpiryMonth;
    @SerializedName("payment_card_expiry_year")
    @Expose
    private Integer paymentCardExpiryYear;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string becomes
     * String, a number becomes Double, true or false becomes Boolean, an array becomes a List and
     * an object becomes a Map. Callers must check the type before casting.
     */
    @SerializedName("arrival_time")
    @Expose
    private Object arrivalTime;
    @SerializedName("guest_comments")
    @Expose
    private String guestComments;
    @SerializedName("custom_property_text_field_label")
    @Expose
    private String customPropertyTextFieldLabel;
    /**
     * Same untyped handling as arrivalTime, so this may hold a String, Double, Boolean, List, Map
     * or null depending on the JSON.
     */
    @SerializedName("custom_property_text_field")
    @Expose
    private Object customPropertyTextField;
    /**
     * Each JSON element is converted to an Inclusion through its own field mappings, and a missing
     * key leaves this list null.
     */
    @SerializedName("inclusions")
    @Expose
    private List<Inclusion> inclusions = null;
    @SerializedName("reservation_extras")
    @Expose
    private List<ReservationExtra> reservationExtras = null;
    @SerializedName("is_primary_contact_added")
    @Expose
    private Boolean isPrimaryContactAdded;
    /**
     * One entry per reservation guest as mapped from JSON, kept apart from the guest name fields
     * above.
     */
    @SerializedName("reservation_guests")
    @Expose
    private List<ReservationGuest> reservationGuests = null;
    /**
     * Elements are untyped, so JSON objects arrive as Maps keyed by the raw snake_case names and
     * numbers as Double. The same applies to payments and invoices.
     */
    @SerializedName("pending_payments")
    @Expose
    private List<Object> pendingPayments = null;
    @SerializedName("payments")
    @Expose
    private List<Object> payments = null;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("invoices")
    @Expose
    private List<Object> invoices = null;
    /**
     * A single nested object, null when absent. Java serialization of this instance also needs
     * Taxes and Totals to be serializable, or writeObject throws NotSerializableException.
     */
    @SerializedName("taxes")
    @Expose
    private Taxes taxes;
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
     * A 32-bit Integer, so a JSON value beyond the int range, or one with a fraction, makes Gson
     * throw JsonSyntaxException for the whole reservation.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;
    /**
     * Same 32-bit limit as timestamp, while id above uses Long.
     */
    @SerializedName("current_user_id")
    @Expose
    private Integer currentUserId;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * @return The id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return The checkInDate
     */
    public String getCheckInDate() {
        return checkInDate;
    }

    /**
     * @param checkInDate The check_in_date
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    /**
     * @return The checkOutDate
     */
    public String getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * @param checkOutDate The check_out_date
     */
    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    /**
     * @return The bookingReferenceId
     */
    public String getBookingReferenceId() {
        return bookingReferenceId;
    }

    /**
     * @param bookingReferenceId The booking_reference_id
     */
    public void setBookingReferenceId(String bookingReferenceId) {
        this.bookingReferenceId = bookingReferenceId;
    }

    /**
     * @return The guestName
     */
    public String getGuestName() {
        return guestName;
    }

    /**
     * @param guestName The guest_name
     */
    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    /**
     * @return The numberOfNights
     */
    public Integer getNumberOfNights() {
        return numberOfNights;
    }

    /**
     * @param numberOfNights The number_of_nights
     */
    public void setNumberOfNights(Integer numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    /**
     * @return The numberOfNightsDescription
     */
    public String getNumberOfNightsDescription() {
        return numberOfNightsDescription;
    }

    /**
     * @param numberOfNightsDescription The number_of_nights_description
     */
    public void setNumberOfNightsDescription(String numberOfNightsDescription) {
        this.numberOfNightsDescription = numberOfNightsDescription;
    }

    /**
     * @return The bookingSource
     */
    public String getBookingSource() {
        return bookingSource;
    }

    /**
     * @param bookingSource The booking_source
     */
    public void setBookingSource(String bookingSource) {
        this.bookingSource = bookingSource;
    }

    /**
     * @return The paymentStatus
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * @param paymentStatus The payment_status
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * @return The preserveRates
     */
    public Boolean getPreserveRates() {
        return preserveRates;
    }

    /**
     * @param preserveRates The preserve_rates
     */
    public void setPreserveRates(Boolean preserveRates) {
        this.preserveRates = preserveRates;
    }

    /**
     * @return The reservationRoomTypes
     */
    public List<ReservationRoomType> getReservationRoomTypes() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // object and in any later serialization.
        return reservationRoomTypes;
    }

    /**
     * @param reservationRoomTypes The reservation_room_types
     */
    public void setReservationRoomTypes(List<ReservationRoomType> reservationRoomTypes) {
        // Stores the given reference as is, so later changes the caller makes to that list appear
        // here too.
        this.reservationRoomTypes = reservationRoomTypes;
    }

    /**
     * @return The guestFirstName
     */
    public String getGuestFirstName() {
        return guestFirstName;
    }

    /**
     * @param guestFirstName The guest_first_name
     */
    public void setGuestFirstName(String guestFirstName) {
        this.guestFirstName = guestFirstName;
    }

    /**
     * @return The guestLastName
     */
    public String getGuestLastName() {
        return guestLastName;
    }

    /**
     * @param guestLastName The guest_last_name
     */
    public void setGuestLastName(String guestLastName) {
        this.guestLastName = guestLastName;
    }

    /**
     * @return The guestEmail
     */
    public String getGuestEmail() {
        return guestEmail;
    }

    /**
     * @param guestEmail The guest_email
     */
    public void setGuestEmail(String guestEmail) {
        this.guestEmail = guestEmail;
    }

    /**
     * @return The guestPhoneNumber
     */
    public String getGuestPhoneNumber() {
        return guestPhoneNumber;
    }

    /**
     * @param guestPhoneNumber The guest_phone_number
     */
    public void setGuestPhoneNumber(String guestPhoneNumber) {
        this.guestPhoneNumber = guestPhoneNumber;
    }

    /**
     * @return The guestOrganisation
     */
    public String getGuestOrganisation() {
        return guestOrganisation;
    }

    /**
     * @param guestOrganisation The guest_organisation
     */
    public void setGuestOrganisation(String guestOrganisation) {
        this.guestOrganisation = guestOrganisation;
    }

    /**
     * @return The guestAddress
     */
    public String getGuestAddress() {
        return guestAddress;
    }

    /**
     * @param guestAddress The guest_address
     */
    public void setGuestAddress(String guestAddress) {
        this.guestAddress = guestAddress;
    }

    /**
     * @return The guestAddress2
     */
    public String getGuestAddress2() {
        return guestAddress2;
    }

    /**
     * @param guestAddress2 The guest_address2
     */
    public void setGuestAddress2(String guestAddress2) {
        this.guestAddress2 = guestAddress2;
    }

    /**
     * @return The guestCity
     */
    public String getGuestCity() {
        return guestCity;
    }

    /**
     * @param guestCity The guest_city
     */
    public void setGuestCity(String guestCity) {
        this.guestCity = guestCity;
    }

    /**
     * @return The guestState
     */
    public String getGuestState() {
        return guestState;
    }

    /**
     * @param guestState The guest_state
     */
    public void setGuestState(String guestState) {
        this.guestState = guestState;
    }

    /**
     * @return The guestPostCode
     */
    public String getGuestPostCode() {
        return guestPostCode;
    }

    /**
     * @param guestPostCode The guest_post_code
     */
    public void setGuestPostCode(String guestPostCode) {
        this.guestPostCode = guestPostCode;
    }

    /**
     * @return The guestCountry
     */
    public String getGuestCountry() {
        return guestCountry;
    }

    /**
     * @param guestCountry The guest_country
     */
    public void setGuestCountry(String guestCountry) {
        this.guestCountry = guestCountry;
    }

    /**
     * @return The paymentCardNumber
     */
    public String getPaymentCardNumber() {
        return paymentCardNumber;
    }

    /**
     * @param paymentCardNumber The payment_card_number
     */
    public void setPaymentCardNumber(String paymentCardNumber) {
        this.paymentCardNumber = paymentCardNumber;
    }

    /**
     * @return The paymentCcDisabled
     */
    public Boolean getPaymentCcDisabled() {
        return paymentCcDisabled;
    }

    /**
     * @param paymentCcDisabled The payment_cc_disabled
     */
    public void setPaymentCcDisabled(Boolean paymentCcDisabled) {
        this.paymentCcDisabled = paymentCcDisabled;
    }

    /**
     * @return The paymentCvvDisabled
     */
    public Boolean getPaymentCvvDisabled() {
        return paymentCvvDisabled;
    }

    /**
     * @param paymentCvvDisabled The payment_cvv_disabled
     */
    public void setPaymentCvvDisabled(Boolean paymentCvvDisabled) {
        this.paymentCvvDisabled = paymentCvvDisabled;
    }

    /**
     * @return The viewCardDetails
     */
    public Boolean getViewCardDetails() {
        return viewCardDetails;
    }

    /**
     * @param viewCardDetails The view_card_details
     */
    public void setViewCardDetails(Boolean viewCardDetails) {
        this.viewCardDetails = viewCardDetails;
    }

    /**
     * @return The useCustomTextField
     */
    public Boolean getUseCustomTextField() {
        return useCustomTextField;
    }

    /**
     * @param useCustomTextField The use_custom_text_field
     */
    public void setUseCustomTextField(Boolean useCustomTextField) {
        this.useCustomTextField = useCustomTextField;
    }

    /**
     * @return The displayReferralField
     */
    public Boolean getDisplayReferralField() {
        return displayReferralField;
    }

    /**
     * @param displayReferralField The display_referral_field
     */
    public void setDisplayReferralField(Boolean displayReferralField) {
        this.displayReferralField = displayReferralField;
    }

    /**
     * @return The paymentCardType
     */
    public String getPaymentCardType() {
        return paymentCardType;
    }

    /**
     * @param paymentCardType The payment_card_type
     */
    public void setPaymentCardType(String paymentCardType) {
        this.paymentCardType = paymentCardType;
    }

    /**
     * @return The processWithStripe
     */
    public Boolean getProcessWithStripe() {
        return processWithStripe;
    }

    /**
     * @param processWithStripe The process_with_stripe
     */
    public void setProcessWithStripe(Boolean processWithStripe) {
        this.processWithStripe = processWithStripe;
    }

    /**
     * @return The paymentCardName
     */
    public String getPaymentCardName() {
        return paymentCardName;
    }

    /**
     * @param paymentCardName The payment_card_name
     */
    public void setPaymentCardName(String paymentCardName) {
        this.paymentCardName = paymentCardName;
    }

    /**
     * @return The paymentCardExpiryMonth
     */
    public int getPaymentCardExpiryMonth() {
        // Unboxes with a 0 fallback, so a missing expiry month reads as 0 instead of throwing.
        // Callers can treat 0 as absent.
        return paymentCardExpiryMonth != null ? paymentCardExpiryMonth : 0;
    }

    /**
     * @param paymentCardExpiryMonth The payment_card_expiry_month
     */
    public void setPaymentCardExpiryMonth(Integer paymentCardExpiryMonth) {
        this.paymentCardExpiryMonth = paymentCardExpiryMonth;
    }

    /**
     * @return The paymentCardExpiryYear
     */
    public int getPaymentCardExpiryYear() {
        // Same fallback as the month: a missing year reads as 0, so a check for 0 is needed before
        // building an expiry value.
        return paymentCardExpiryYear != null ? paymentCardExpiryYear : 0;
    }

    /**
     * @param paymentCardExpiryYear The payment_card_expiry_year
     */
    public void setPaymentCardExpiryYear(Integer paymentCardExpiryYear) {
        this.paymentCardExpiryYear = paymentCardExpiryYear;
    }

    /**
     * @return The arrivalTime
     */
    public Object getArrivalTime() {
        return arrivalTime;
    }

    /**
     * @param arrivalTime The arrival_time
     */
    public void setArrivalTime(Object arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /**
     * @return The guestComments
     */
    public String getGuestComments() {
        return guestComments;
    }

    /**
     * @param guestComments The guest_comments
     */
    public void setGuestComments(String guestComments) {
        this.guestComments = guestComments;
    }

    /**
     * @return The customPropertyTextFieldLabel
     */
    public String getCustomPropertyTextFieldLabel() {
        return customPropertyTextFieldLabel;
    }

    /**
     * @param customPropertyTextFieldLabel The custom_property_text_field_label
     */
    public void setCustomPropertyTextFieldLabel(String customPropertyTextFieldLabel) {
        this.customPropertyTextFieldLabel = customPropertyTextFieldLabel;
    }

    /**
     * @return The customPropertyTextField
     */
    public Object getCustomPropertyTextField() {
        return customPropertyTextField;
    }

    /**
     * @param customPropertyTextField The custom_property_text_field
     */
    public void setCustomPropertyTextField(Object customPropertyTextField) {
        this.customPropertyTextField = customPropertyTextField;
    }

    /**
     * @return The inclusions
     */
    public List<Inclusion> getInclusions() {
        // Returns the stored list directly, which may be null when the JSON had no inclusions key.
        return inclusions;
    }

    /**
     * @param inclusions The inclusions
     */
    public void setInclusions(List<Inclusion> inclusions) {
        this.inclusions = inclusions;
    }

    /**
     * @return The reservationExtras
     */
    public List<ReservationExtra> getReservationExtras() {
        // May be null when the key is missing. The returned list is the stored one, so edits
        // affect this reservation.
        return reservationExtras;
    }

    /**
     * @param reservationExtras The reservation_extras
     */
    public void setReservationExtras(List<ReservationExtra> reservationExtras) {
        this.reservationExtras = reservationExtras;
    }

    /**
     * @return The isPrimaryContactAdded
     */
    public Boolean getIsPrimaryContactAdded() {
        return isPrimaryContactAdded;
    }

    /**
     * @param isPrimaryContactAdded The is_primary_contact_added
     */
    public void setIsPrimaryContactAdded(Boolean isPrimaryContactAdded) {
        this.isPrimaryContactAdded = isPrimaryContactAdded;
    }

    /**
     * @return The reservationGuests
     */
    public List<ReservationGuest> getReservationGuests() {
        // May be null when the key is missing, so callers must check before iterating over the
        // guests.
        return reservationGuests;
    }

    /**
     * @param reservationGuests The reservation_guests
     */
    public void setReservationGuests(List<ReservationGuest> reservationGuests) {
        this.reservationGuests = reservationGuests;
    }

    /**
     * @return The pendingPayments
     */
    public List<Object> getPendingPayments() {
        // Items come back untyped, as Maps, Doubles, Strings or Booleans, so callers must cast
        // each item according to its runtime type.
        return pendingPayments;
    }

    /**
     * @param pendingPayments The pending_payments
     */
    public void setPendingPayments(List<Object> pendingPayments) {
        this.pendingPayments = pendingPayments;
    }

    /**
     * @return The payments
     */
    public List<Object> getPayments() {
        return payments;
    }

    /**
     * @param payments The payments
     */
    public void setPayments(List<Object> payments) {
        this.payments = payments;
    }

    /**
     * @return The notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @param notes The notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @return The invoices
     */
    public List<Object> getInvoices() {
        return invoices;
    }

    /**
     * @param invoices The invoices
     */
    public void setInvoices(List<Object> invoices) {
        this.invoices = invoices;
    }

    /**
     * @return The taxes
     */
    public Taxes getTaxes() {
        // Returns null when the JSON had no taxes object.
        return taxes;
    }

    /**
     * @param taxes The taxes
     */
    public void setTaxes(Taxes taxes) {
        this.taxes = taxes;
    }

    /**
     * @return The totals
     */
    public Totals getTotals() {
        // Returns null when the JSON had no totals object, so amount lookups need a null check
        // first.
        return totals;
    }

    /**
     * @param totals The totals
     */
    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    /**
     * @return The persisted
     */
    public Boolean getPersisted() {
        return persisted;
    }

    /**
     * @param persisted The persisted
     */
    public void setPersisted(Boolean persisted) {
        this.persisted = persisted;
    }

    /**
     * @return The confirmed
     */
    public Boolean getConfirmed() {
        return confirmed;
    }

    /**
     * @param confirmed The confirmed
     */
    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The checkedIn
     */
    public Boolean getCheckedIn() {
        return checkedIn;
    }

    /**
     * @param checkedIn The checked_in
     */
    public void setCheckedIn(Boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * @return The checkedOut
     */
    public Boolean getCheckedOut() {
        return checkedOut;
    }

    /**
     * @param checkedOut The checked_out
     */
    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    /**
     * @return The cancelled
     */
    public Boolean getCancelled() {
        return cancelled;
    }

    /**
     * @param cancelled The cancelled
     */
    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * @return The cardOnFile
     */
    public Boolean getCardOnFile() {
        return cardOnFile;
    }

    /**
     * @param cardOnFile The card_on_file
     */
    public void setCardOnFile(Boolean cardOnFile) {
        this.cardOnFile = cardOnFile;
    }

    /**
     * @return The timestamp
     */
    public Integer getTimestamp() {
        // May return null when the key is absent, so unboxing it to int needs a prior check.
        return timestamp;
    }

    /**
     * @param timestamp The timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return The currentUserId
     */
    public Integer getCurrentUserId() {
        return currentUserId;
    }

    /**
     * @param currentUserId The current_user_id
     */
    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a single comma-separated line from whichever of city, state and post code are
     * present, skipping blank ones so no empty slots or doubled commas appear.
     */
    public String getCityStatePostCode() {
        StringBuilder sb = new StringBuilder();
        List<String> temp = new ArrayList<>();
        // TextUtils.isEmpty is true for null or zero length, so a value of only spaces still
        // counts as present and is added.
        if (!TextUtils.isEmpty(guestCity)) {
            temp.add(guestCity);
        }
        if (!TextUtils.isEmpty(guestState)) {
            temp.add(guestState);
        }
        if (!TextUtils.isEmpty(guestPostCode)) {
            temp.add(guestPostCode);
        }
        // A separator goes before every part except the first. Example: city X, state null and
        // post code Z give "X, Z", and only state Y gives "Y".
        for (int index = 0; index < temp.size(); index++) {
            if (index == 0) {
                sb.append(temp.get(index));
            } else {
                sb.append(", ");
                sb.append(temp.get(index));
            }
        }
        // When all three are empty the result is an empty string, never null.
        return sb.toString();
    }
}
