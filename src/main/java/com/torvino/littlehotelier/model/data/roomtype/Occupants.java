/*
 * Holds the occupancy limits of a room type as integers, read from JSON by Gson or built directly
 * through the all-fields constructor. The class applies no rules between the values, so it does
 * not enforce that included stays within maximum_occupants or that the per-age maxima add up to
 * it.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Occupants implements Serializable {

    @SerializedName("included")
    @Expose
    private Integer included;

    @SerializedName("maximum_adults")
    @Expose
    private Integer maximumAdults;

    @SerializedName("maximum_children")
    @Expose
    private Integer maximumChildren;

    @SerializedName("maximum_infants")
    @Expose
    private Integer maximumInfants;

    @SerializedName("maximum_occupants")
    @Expose
    private Integer maximumOccupants;

    /**
     * Gson can create the object through this constructor and then fill fields from JSON; any key
     * the JSON lacks stays null.
     */
    public Occupants() {
    }

    /**
     * Arguments map one to one onto fields in declared order, and nulls are stored as given.
     */
    public Occupants(Integer included, Integer maximumAdults, Integer maximumChildren, Integer maximumInfants, Integer maximumOccupants) {
        this.included = included;
        this.maximumAdults = maximumAdults;
        this.maximumChildren = maximumChildren;
        this.maximumInfants = maximumInfants;
        this.maximumOccupants = maximumOccupants;
    }

    public Integer getIncluded() {
        return included;
    }

    public void setIncluded(Integer included) {
        this.included = included;
    }

    public Integer getMaximumAdults() {
        return maximumAdults;
    }

    public void setMaximumAdults(Integer maximumAdults) {
        this.maximumAdults = maximumAdults;
    }

    public Integer getMaximumChildren() {
        return maximumChildren;
    }

    public void setMaximumChildren(Integer maximumChildren) {
        this.maximumChildren = maximumChildren;
    }

    public Integer getMaximumInfants() {
        return maximumInfants;
    }

    public void setMaximumInfants(Integer maximumInfants) {
        this.maximumInfants = maximumInfants;
    }

    public Integer getMaximumOccupants() {
        return maximumOccupants;
    }

    public void setMaximumOccupants(Integer maximumOccupants) {
        this.maximumOccupants = maximumOccupants;
    }


}
