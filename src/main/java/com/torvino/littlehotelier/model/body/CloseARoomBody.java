/*
 * Wraps one TelvaNor under the serialized name room_closure, the same key UpdateClosureRoomBody
 * uses, and exposes it through a getter, a setter and a one-argument constructor.
 */
package com.torvino.littlehotelier.model.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.telvanor.TelvaNor;

public class CloseARoomBody {
    @SerializedName("room_closure")
    @Expose
    private TelvaNor telvaNor;


    /**
     * Leaves telvaNor null until the setter or the other constructor supplies one.
     */
    public CloseARoomBody() {
    }
    public CloseARoomBody(TelvaNor telvaNor) {
        this.telvaNor = telvaNor;
    }

    public TelvaNor getTelvaNor() {
        return telvaNor;
    }

    public void setTelvaNor(TelvaNor telvaNor) {
        this.telvaNor = telvaNor;
    }
}
