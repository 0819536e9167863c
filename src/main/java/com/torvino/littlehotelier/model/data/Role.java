package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A property that the signed-in user works for, as the login answer lists it.
 */
public class Role implements Serializable {

    @SerializedName("property_id")
    @Expose
    private Long propertyId;

    @SerializedName("property_name")
    @Expose
    private String propertyName;

    @SerializedName("currency")
    @Expose
    private Currency currency;

    /** Marked in the hotel picker; not part of the answer. */
    public transient boolean selected;

    public Long getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Currency getCurrency() {
        return currency;
    }
}
