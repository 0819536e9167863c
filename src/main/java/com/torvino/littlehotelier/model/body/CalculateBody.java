/*
 * Wraps a Reservation under the serialized name reservation; the public field starts null.
 */
package com.torvino.littlehotelier.model.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;

public class CalculateBody {
    @SerializedName("reservation")
    @Expose
    public Reservation calculateBody;

}
