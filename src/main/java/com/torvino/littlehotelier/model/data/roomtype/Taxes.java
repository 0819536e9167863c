/*
 * Gson-mapped tax breakdown with fixed-amount taxes under "fixed" and percentage taxes under
 * "percentage". Both lists stay null until Gson, the two-argument constructor or a setter fills
 * them.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.reservation.Fixed;

import java.io.Serializable;
import java.util.List;

public class Taxes implements Serializable {

    @SerializedName("fixed")
    @Expose
    private List<Fixed> fixed = null;
    @SerializedName("percentage")
    @Expose
    private List<Percentage> percentage = null;

    /**
     * No args constructor for use in serialization
     */
    public Taxes() {
    }

    /**
     * @param percentage list taxes by percentage
     * @param fixed      list taxes by fixed amount
     */
    public Taxes(List<Fixed> fixed, List<Percentage> percentage) {
        // Stores the given list references as they are, nulls included; Gson uses the no-argument
        // constructor instead.
        super();
        this.fixed = fixed;
        this.percentage = percentage;
    }

    public List<Fixed> getFixed() {
        return fixed;
    }

    public void setFixed(List<Fixed> fixed) {
        this.fixed = fixed;
    }

    public List<Percentage> getPercentage() {
        return percentage;
    }

    public void setPercentage(List<Percentage> percentage) {
        this.percentage = percentage;
    }

}
