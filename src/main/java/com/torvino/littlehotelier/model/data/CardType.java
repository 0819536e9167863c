package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Payment type that the property accepts, by its label.
 */
public class CardType implements Serializable {

    @SerializedName("label")
    @Expose
    private String label;

    public String getLabel() {
        return label;
    }
}
