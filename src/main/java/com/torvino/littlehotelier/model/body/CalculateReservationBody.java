/*
 * Holds a ReservationBody under the serialized name reservation, the same key CalculateBody uses
 * for a Reservation. The no-argument constructor leaves it null until the setter or the other
 * constructor supplies one.
 */
package com.torvino.littlehotelier.model.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.roomtype.ReservationBody;

public class CalculateReservationBody {
    @SerializedName("reservation")
    @Expose
    private ReservationBody reservation;

    public CalculateReservationBody() {
    }

    public CalculateReservationBody(ReservationBody reservation) {
        this.reservation = reservation;
    }

    public ReservationBody getReservation() {
        return reservation;
    }
    public void setReservationBoday(ReservationBody reservation) {
        this.reservation = reservation;
    }

}
