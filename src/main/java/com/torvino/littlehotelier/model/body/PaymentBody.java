/*
 * Carries one payment record: amounts and surcharge figures, the reservation it belongs to, card
 * and invoice options, and gateway and timestamp fields. It holds no logic; every field has a
 * plain getter and setter, and a nested CreditCardBody carries the card itself. ProcessPaymentBody
 * pairs it with a locale. Money values such as amount, total_amount and
 * credit_card_surcharge_amount are kept as Strings, while the surcharge percentage and the card
 * type surcharge are floats.
 */
package com.torvino.littlehotelier.model.body;

public class PaymentBody {
    /**
     * The explicit null starting values here and below match Java's defaults; they only make plain
     * that these fields begin unset.
     */
    private String id = null;
    private String idempotency_key = null;
    /**
     * The amount is kept as text, so the class does no arithmetic or formatting on it, and
     * whatever string the caller sets is what a serializer emits.
     */
    private String amount;
    private String total_amount;
    private String guest_email;
    /**
     * This primitive int has no null state, so an unset reservation reads 0. With Gson defaults, a
     * fresh instance given only an amount serializes reservation_id as 0, processed as false and
     * both floats as 0.0, while the null Strings are dropped.
     */
    private int reservation_id;
    private String description = null;
    private String reference_id = null;
    private String property_id = null;
    private String paid_at;
    /**
     * Stored as a boolean, so it carries only two states; payment_method is the String field.
     */
    private boolean payment_type;
    private String payment_method;
    /**
     * Both surcharge rates are floats that default to 0.0; the computed surcharge itself sits in
     * credit_card_surcharge_amount as a String.
     */
    private float credit_card_surcharge_percentage;
    private float card_type_surcharge;
    private boolean show_note_on_invoice;
    private boolean apply_surcharge;
    private String credit_card_surcharge_amount;
    private boolean email_invoice;
    private String card_type;
    private boolean processed;
    private String payment_gateway_name = null;
    private String currency_id = null;
    /**
     * This field has no access modifier, so code in this package can read or assign it directly as
     * well as through the getter and setter; Gson serializes it like the private fields.
     */
    CreditCardBody credit_card;
    private String auth_code = null;
    private String created_at = null;
    private String updated_at = null;

    public String getId() {
        return id;
    }

    public String getIdempotency_key() {
        return idempotency_key;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaid_at() {
        return paid_at;
    }

    /**
     * The boolean getters here use the get prefix; only email_invoice, at the end, uses is.
     */
    public boolean getPayment_type() {
        return payment_type;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getCard_type() {
        return card_type;
    }

    public float getCard_type_surcharge() {
        return card_type_surcharge;
    }

    public boolean getShow_note_on_invoice() {
        return show_note_on_invoice;
    }

    public boolean getApply_surcharge() {
        return apply_surcharge;
    }

    public float getCredit_card_surcharge_percentage() {
        return credit_card_surcharge_percentage;
    }

    public String getCredit_card_surcharge_amount() {
        return credit_card_surcharge_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getGuest_email() {
        return guest_email;
    }

    public CreditCardBody getCredit_card() {
        return credit_card;
    }

    public int getReservation_id() {
        return reservation_id;
    }

    public String getDescription() {
        return description;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getReference_id() {
        return reference_id;
    }

    public boolean getProcessed() {
        return processed;
    }

    public String getProperty_id() {
        return property_id;
    }

    public String getPayment_gateway_name() {
        return payment_gateway_name;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdempotency_key(String idempotency_key) {
        this.idempotency_key = idempotency_key;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaid_at(String paid_at) {
        this.paid_at = paid_at;
    }

    public void setPayment_type(boolean payment_type) {
        this.payment_type = payment_type;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCard_type_surcharge(float card_type_surcharge) {
        this.card_type_surcharge = card_type_surcharge;
    }

    public void setShow_note_on_invoice(boolean show_note_on_invoice) {
        this.show_note_on_invoice = show_note_on_invoice;
    }

    public void setApply_surcharge(boolean apply_surcharge) {
        this.apply_surcharge = apply_surcharge;
    }

    public void setCredit_card_surcharge_percentage(float credit_card_surcharge_percentage) {
        this.credit_card_surcharge_percentage = credit_card_surcharge_percentage;
    }

    public void setCredit_card_surcharge_amount(String credit_card_surcharge_amount) {
        this.credit_card_surcharge_amount = credit_card_surcharge_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setGuest_email(String guest_email) {
        this.guest_email = guest_email;
    }

    public void setCredit_card(CreditCardBody credit_card) {
        this.credit_card = credit_card;
    }

    public void setReservation_id(int reservation_id) {
        this.reservation_id = reservation_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public void setPayment_gateway_name(String payment_gateway_name) {
        this.payment_gateway_name = payment_gateway_name;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


    /**
     * Sits apart from the other accessors and is the only boolean getter with the is prefix.
     */
    public boolean isEmail_invoice() {
        return email_invoice;
    }

    public void setEmail_invoice(boolean email_invoice) {
        this.email_invoice = email_invoice;
    }
}
