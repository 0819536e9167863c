package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * A reservation in the day's check-out list.
 */
public class CheckOut implements Serializable {

    @SerializedName("reservation_id")
    @Expose
    private Long reservationId;

    @SerializedName("guest_name")
    @Expose
    private String guestName;

    @SerializedName("check_in_date")
    @Expose
    private Date checkInDate;

    @SerializedName("check_out_date")
    @Expose
    private Date checkOutDate;

    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    @SerializedName("reservation_status")
    @Expose
    private String reservationStatus;

    @SerializedName("room_information")
    @Expose
    private String roomInformation;

    public Long getReservationId() {
        return reservationId;
    }

    public String getGuestName() {
        return guestName;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public String getRoomInformation() {
        return roomInformation;
    }
}
