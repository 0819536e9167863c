/*
 * Carries the money breakdown of a reservation as Gson reads it from JSON: amounts and the service
 * charge percentage are kept as the strings received, and three flags as boxed Booleans. Nothing
 * here adds up or checks the figures, so subtotal, total and outstanding are only as consistent as
 * the source data. Only getCreditCardSurcharges supplies a default; every other getter returns
 * null when its key was missing.
 */
package com.torvino.littlehotelier.model.data.reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Totals implements Serializable {

    /**
     * Amounts stay strings as received, so callers must parse them, for example with BigDecimal,
     * before doing arithmetic; a null or non-numeric value fails such parsing.
     */
    @SerializedName("room_total")
    @Expose
    private String roomTotal;

    @SerializedName("extra_person_total")
    @Expose
    private String extraPersonTotal;

    @SerializedName("extras_total")
    @Expose
    private String extrasTotal;

    @SerializedName("discount_total")
    @Expose
    private String discountTotal;

    @SerializedName("credit_card_surcharges")
    @Expose
    private String creditCardSurcharges;

    @SerializedName("total_fixed_amount_taxes")
    @Expose
    private String totalFixedAmountTaxes;

    @SerializedName("total_percentage_taxes")
    @Expose
    private String totalPercentageTaxes;

    @SerializedName("service_charges")
    @Expose
    private String serviceCharges;

    /**
     * Boxed Boolean: null when the key is absent, and unboxing it into a boolean, as in an if
     * condition, then throws NullPointerException.
     */
    @SerializedName("display_subtotal")
    @Expose
    private Boolean displaySubtotal;

    /**
     * Held independently of the displaySubtotal flag; a false or null flag does not clear this
     * value.
     */
    @SerializedName("subtotal")
    @Expose
    private String subtotal;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("total_received")
    @Expose
    private String totalReceived;

    /**
     * Both outstanding and payment_outstanding are mapped separately; the class neither compares
     * them nor derives one from the other.
     */
    @SerializedName("outstanding")
    @Expose
    private String outstanding;

    @SerializedName("payment_outstanding")
    @Expose
    private String paymentOutstanding;

    @SerializedName("show_rates_including_fees")
    @Expose
    private Boolean showRatesIncludingFees;

    @SerializedName("service_chargeable")
    @Expose
    private Boolean serviceChargeable;

    /**
     * Kept as a string like the amounts, while the serviceChargeable flag beside it is a Boolean;
     * nothing here ties the percentage to that flag or to serviceCharges.
     */
    @SerializedName("service_charge_percentage")
    @Expose
    private String serviceChargePercentage;

    public String getRoomTotal() {
        return roomTotal;
    }

    public void setRoomTotal(String roomTotal) {
        this.roomTotal = roomTotal;
    }

    public String getExtraPersonTotal() {
        return extraPersonTotal;
    }

    public void setExtraPersonTotal(String extraPersonTotal) {
        this.extraPersonTotal = extraPersonTotal;
    }

    public String getExtrasTotal() {
        return extrasTotal;
    }

    public void setExtrasTotal(String extrasTotal) {
        this.extrasTotal = extrasTotal;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(String discountTotal) {
        this.discountTotal = discountTotal;
    }

    /**
     * Returns "0" in place of a null field, so a response without credit_card_surcharges still
     * yields a parseable number; an empty string or any other stored value is returned unchanged.
     */
    public String getCreditCardSurcharges() {

        if (creditCardSurcharges == null) {
            return "0";
        }

        return creditCardSurcharges;
    }

    /**
     * Storing null here makes the getter report "0" again rather than null.
     */
    public void setCreditCardSurcharges(String creditCardSurcharges) {
        this.creditCardSurcharges = creditCardSurcharges;
    }

    public String getTotalFixedAmountTaxes() {
        return totalFixedAmountTaxes;
    }

    public void setTotalFixedAmountTaxes(String totalFixedAmountTaxes) {
        this.totalFixedAmountTaxes = totalFixedAmountTaxes;
    }

    public String getTotalPercentageTaxes() {
        return totalPercentageTaxes;
    }

    public void setTotalPercentageTaxes(String totalPercentageTaxes) {
        this.totalPercentageTaxes = totalPercentageTaxes;
    }

    public String getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(String serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public Boolean getDisplaySubtotal() {
        return displaySubtotal;
    }

    public void setDisplaySubtotal(Boolean displaySubtotal) {
        this.displaySubtotal = displaySubtotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalReceived() {
        return totalReceived;
    }

    public void setTotalReceived(String totalReceived) {
        this.totalReceived = totalReceived;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getPaymentOutstanding() {
        return paymentOutstanding;
    }

    public void setPaymentOutstanding(String paymentOutstanding) {
        this.paymentOutstanding = paymentOutstanding;
    }

    public Boolean getShowRatesIncludingFees() {
        return showRatesIncludingFees;
    }

    public void setShowRatesIncludingFees(Boolean showRatesIncludingFees) {
        this.showRatesIncludingFees = showRatesIncludingFees;
    }

    public Boolean getServiceChargeable() {
        return serviceChargeable;
    }

    public void setServiceChargeable(Boolean serviceChargeable) {
        this.serviceChargeable = serviceChargeable;
    }

    public String getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    public void setServiceChargePercentage(String serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }

}
