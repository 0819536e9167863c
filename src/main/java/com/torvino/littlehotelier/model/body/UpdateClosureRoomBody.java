/*
 * Wraps a ClosedRoomBody under the serialized name room_closure, the same key CloseARoomBody uses.
 */
package com.torvino.littlehotelier.model.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateClosureRoomBody {
    @SerializedName("room_closure")
    @Expose
    public ClosedRoomBody closedRoomBody;

}
