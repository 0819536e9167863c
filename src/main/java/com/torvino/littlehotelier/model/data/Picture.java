package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Picture of a room or room type: URLs of the standard and thumbnail sizes.
 */
public class Picture implements Serializable {

    @SerializedName("standard")
    @Expose
    private String standard;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getStandard() {
        return standard;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
