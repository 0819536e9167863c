/*
 * Gson reads the body of a failed request into this class. getMessage returns null when that body
 * has no message key.
 */
package com.torvino.littlehotelier.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Error answer of the REST API: {"message": ...}.
 */
public class ErrorMessage implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
