/*
 * Holds one guest entry of a reservation as Gson maps it from JSON, pairing numeric link fields
 * with an embedded Guest object. Each getter and setter only reads or replaces its field, with no
 * checks or defaults, so absent keys surface as null.
 */
package com.torvino.littlehotelier.model.data.reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationGuest implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;

    /**
     * Typed as Object, so Gson stores whatever JSON value arrives, for instance a number as a
     * Double or a string as a String, and callers must check the type before casting.
     */
    @SerializedName("reservation_room_type_id")
    @Expose
    private Object reservationRoomTypeId;

    @SerializedName("guest_id")
    @Expose
    private Integer guestId;

    @SerializedName("primary_contact")
    @Expose
    private Boolean primaryContact;

    @SerializedName("row_id")
    @Expose
    private Long rowId;

    @SerializedName("guest")
    @Expose
    private Guest guest;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Object getReservationRoomTypeId() {
        return reservationRoomTypeId;
    }

    public void setReservationRoomTypeId(Object reservationRoomTypeId) {
        this.reservationRoomTypeId = reservationRoomTypeId;
    }

    public Integer getGuestId() {
        return guestId;
    }

    public void setGuestId(Integer guestId) {
        this.guestId = guestId;
    }

    public Boolean getPrimaryContact() {
        return primaryContact;
    }

    public void setPrimaryContact(Boolean primaryContact) {
        this.primaryContact = primaryContact;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public Guest getGuest() {
        return guest;
    }

    public void setGuest(Guest guest) {
        this.guest = guest;
    }

}
