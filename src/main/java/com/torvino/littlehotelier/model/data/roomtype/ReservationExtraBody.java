/*
 * Carries one entry of a reservation body's reservation_extras list as nullable wrapper fields;
 * category has neither @Expose nor @SerializedName, unlike every other field.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationExtraBody implements Serializable {
    @Expose
    @SerializedName("_destroy")
    public Boolean destroy;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("extra_id")
    public Long extraId;
    @Expose
    @SerializedName("adult_quantity")
    public Integer adultQuantity;
    @Expose
    @SerializedName("child_quantity")
    public Integer childQuantity;
    public String category;
}
