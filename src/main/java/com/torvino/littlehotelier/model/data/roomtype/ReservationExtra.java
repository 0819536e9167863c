/*
 * Holds one extra on a reservation as a Gson-mapped object, with adult and child quantities,
 * prices and totals, its name, category and unit, and its id, extraId and rowId. The totals are
 * stored values that are read and written as given; nothing here computes them from quantity and
 * price. Equality and hashing depend only on id and extraId, so two instances that differ only in
 * quantities or prices count as the same extra in sets and map keys.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ReservationExtra implements Serializable{
    /**
     * The quantities default to 0 when the key is absent, but they are Integer wrappers, so a JSON
     * null still sets them to null.
     */
    @Expose
    @SerializedName("adult_quantity")
    private Integer adultQuantity = 0;
    /**
     * Primitive doubles read as 0.0 when the key is absent, so a missing total cannot be told
     * apart from a real zero.
     */
    @Expose
    @SerializedName("adult_total")
    private double adultTotal;
    /**
     * A raw string kept next to the numeric adultPrice; nothing in this class parses it or keeps
     * the two in step.
     */
    @Expose
    @SerializedName("adult_price_before_type_cast")
    private String adultPriceBeforeTypeCast;
    @Expose
    @SerializedName("adult_price")
    private double adultPrice;
    @Expose
    @SerializedName("child_quantity")
    private Integer childQuantity = 0;
    @Expose
    @SerializedName("child_price")
    private double childPrice;
    @Expose
    @SerializedName("child_total")
    private double childTotal;
    @Expose
    @SerializedName("total")
    private double total;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("allow_multiple")
    private boolean allowMultiple;
    @Expose
    @SerializedName("custom_extra")
    private boolean customExtra;
    @Expose
    @SerializedName("persisted")
    private boolean persisted;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * Primitive longs default to 0, so two unsaved extras that both have id 0 and the same extraId
     * compare as equal.
     */
    @Expose
    @SerializedName("extra_id")
    private long extraId;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("row_id")
    private long rowId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getExtraId() {
        return extraId;
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    public void setAllowMultiple(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public boolean isCustomExtra() {
        return customExtra;
    }

    public void setCustomExtra(boolean customExtra) {
        this.customExtra = customExtra;
    }

    public String getAdultPriceBeforeTypeCast() {
        return adultPriceBeforeTypeCast;
    }

    public void setAdultPriceBeforeTypeCast(String adultPriceBeforeTypeCast) {
        this.adultPriceBeforeTypeCast = adultPriceBeforeTypeCast;
    }

    public double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public Integer getAdultQuantity() {
        return adultQuantity;
    }

    public void setAdultQuantity(Integer adultQuantity) {
        this.adultQuantity = adultQuantity;
    }

    public double getAdultTotal() {
        return adultTotal;
    }

    public void setAdultTotal(double adultTotal) {
        this.adultTotal = adultTotal;
    }

    public double getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(double childPrice) {
        this.childPrice = childPrice;
    }

    public Integer getChildQuantity() {
        return childQuantity;
    }

    public void setChildQuantity(Integer childQuantity) {
        this.childQuantity = childQuantity;
    }

    public double getChildTotal() {
        return childTotal;
    }

    public void setChildTotal(double childTotal) {
        this.childTotal = childTotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Matches only exact same-class instances with equal id and extraId. For example, id 0 and
     * extraId 5 with quantity 1 equals id 0 and extraId 5 with quantity 3, so a HashSet keeps only
     * the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReservationExtra that = (ReservationExtra) o;
        return id == that.id && extraId == that.extraId;
    }

    /**
     * Hashes the same two fields that equals compares, so equal extras always share a hash code,
     * as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, extraId);
    }
}
