/*
 * Gson fills a room from the answer by @SerializedName key, and the shown getters only read
 * fields. The class is Serializable together with its Picture list, so a room can go through Java
 * serialization as a whole.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.Picture;
import java.io.Serializable;
import java.util.List;

/**
 * A room of the property.
 */
public class Room implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("room_number")
    @Expose
    private String roomNumber;

    @SerializedName("room_type_id")
    @Expose
    private Long roomTypeId;

    @SerializedName("room_type_name")
    @Expose
    private String roomTypeName;

    /**
     * Null, not an empty list, when the answer has no pictures key.
     */
    @SerializedName("pictures")
    @Expose
    private List<Picture> pictures;

    public Long getId() {
        return id;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public List<Picture> getPictures() {
        return pictures;
    }
}
