/*
 * Holds one dated price entry: the base room rate and per-person extra charges for adults,
 * children and infants, each a Double read from JSON by Gson or given to the full constructor. The
 * date stays a string as received, and nothing here parses or validates it.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rate implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Boxed Doubles stay null when a key is missing; unboxing one in arithmetic, such as roomRate
     * + extraAdult, then throws NullPointerException, so treat null separately from 0.0.
     */
    @SerializedName("room_rate")
    @Expose
    private Double roomRate;

    @SerializedName("extra_adult")
    @Expose
    private Double extraAdult;

    @SerializedName("extra_child")
    @Expose
    private Double extraChild;

    @SerializedName("extra_infant")
    @Expose
    private Double extraInfant;

    public Rate() {
    }

    public Rate(String date, Double roomRate, Double extraAdult, Double extraChild, Double extraInfant) {
        this.date = date;
        this.roomRate = roomRate;
        this.extraAdult = extraAdult;
        this.extraChild = extraChild;
        this.extraInfant = extraInfant;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(Double roomRate) {
        this.roomRate = roomRate;
    }

    public Double getExtraAdult() {
        return extraAdult;
    }

    public void setExtraAdult(Double extraAdult) {
        this.extraAdult = extraAdult;
    }

    public Double getExtraChild() {
        return extraChild;
    }

    public void setExtraChild(Double extraChild) {
        this.extraChild = extraChild;
    }

    public Double getExtraInfant() {
        return extraInfant;
    }

    public void setExtraInfant(Double extraInfant) {
        this.extraInfant = extraInfant;
    }

}
