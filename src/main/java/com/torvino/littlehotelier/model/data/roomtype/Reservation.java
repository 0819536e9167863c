/*
 * Holds one booking as Gson maps it from JSON, with each field bound to a snake_case key by
 * @SerializedName and marked @Expose so that it is still read and written when Gson is set to
 * handle exposed fields only. Implementing Serializable lets the object be written with Java
 * serialization, which also needs every non-transient field value to be serializable. Most methods
 * are plain accessors over those fields. A few derive values: getPaymentStatus computes paid,
 * partially paid or unpaid from the totals, initReservationRoomTypes copies edited room values
 * into the held entries by position, getCurrentCardOnFile matches the payment card against stored
 * cards, and getCityStatePostCode joins the non-empty address parts.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.reservation.Inclusion;
import com.torvino.littlehotelier.model.data.reservation.LHProperty;
import com.torvino.littlehotelier.model.data.reservation.ReservationGuest;
import com.torvino.littlehotelier.model.data.reservation.Totals;
import com.torvino.littlehotelier.util.CurrencyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Has no explicit constructor, so Gson builds it through the implicit no-argument one. The field
 * initializers below therefore run before JSON values are applied, and keys missing from the JSON
 * leave those initial values in place.
 */
public class Reservation implements Serializable {

    /**
     * Boxed Integer, so a reservation whose JSON has no id keeps null here rather than zero;
     * callers that unbox the getter's result must check for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Starts as null, not as an empty list. initReservationRoomTypes does nothing while this is
     * null, and setReservationRoomTypes replaces the reference rather than copying entries into
     * it.
     */
    @SerializedName("reservation_room_types")
    @Expose
    private List<ReservationRoomType> reservationRoomTypes = null;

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

    @SerializedName("number_of_nights")
    @Expose
    private Integer numberOfNights;

    @SerializedName("number_of_nights_description")
    @Expose
    private String numberOfNightsDescription;

    @SerializedName("booking_source")
    @Expose
    private String bookingSource;

    /**
     * Filled from JSON and by the setter, but getPaymentStatus never reads it and recomputes the
     * status from totals instead.
     */
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    @SerializedName("payment_status_display")
    @Expose
    private String paymentStatusDisplay;

    @SerializedName("preserve_rates")
    @Expose
    private Boolean preserveRates;

    @SerializedName("unallocated")
    @Expose
    private String unallocated;

    @SerializedName("length_of_stay")
    @Expose
    private String lengthOfStay;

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
     * Declared as Object, so Gson fills it with whatever the JSON holds: a Boolean for true or
     * false, a Double for any number, a String, a list for an array or a map for an object.
     * Readers must check the runtime type before casting.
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

    /**
     * Null until set or filled from JSON; getCurrentCardOnFile returns null whenever this is null.
     */
    @SerializedName("cards_on_file")
    @Expose
    private List<CardOnFile> cardsOnFile = null;

    /**
     * Primitive boolean, so it reads false when the key is absent, unlike the boxed Boolean
     * fields, which stay null.
     */
    @SerializedName("payments_disabled")
    @Expose
    private boolean paymentsDisabled;

    @SerializedName("payment_card_name")
    @Expose
    private String paymentCardName;

    @SerializedName("payment_card_expiry_month")
    @Expose
    private String paymentCardExpiryMonth;

    @SerializedName("payment_card_expiry_year")
    @Expose
    private String paymentCardExpiryYear;

    /**
     * Typed as Object like paymentCcDisabled, so its runtime type follows the JSON value.
     */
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
     * Starts as an empty list, so it stays non-null when the JSON omits the key.
     * getReservationExtras hands out this same list, so adding to the result changes this
     * reservation.
     */
    @SerializedName("reservation_extras")
    @Expose
    private List<ReservationExtra> reservationExtras = new ArrayList<ReservationExtra>();

    @SerializedName("is_primary_contact_added")
    @Expose
    private Boolean isPrimaryContactAdded;

    @SerializedName("reservation_guests")
    @Expose
    private List<ReservationGuest> reservationGuests = null;

    /**
     * Element type Object: Gson fills entries with maps, numbers or strings, following the JSON.
     */
    @SerializedName("pending_payments")
    @Expose
    private List<Object> pendingPayments = null;

    /**
     * Starts empty for the same reason as reservationExtras, and getPayments returns this same
     * list rather than a copy.
     */
    @SerializedName("payments")
    @Expose
    private List<Payment> payments = new ArrayList<Payment>();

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
     * Starts as an empty Taxes instance, so getTaxes returns non-null unless the JSON or setTaxes
     * puts null here.
     */
    @SerializedName("taxes")
    @Expose
    private Taxes taxes = new Taxes();

    /**
     * Has no default, and getPaymentStatus dereferences it, so it must be set, from JSON or
     * setTotals, before that call.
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

    /**
     * Boxed like the other status flags, so a missing key leaves null, and using the getter's
     * result directly as an if condition throws NullPointerException on unboxing.
     */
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
     * Boxed Integer keeps this to the 32-bit range; Gson fails to parse a JSON number outside it.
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

    @SerializedName("property")
    @Expose
    private LHProperty lhProperty;

    /**
     * getCurrentCardOnFile takes the last four characters of this string to find the matching
     * stored card.
     */
    @SerializedName("payment_card_number")
    @Expose
    private String paymentCardNumber;

    /**
     * Compared case-insensitively against each stored card's brand in getCurrentCardOnFile.
     */
    @SerializedName("payment_card_type")
    @Expose
    private String paymentCardType;

    @SerializedName("check_in_string")
    @Expose
    private String checkInString;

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

    /**
     * Derives the status from totals, which must be non-null, and never reads the stored
     * paymentStatus field. CurrencyUtils.getMoneyWithOutCurrency turns both amounts into floats.
     * The outstanding amount, measured against the total, decides. Example: total 200 with
     * outstanding 50 gives partially_paid, outstanding 0 gives paid, and outstanding 200 or 250
     * gives unpaid.
     */
    public String getPaymentStatus() {
        float total = CurrencyUtils.getMoneyWithOutCurrency(getTotals().getTotal());
        float outstanding = CurrencyUtils.getMoneyWithOutCurrency(getTotals().getOutstanding());

        // A zero or negative balance counts as paid, including the case where the total is also 0.
        if (outstanding <= 0) {
            return "paid";
        } else if (outstanding > 0 && outstanding < total) {
            return "partially_paid";
        } else {
            return "unpaid";
        }
    }

    /**
     * Stores the value, but getPaymentStatus does not return it.
     */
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
     * Returns the held list itself, which may be null.
     */
    public List<ReservationRoomType> getReservationRoomTypes() {
        return reservationRoomTypes;
    }

    public void setReservationRoomTypes(List<ReservationRoomType> reservationRoomTypes) {
        this.reservationRoomTypes = reservationRoomTypes;
    }

    /**
     * Merges edited room values into the held entries instead of replacing the list, so each entry
     * keeps any attribute not copied below. Entries pair up by index, so both lists must be in the
     * same order. Nothing happens, and no error is raised, when the argument is null or empty,
     * when the held list is null or when the sizes differ. For example, a held list of three and
     * an argument of two leaves all three entries unchanged.
     */
    public void initReservationRoomTypes(List<ReservationRoomType> funcReservationRoomTypes) {
        if (funcReservationRoomTypes != null && funcReservationRoomTypes.size() > 0) {
            // The equal-size check keeps every get(i) below inside both lists.
            if (reservationRoomTypes != null && funcReservationRoomTypes.size() == reservationRoomTypes.size()) {
                int size = funcReservationRoomTypes.size();
                // Copies eight attributes for each index: discount amount and percentage, adult,
                // child and infant counts, subtotal, room id and room name. Entry 1 of the
                // argument overwrites those values in entry 1 of the held list.
                for (int i = 0; i < size; i++) {
                    reservationRoomTypes.get(i).setDiscountAmount(funcReservationRoomTypes.get(i).getDiscountAmount());
                    reservationRoomTypes.get(i).setDiscountPercentage(funcReservationRoomTypes.get(i).getDiscountPercentage());
                    reservationRoomTypes.get(i).setNumberAdults(funcReservationRoomTypes.get(i).getNumberAdults());
                    reservationRoomTypes.get(i).setNumberChildren(funcReservationRoomTypes.get(i).getNumberChildren());
                    reservationRoomTypes.get(i).setNumberInfants(funcReservationRoomTypes.get(i).getNumberInfants());
                    reservationRoomTypes.get(i).setSubtotalAmount(funcReservationRoomTypes.get(i).getSubtotalAmount());
                    reservationRoomTypes.get(i).setRoomId(funcReservationRoomTypes.get(i).getRoomId());
                    reservationRoomTypes.get(i).setRoomName(funcReservationRoomTypes.get(i).getRoomName());
                }
            }
        }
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
     * Returns the same list the field holds, so callers' edits change this reservation.
     */
    public List<ReservationExtra> getReservationExtras() {
        return reservationExtras;
    }

    public void setReservationExtras(List<ReservationExtra> reservationExtras) {
        this.reservationExtras = reservationExtras;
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

    public void setTaxes(Taxes taxes) {
        this.taxes = taxes;
    }

    /**
     * Null when the JSON carried no totals and setTotals was not called; getPaymentStatus relies
     * on this being set.
     */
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
     * Returns the stored card matching this reservation's card details, or null. It needs
     * cardsOnFile to be non-null and all four card strings to be non-empty, where
     * TextUtils.isEmpty also treats null as empty. Expiry month and year are only checked for
     * presence and are never compared with the stored cards.
     */
    public CardOnFile getCurrentCardOnFile() {
        if (cardsOnFile != null &&
                paymentCardNumber != null && !TextUtils.isEmpty(paymentCardNumber) &&
                paymentCardExpiryMonth != null && !TextUtils.isEmpty(paymentCardExpiryMonth) &&
                paymentCardExpiryYear != null && !TextUtils.isEmpty(paymentCardExpiryYear) &&
                paymentCardType != null && !TextUtils.isEmpty(paymentCardType)) {

            // The number needs at least four characters, or substring throws
            // StringIndexOutOfBoundsException. For "4111111111111111" this gives "1111".
            String last4 = paymentCardNumber.substring(paymentCardNumber.length() - 4);

            // Returns the first card whose last four digits and brand both match, ignoring case,
            // so a type "visa" matches brand "Visa". When two stored cards share these values, the
            // earlier one in the list wins.
            for (CardOnFile cardOnFile : cardsOnFile) {
                if (last4.equalsIgnoreCase(cardOnFile.getLast4()) &&
                        paymentCardType.equalsIgnoreCase(cardOnFile.getBrand())) {
                    return cardOnFile;
                }
            }
        }
        // Also reached when cardsOnFile is empty or when no card matches.
        return null;
    }

    /**
     * Joins city, state and post code in that order, skipping each part that is null or empty,
     * with ", " between the kept parts. Example: city "Springfield", no state and post code "1234"
     * give "Springfield, 1234". When all three are blank the result is an empty string, never
     * null.
     */
    public String getCityStatePostCode() {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> cities = new ArrayList<>();
        if (!TextUtils.isEmpty(guestCity)) {
            cities.add(guestCity);
        }
        if (!TextUtils.isEmpty(guestState)) {
            cities.add(guestState);
        }
        if (!TextUtils.isEmpty(guestPostCode)) {
            cities.add(guestPostCode);
        }
        // Appends the first kept part bare and puts the separator before each later one, so there
        // is never a leading or trailing comma.
        for (int i = 0; i < cities.size(); i++) {
            if (i == 0) {
                stringBuilder.append(cities.get(i));
            } else {
                stringBuilder.append(", ").append(cities.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * May return null, since the field starts as null and is only filled from JSON or the setter.
     */
    public List<CardOnFile> getCardsOnFile() {
        return cardsOnFile;
    }

    public void setCardsOnFile(List<CardOnFile> cardsOnFile) {
        this.cardsOnFile = cardsOnFile;
    }

    public LHProperty getLhProperty() {
        return lhProperty;
    }

    public void setLhProperty(LHProperty lhProperty) {
        this.lhProperty = lhProperty;
    }

    public String getCheckInString() {
        return checkInString;
    }

    public void setCheckInString(String checkInString) {
        this.checkInString = checkInString;
    }

    /**
     * Never null because the field is primitive; it is false when the JSON lacked the key.
     */
    public boolean getPaymentsDisabled() {
        return paymentsDisabled;
    }

    public void setPaymentsDisabled(boolean paymentsDisabled) {
        this.paymentsDisabled = paymentsDisabled;
    }
}
