/*
 * Gson fills the dashboard answer into these fields by key and parses summary_date into a Date.
 * The setters for name and summary allow the object to change after parsing. For example, a later
 * Summary can replace the one received without building a new response.
 */
package com.torvino.littlehotelier.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.Summary;
import java.io.Serializable;
import java.util.Date;

/**
 * Answer of the dashboard route: the property and its day summary.
 */
public class DashboardResponse implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("property_id")
    @Expose
    private Long propertyId;

    @SerializedName("property_name")
    @Expose
    private String propertyName;

    @SerializedName("summary_date")
    @Expose
    private Date summaryDate;

    @SerializedName("summary")
    @Expose
    private Summary summary;

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
