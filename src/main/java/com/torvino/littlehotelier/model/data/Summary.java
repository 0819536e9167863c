/*
 * Carries the dashboard counts of check-ins, check-outs, stay-throughs and a closed count, plus a
 * link string for each of the first three, as Gson maps them from snake_case JSON keys. It is
 * Serializable, so an instance can be written and read with Java object serialization. Every field
 * type here is Integer or String, and both are serializable.
 */
package com.torvino.littlehotelier.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class of Dashboard summary
 */
public class Summary implements Serializable {

    /**
     * Counts are boxed Integers. A key missing from the JSON leaves them null, and unboxing such a
     * null to int throws NullPointerException.
     */
    @SerializedName("check_ins")
    @Expose
    private Integer checkIns;

    @SerializedName("check_outs")
    @Expose
    private Integer checkOuts;

    @SerializedName("stay_through")
    @Expose
    private Integer stayThrough;

    @SerializedName("closed")
    @Expose
    private Integer closed;

    /**
     * There is a link field for check-ins, check-outs and stay-through, but none for closed.
     */
    @SerializedName("check_ins_url")
    @Expose
    private String checkInsUrl;

    @SerializedName("check_outs_url")
    @Expose
    private String checkOutsUrl;

    @SerializedName("stay_through_url")
    @Expose
    private String stayThroughUrl;

    public Integer getCheckIns() {
        return checkIns;
    }

    public void setCheckIns(Integer checkIns) {
        this.checkIns = checkIns;
    }

    public Integer getCheckOuts() {
        return checkOuts;
    }

    public void setCheckOuts(Integer checkOuts) {
        this.checkOuts = checkOuts;
    }

    public Integer getStayThrough() {
        return stayThrough;
    }

    public void setStayThrough(Integer stayThrough) {
        this.stayThrough = stayThrough;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public String getCheckInsUrl() {
        return checkInsUrl;
    }

    public void setCheckInsUrl(String checkInsUrl) {
        this.checkInsUrl = checkInsUrl;
    }

    public String getCheckOutsUrl() {
        return checkOutsUrl;
    }

    public void setCheckOutsUrl(String checkOutsUrl) {
        this.checkOutsUrl = checkOutsUrl;
    }

    public String getStayThroughUrl() {
        return stayThroughUrl;
    }

    public void setStayThroughUrl(String stayThroughUrl) {
        this.stayThroughUrl = stayThroughUrl;
    }
}
