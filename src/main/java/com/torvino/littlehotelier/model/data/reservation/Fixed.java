/*
 * Represents one named fixed entry with a tax id, a flag for whether tax applies, and a total, as
 * Gson maps them from snake_case JSON keys. It is Serializable for Java object serialization.
 */
package com.torvino.littlehotelier.model.data.reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It is a Fixed Model
 */

public class Fixed implements Serializable {

    @SerializedName("tax_id")
    @Expose
    private Long taxId;
    @SerializedName("apply_tax")
    @Expose
    private Boolean applyTax;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The total is kept as text, not as a number, so callers must parse it before any arithmetic.
     */
    @SerializedName("total")
    @Expose
    private String total;

    public Long getTaxId() {
        return taxId;
    }

    public void setTaxId(Long taxId) {
        this.taxId = taxId;
    }

    public Boolean getApplyTax() {
        return applyTax;
    }

    public void setApplyTax(Boolean applyTax) {
        this.applyTax = applyTax;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
