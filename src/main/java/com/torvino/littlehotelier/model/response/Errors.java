/*
 * Gson-mapped error block of an API response, grouped by the reservation part it concerns. Room
 * type errors parse into ReservationRoomType objects, extras stay untyped, and guests map to an
 * empty class.
 */
package com.torvino.littlehotelier.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

import java.util.List;

public class Errors {
    @SerializedName("reservation_room_types")
    @Expose
    private List<ReservationRoomType> reservationRoomTypes = null;
    @SerializedName("reservation_extras")
    @Expose
    private List<Object> reservationExtras = null;
    @SerializedName("reservation_guests")
    @Expose
    private ReservationGuests reservationGuests;

    public List<ReservationRoomType> getReservationRoomTypes() {
        return reservationRoomTypes;
    }

    public void setReservationRoomTypes(List<ReservationRoomType> reservationRoomTypes) {
        this.reservationRoomTypes = reservationRoomTypes;
    }

    public List<Object> getReservationExtras() {
        return reservationExtras;
    }

    public void setReservationExtras(List<Object> reservationExtras) {
        this.reservationExtras = reservationExtras;
    }

    public ReservationGuests getReservationGuests() {
        return reservationGuests;
    }

    public void setReservationGuests(ReservationGuests reservationGuests) {
        this.reservationGuests = reservationGuests;
    }

    /**
     * Has no fields, so any content under reservation_guests is dropped; only a JSON object there
     * yields a non-null instance.
     */
    public class ReservationGuests {

    }
}
