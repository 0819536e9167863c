/*
 * Models the JSON reply to a processed payment, with fields named after the JSON keys and read
 * through matching snake_case accessors. Most getters return the stored value as is, but getAmount
 * and getCredit_card_surcharge_percentage fall back to "0" for null or empty strings, so callers
 * never receive null or an empty string from them. Two flags are primitive booleans and therefore
 * read false, not null, when absent. Amounts, ids and timestamps are otherwise kept exactly as
 * received.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProcessPaymentResponse implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("reservation_id")
    @Expose
    private Integer reservation_id;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("auth_code")
    @Expose
    private String auth_code;

    @SerializedName("reference_id")
    @Expose
    private String reference_id;

    @SerializedName("payment_method")
    @Expose
    private String payment_method;

    /**
     * Primitive boolean: if the JSON lacks processed or sends null, Gson leaves the default false,
     * so false here does not distinguish a failed payment from a missing key.
     */
    @SerializedName("processed")
    @Expose
    private boolean processed;

    @SerializedName("property_id")
    @Expose
    private Integer property_id;

    @SerializedName("show_note_on_invoice")
    @Expose
    private boolean show_note_on_invoice;

    @SerializedName("payment_gateway_name")
    @Expose
    private String payment_gateway_name;

    @SerializedName("currency_id")
    @Expose
    private Integer currency_id;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("updated_at")
    @Expose
    private String updated_at;

    @SerializedName("card_type")
    @Expose
    private String card_type;

    @SerializedName("paid_at")
    @Expose
    private String paid_at;

    @SerializedName("credit_card_surcharge_amount")
    @Expose
    private String credit_card_surcharge_amount;

    /**
     * total_amount and credit_card_surcharge_amount have no fallback, unlike amount, so both can
     * be null.
     */
    @SerializedName("total_amount")
    @Expose
    private String total_amount;


    /**
     * Kept as a String here, whereas the Payment model holds its surcharge percentage as a Double.
     */
    @SerializedName("credit_card_surcharge_percentage")
    @Expose
    private String credit_card_surcharge_percentage;
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(Integer reservation_id) {
        this.reservation_id = reservation_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        // TextUtils.isEmpty is true for null and for length zero, so both cases route to "0":
        // amount null or "" yields "0", while " " or "12.50" is returned unchanged.
        if (amount != null && !TextUtils.isEmpty(amount)) {
            return amount;
        }

        return "0";
    }

    /**
     * Setting null or "" here is allowed; the getter then reports "0" rather than the stored
     * value.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public Integer getProperty_id() {
        return property_id;
    }

    public void setProperty_id(Integer property_id) {
        this.property_id = property_id;
    }

    public boolean isShow_note_on_invoice() {
        return show_note_on_invoice;
    }

    public void setShow_note_on_invoice(boolean show_note_on_invoice) {
        this.show_note_on_invoice = show_note_on_invoice;
    }

    public String getPayment_gateway_name() {
        return payment_gateway_name;
    }

    public void setPayment_gateway_name(String payment_gateway_name) {
        this.payment_gateway_name = payment_gateway_name;
    }

    public Integer getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(Integer currency_id) {
        this.currency_id = currency_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getPaid_at() {
        return paid_at;
    }

    public void setPaid_at(String paid_at) {
        this.paid_at = paid_at;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns null when the reply omitted this amount, since only the percentage and amount
     * getters default.
     */
    public String getCredit_card_surcharge_amount() {
        return credit_card_surcharge_amount;
    }

    public void setCredit_card_surcharge_amount(String credit_card_surcharge_amount) {
        this.credit_card_surcharge_amount = credit_card_surcharge_amount;
    }

    /**
     * Same fallback as getAmount: a null or zero-length percentage reads as "0", so a reply
     * without credit_card_surcharge_percentage yields "0" instead of null.
     */
    public String getCredit_card_surcharge_percentage() {

        if (credit_card_surcharge_percentage != null && !TextUtils.isEmpty(credit_card_surcharge_percentage)) {
            return credit_card_surcharge_percentage;
        }

        return "0";
    }

    public void setCredit_card_surcharge_percentage(String credit_card_surcharge_percentage) {
        this.credit_card_surcharge_percentage = credit_card_surcharge_percentage;
    }
}
