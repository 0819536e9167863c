/*
 * Pairs a tax id with a flag telling whether that tax applies, filled by Gson from JSON or through
 * the two-argument constructor; both values are boxed, so either stays null when its key is
 * missing.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Percentage implements Serializable {

    @SerializedName("tax_id")
    @Expose
    private Integer taxId;

    @SerializedName("apply_tax")
    @Expose
    private Boolean applyTax;

    public Percentage() {
    }

    public Percentage(Integer taxId, Boolean applyTax) {
        this.taxId = taxId;
        this.applyTax = applyTax;
    }

    public Integer getTaxId() {
        return taxId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public Boolean getApplyTax() {
        return applyTax;
    }

    public void setApplyTax(Boolean applyTax) {
        this.applyTax = applyTax;
    }

}
