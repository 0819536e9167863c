/*
 * Maps the four push notification switches of a property to and from JSON through Gson, each by
 * its @SerializedName key. Every field has both a getter and a setter, so the same object can be
 * read, changed and sent back.
 */
package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Notification settings of a property: which reservation events send a push notification.
 */
public class Notification implements Serializable {

    /**
     * Boolean rather than boolean, so a switch absent from the JSON stays null. Unboxing that null
     * into a primitive throws NullPointerException, so compare with Boolean.TRUE instead.
     */
    @SerializedName("created")
    @Expose
    private Boolean created;

    @SerializedName("cancelled")
    @Expose
    private Boolean cancelled;

    @SerializedName("checked_in")
    @Expose
    private Boolean checkedIn;

    @SerializedName("checked_out")
    @Expose
    private Boolean checkedOut;

    public Boolean getCreated() {
        return created;
    }

    public void setCreated(Boolean created) {
        this.created = created;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Boolean getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(Boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public Boolean getCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }
}
