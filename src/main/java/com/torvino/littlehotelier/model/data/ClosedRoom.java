/*
 * Gson fills this data object from the JSON of a room closure, matching each field by its
 * @SerializedName key. Only the start date, end date and description have setters, so a closure
 * can be edited in place before ClosedRoomBody.fromCloseRoom turns it into an update body. It
 * implements Serializable, which works because its Picture list elements are Serializable too.
 */
package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A room closure: the closed room and the dates it is closed, as the room-closure routes give it.
 */
public class ClosedRoom implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("room_id")
    @Expose
    private Long roomId;

    @SerializedName("room_number")
    @Expose
    private String roomNumber;

    @SerializedName("room_type_name")
    @Expose
    private String roomTypeName;

    /**
     * Gson parses start_date and end_date into Date objects, so the date format set on the Gson
     * instance must match the strings in the answer.
     */
    @SerializedName("start_date")
    @Expose
    private Date startDate;

    @SerializedName("end_date")
    @Expose
    private Date endDate;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Null, not an empty list, when the answer has no pictures key, so callers must check before
     * iterating.
     */
    @SerializedName("pictures")
    @Expose
    private List<Picture> pictures;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Picture> getPictures() {
        return pictures;
    }
}
