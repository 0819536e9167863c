package com.torvino.littlehotelier.model.data.telvanor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A new room closure as POST room-closures takes it: the room, the first and last day and the reason.
 */
public class TelvaNor implements Serializable {

    @SerializedName("room_id")
    @Expose
    private Long roomId;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("description")
    @Expose
    private String description;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
