package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A rate plan of an available room type, with its occupancy and the total for the stay.
 */
public class RatePlan implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("occupants")
    @Expose
    private Occupants occupants;

    @SerializedName("total_room_rate")
    @Expose
    private Double totalRoomRate;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Occupants getOccupants() {
        return occupants;
    }

    public Double getTotalRoomRate() {
        return totalRoomRate;
    }
}
