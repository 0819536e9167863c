package com.torvino.littlehotelier.model.data.reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The reservation's property as the detail answer gives it: whether it can process card payments, and its today.
 */
public class LHProperty implements Serializable {

    @SerializedName("can_process_payment")
    @Expose
    private Boolean can_process_payment;

    @SerializedName("today")
    @Expose
    private String today;

    public Boolean getCan_process_payment() {
        return can_process_payment;
    }

    public String getToday() {
        return today;
    }
}
