/*
 * Holds one property's dashboard data for a single day as Gson reads it from JSON. Each field maps
 * to the snake_case key in its @SerializedName, and the nested Summary carries that day's counts
 * and links.
 */
package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Model class of Dashboard
 */
public class Dashboard {

    @SerializedName("property_id")
    @Expose
    private Long propertyId;

    @SerializedName("property_name")
    @Expose
    private String propertyName;

    /**
     * Gson's date adapter fills this Date from the JSON value, and a value it cannot parse fails
     * the whole read.
     */
    @SerializedName("summary_date")
    @Expose
    private Date summaryDate;

    @SerializedName("summary")
    @Expose
    private Summary summary;

    public Long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Date getSummaryDate() {
        return summaryDate;
    }

    public void setSummaryDate(Date summaryDate) {
        this.summaryDate = summaryDate;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

}
