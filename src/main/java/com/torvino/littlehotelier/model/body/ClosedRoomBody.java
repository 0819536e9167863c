/*
 * Turns a ClosedRoom into a request body. Its Date fields become date strings through
 * DateTimeUtils, and the description is copied unchanged.
 */
package com.torvino.littlehotelier.model.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.ClosedRoom;
import com.torvino.littlehotelier.util.DateTimeUtils;

/**
 * The changed fields of a room closure as PUT room-closures/{id} takes them.
 */
public class ClosedRoomBody {

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * A null start or end date stays null instead of being passed to DateTimeUtils.getDateString.
     * The closure id and room id are not part of this body.
     */
    public static ClosedRoomBody fromCloseRoom(ClosedRoom closedRoom) {
        ClosedRoomBody body = new ClosedRoomBody();
        body.startDate = closedRoom.getStartDate() == null ? null : DateTimeUtils.getDateString(closedRoom.getStartDate());
        body.endDate = closedRoom.getEndDate() == null ? null : DateTimeUtils.getDateString(closedRoom.getEndDate());
        body.description = closedRoom.getDescription();
        return body;
    }
}
