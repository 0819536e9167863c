package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Currency of a property: ISO code and the symbol shown before amounts.
 */
public class Currency implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("symbol")
    @Expose
    private String symbol;

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }
}
