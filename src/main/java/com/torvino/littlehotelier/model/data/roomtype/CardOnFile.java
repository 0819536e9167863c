/*
 * Gson fills these read-only fields from each card-on-file object of the reservation detail
 * answer. The expiry arrives as separate month and year strings, and the number arrives only as
 * its last four digits. So a combined expiry such as month/year has to be built by the caller.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A card that the reservation keeps on file, as the detail answer lists it.
 */
public class CardOnFile implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("last4")
    @Expose
    private String last4;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("exp_month")
    @Expose
    private String exp_month;

    @SerializedName("exp_year")
    @Expose
    private String exp_year;

    public Integer getId() {
        return id;
    }

    public String getLast4() {
        return last4;
    }

    public String getBrand() {
        return brand;
    }

    public String getExp_month() {
        return exp_month;
    }

    public String getExp_year() {
        return exp_year;
    }
}
