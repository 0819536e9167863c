/*
 * Represents one payment on a reservation as Gson decodes it from JSON, with a no-argument
 * constructor for decoding and an all-fields constructor for building one in code. Values are
 * stored exactly as received: some amounts are strings, others Doubles, and status comes as
 * several separate Boolean flags. No getter supplies defaults or derives anything, so absent keys
 * read back as null, and the class never checks that the flags agree with one another or that the
 * amounts add up.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Payment implements Serializable {

    /**
     * Integer ids accept JSON numbers up to 2147483647; Gson rejects a larger value with a parse
     * exception rather than truncating it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    /**
     * Object-typed, like humanizeCardType, so Gson stores whatever JSON value arrives, such as a
     * String for text or null for JSON null, and readers must test the type before casting.
     */
    @SerializedName("description")
    @Expose
    private Object description;

    @SerializedName("processed")
    @Expose
    private Boolean processed;

    @SerializedName("paid_at")
    @Expose
    private String paidAt;

    @SerializedName("reservation_id")
    @Expose
    private Integer reservationId;

    @SerializedName("humanize_payment_method")
    @Expose
    private String humanizePaymentMethod;

    @SerializedName("humanize_card_type")
    @Expose
    private Object humanizeCardType;

    /**
     * amount is a String while refundableAmount is a Double, so comparing them needs amount parsed
     * first; for example amount "50.00" and refundableAmount 50.0 match only after parsing.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("refundable_amount")
    @Expose
    private Double refundableAmount;

    /**
     * The percentage arrives as a Double while the matching surcharge amount below is a String;
     * neither is computed from the other here.
     */
    @SerializedName("credit_card_surcharge_percentage")
    @Expose
    private Double creditCardSurchargePercentage;

    @SerializedName("credit_card_surcharge_amount")
    @Expose
    private String creditCardSurchargeAmount;

    @SerializedName("payment_total")
    @Expose
    private String paymentTotal;

    /**
     * The is-prefixed flags are boxed Booleans that stay null when absent; unboxing one, as in if
     * (payment.getIsRefund()), then throws NullPointerException, so compare with Boolean.TRUE when
     * the key may be missing.
     */
    @SerializedName("is_deposit")
    @Expose
    private Boolean isDeposit;

    @SerializedName("is_card")
    @Expose
    private Boolean isCard;

    /**
     * isProcessed is filled from is_processed and is distinct from the processed field above; the
     * two are never reconciled, so they can disagree.
     */
    @SerializedName("is_processed")
    @Expose
    private Boolean isProcessed;

    @SerializedName("is_refund")
    @Expose
    private Boolean isRefund;

    @SerializedName("is_recorded")
    @Expose
    private Boolean isRecorded;

    @SerializedName("is_fully_refunded")
    @Expose
    private Boolean isFullyRefunded;

    /**
     * Stays null, not an empty list, when JSON omits refunds; Gson fills a List<Object> with
     * generic values, turning each JSON object into a map rather than a typed refund.
     */
    @SerializedName("refunds")
    @Expose
    private List<Object> refunds = null;

    @SerializedName("process_refund_enabled")
    @Expose
    private Boolean processRefundEnabled;

    @SerializedName("payment_header_title")
    @Expose
    private String paymentHeaderTitle;

    /**
     * paidAt and paidAtFormatted both come from the source as separate strings; this class never
     * formats one into the other.
     */
    @SerializedName("paid_at_formatted")
    @Expose
    private String paidAtFormatted;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    public Payment() {
    }

    /**
     * Parameter order differs from field order: refunds comes last although it is declared before
     * processRefundEnabled, so positional callers must follow this signature. The list is stored
     * by reference, so later changes to the caller's list are seen through getRefunds.
     */
    public Payment(Integer id, String paymentMethod, Object description, Boolean processed, String paidAt, Integer reservationId, String humanizePaymentMethod, Object humanizeCardType, String amount, Double refundableAmount, Double creditCardSurchargePercentage, String creditCardSurchargeAmount, String paymentTotal, Boolean isDeposit, Boolean isCard, Boolean isProcessed, Boolean isRefund, Boolean isRecorded, Boolean isFullyRefunded, Boolean processRefundEnabled, String paymentHeaderTitle, String paidAtFormatted, String paymentType, List<Object> refunds) {
        this.id = id;
        this.paymentMethod = paymentMethod;
        this.description = description;
        this.processed = processed;
        this.paidAt = paidAt;
        this.reservationId = reservationId;
        this.humanizePaymentMethod = humanizePaymentMethod;
        this.humanizeCardType = humanizeCardType;
        this.amount = amount;
        this.refundableAmount = refundableAmount;
        this.creditCardSurchargePercentage = creditCardSurchargePercentage;
        this.creditCardSurchargeAmount = creditCardSurchargeAmount;
        this.paymentTotal = paymentTotal;
        this.isDeposit = isDeposit;
        this.isCard = isCard;
        this.isProcessed = isProcessed;
        this.isRefund = isRefund;
        this.isRecorded = isRecorded;
        this.isFullyRefunded = isFullyRefunded;
        this.processRefundEnabled = processRefundEnabled;
        this.paymentHeaderTitle = paymentHeaderTitle;
        this.paidAtFormatted = paidAtFormatted;
        this.paymentType = paymentType;
        this.refunds = refunds;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Boolean getProcessed() {
        return processed;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public String getHumanizePaymentMethod() {
        return humanizePaymentMethod;
    }

    public void setHumanizePaymentMethod(String humanizePaymentMethod) {
        this.humanizePaymentMethod = humanizePaymentMethod;
    }

    public Object getHumanizeCardType() {
        return humanizeCardType;
    }

    public void setHumanizeCardType(Object humanizeCardType) {
        this.humanizeCardType = humanizeCardType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Double getRefundableAmount() {
        return refundableAmount;
    }

    public void setRefundableAmount(Double refundableAmount) {
        this.refundableAmount = refundableAmount;
    }

    public Double getCreditCardSurchargePercentage() {
        return creditCardSurchargePercentage;
    }

    public void setCreditCardSurchargePercentage(Double creditCardSurchargePercentage) {
        this.creditCardSurchargePercentage = creditCardSurchargePercentage;
    }

    public String getCreditCardSurchargeAmount() {
        return creditCardSurchargeAmount;
    }

    public void setCreditCardSurchargeAmount(String creditCardSurchargeAmount) {
        this.creditCardSurchargeAmount = creditCardSurchargeAmount;
    }

    public String getPaymentTotal() {
        return paymentTotal;
    }

    public void setPaymentTotal(String paymentTotal) {
        this.paymentTotal = paymentTotal;
    }

    public Boolean getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(Boolean isDeposit) {
        this.isDeposit = isDeposit;
    }

    public Boolean getIsCard() {
        return isCard;
    }

    public void setIsCard(Boolean isCard) {
        this.isCard = isCard;
    }

    public Boolean getIsProcessed() {
        return isProcessed;
    }

    public void setIsProcessed(Boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    public Boolean getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(Boolean isRefund) {
        this.isRefund = isRefund;
    }

    public Boolean getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(Boolean isRecorded) {
        this.isRecorded = isRecorded;
    }

    public Boolean getIsFullyRefunded() {
        return isFullyRefunded;
    }

    public void setIsFullyRefunded(Boolean isFullyRefunded) {
        this.isFullyRefunded = isFullyRefunded;
    }

    public Boolean getProcessRefundEnabled() {
        return processRefundEnabled;
    }

    public void setProcessRefundEnabled(Boolean processRefundEnabled) {
        this.processRefundEnabled = processRefundEnabled;
    }

    public String getPaymentHeaderTitle() {
        return paymentHeaderTitle;
    }

    public void setPaymentHeaderTitle(String paymentHeaderTitle) {
        this.paymentHeaderTitle = paymentHeaderTitle;
    }

    public String getPaidAtFormatted() {
        return paidAtFormatted;
    }

    public void setPaidAtFormatted(String paidAtFormatted) {
        this.paidAtFormatted = paidAtFormatted;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Returns the held list, not a copy, so modifying it changes this payment's refunds.
     */
    public List<Object> getRefunds() {
        return refunds;
    }

    /**
     * Stores the given list itself; passing null restores the state of a payment whose JSON had no
     * refunds key.
     */
    public void setRefunds(List<Object> refunds) {
        this.refunds = refunds;
    }

}
