/*
 * Holds one room type line of a reservation as Gson maps it. It carries guest counts, amounts, the
 * chosen rate plan and room, and the rate plans and rooms offered for it. The public ratePlanIndex
 * records which entry of ratePlans is chosen: initIndexFromReservation derives it from ratePlanId,
 * and getSelectedRatePlan and getSelectedRoomType read it back. The selected room is found by
 * matching roomId against rooms, so that list must be set before getSelectedRoom or
 * getSelectedRoomName is called. copyFieldFrom takes the editable booking choices from another
 * instance, and equality rests on id, ratePlanIndex, roomId and roomName.
 */
package com.torvino.littlehotelier.model.data.roomtype;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Picture;
import com.torvino.littlehotelier.model.data.reservation.ReservationRoomDate;

import java.io.Serializable;
import java.util.List;

public class ReservationRoomType implements Serializable {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("room_type_id")
    @Expose
    private Long roomTypeId;
    @SerializedName("rate_plan_id")
    @Expose
    private Integer ratePlanId;
    @SerializedName("number_adults")
    @Expose
    private int numberAdults;
    @SerializedName("number_children")
    @Expose
    private int numberChildren;
    @SerializedName("number_infants")
    @Expose
    private int numberInfants;
    @SerializedName("rate_plan_name")
    @Expose
    private String ratePlanName;
    @SerializedName("discount_amount")
    @Expose
    private Double discountAmount;
    @SerializedName("subtotal_amount")
    @Expose
    private Double subtotalAmount;
    @SerializedName("extra_occupants_total")
    @Expose
    private Double extraOccupantsTotal;

    @SerializedName("rate_plan")
    @Expose
    private RatePlan ratePlan;

    @SerializedName("pictures")
    @Expose
    private List<Picture> pictures = null;

    @SerializedName("rate_plans")
    @Expose
    private List<RatePlan> ratePlans = null;

    @SerializedName("reservation_room_dates")
    @Expose
    private List<ReservationRoomDate> reservationRoomDates = null;

    @SerializedName("room_id")
    @Expose
    private Long roomId;

    @SerializedName("room_name")
    @Expose
    private String roomName;
    @SerializedName("row_id")
    @Expose
    private Long rowId;
    @SerializedName("rooms")
    @Expose
    private List<Room> rooms = null;

    /**
     * Position of the chosen plan in ratePlans, or -1 for none; isManualRate(int) treats the same
     * -1 as manual. It also feeds equals and hashCode.
     */
    public int ratePlanIndex = -1;
    @SerializedName("currency")
    @Expose
    private Currency currency;

    @SerializedName("discount_percentage")
    @Expose
    private Double discountPercentage;

    @SerializedName("room_type_name")
    @Expose
    private String roomTypeName;

    public int itemIndex = -1;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(Long roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public Integer getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(Integer ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public int getNumberAdults() {
        return numberAdults;
    }

    public void setNumberAdults(int numberAdults) {
        this.numberAdults = numberAdults;
    }

    public int getNumberChildren() {
        return numberChildren;
    }

    public void setNumberChildren(int numberChildren) {
        this.numberChildren = numberChildren;
    }

    public int getNumberInfants() {
        return numberInfants;
    }

    public void setNumberInfants(int numberInfants) {
        this.numberInfants = numberInfants;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public RatePlan getRatePlan() {
        return ratePlan;
    }

    public void setRatePlan(RatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public Double getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(Double subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public Double getExtraOccupantsTotal() {
        return extraOccupantsTotal;
    }

    public void setExtraOccupantsTotal(Double extraOccupantsTotal) {
        this.extraOccupantsTotal = extraOccupantsTotal;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public List<RatePlan> getRatePlans() {
        return ratePlans;
    }

    public void setRatePlans(List<RatePlan> ratePlans) {
        this.ratePlans = ratePlans;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public List<ReservationRoomDate> getReservationRoomDates() {
        return reservationRoomDates;
    }

    public void setReservationRoomDates(List<ReservationRoomDate> reservationRoomDates) {
        this.reservationRoomDates = reservationRoomDates;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * @return true if no rate plan id is set
     */
    public boolean isManualRate() {
        // A reservation whose JSON has no rate_plan_id, or has it null, counts as manual.
        return ratePlanId == null;
    }

    /**
     * Ignores the object's fields; only a position of -1 returns true, which matches the
     * ratePlanIndex sentinel.
     */
    public boolean isManualRate(int position) {
        return position == -1;
    }


    /**
     * @return true if any guest count is set
     */
    public boolean isEditRoom() {
        // Guest counts default to 0, so an object deserialized without counts gives false; one
        // child and no adults gives true.
        return getNumberAdults() > 0 || getNumberChildren() > 0 || getNumberInfants() > 0;
    }

    public RatePlan getSelectedRatePlan() {
        // Any value other than -1 must be a valid position in a non-null ratePlans, or get throws.
        if (ratePlanIndex != -1) {
            return ratePlans.get(ratePlanIndex);
        }
        return null;
    }

    //Utility method

    /**
     * @return name of room type
     */
    public String getSelectedRoomType() {
        // TextUtils.isEmpty treats null and "" alike, so a room type name with text always wins.
        if (!TextUtils.isEmpty(roomTypeName)) {
            return roomTypeName;
        }
        // Without a name, the chosen rate plan's name is used; with ratePlanIndex at -1 the result
        // is an empty string.
        return getSelectedRatePlan() != null ? getSelectedRatePlan().getName() : "";
    }

    public Room getSelectedRoom() {
        // Linear scan that returns the first room whose id equals roomId. A null rooms list, or a
        // room with a null id, throws NullPointerException; no match returns null.
        for (Room room : rooms) {
            if (room.getId().equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    public String getSelectedRoomName() {
        Room room = getSelectedRoom();
        // Returns the matched Room's room number rather than the roomName field, and null when no
        // room matches.
        return room != null ? room.getRoomNumber() : null;
    }

    /**
     * find index of the reservation's rate plan in the rate plan list
     */
    public void initIndexFromReservation() {

        // The list is searched only when ratePlan is set, and then ratePlans and ratePlanId must
        // be non-null. The first match wins: ratePlanId 7 against plans with ids 3 and 7 sets the
        // index to 1.
        if (ratePlan != null) {
            for (int i = 0; i < ratePlans.size(); i++) {
                if (ratePlanId.equals(ratePlans.get(i).getId())) {
                    ratePlanIndex = i;
                    return;
                }
            }
            // no matching rate plan: the index is left unchanged
        } else {
            // Without a ratePlan the index resets to -1, even if ratePlanId is set.
            ratePlanIndex = -1;
        }
    }

    /**
     * copy some fields from another reservation room type.
     *
     * @param reservationRoomType reservation room type
     */
    public void copyFieldFrom(ReservationRoomType reservationRoomType) {
        // Copies guest counts, discounts, subtotal, room type, room and rate plan id. id, rowId,
        // the other names, currency, the lists and ratePlanIndex keep their current values.
        numberAdults = reservationRoomType.getNumberAdults();
        numberChildren = reservationRoomType.getNumberChildren();
        numberInfants = reservationRoomType.getNumberInfants();
        discountAmount = reservationRoomType.getDiscountAmount();
        // The subtotal is overwritten only when the source has one, whereas both discount fields
        // are copied even when null.
        if (reservationRoomType.getSubtotalAmount() != null) {
            subtotalAmount = reservationRoomType.getSubtotalAmount();
        }
        discountPercentage = reservationRoomType.getDiscountPercentage();
        roomTypeId = reservationRoomType.getRoomTypeId();
        roomId = reservationRoomType.roomId;
        roomName = reservationRoomType.getRoomName();
        // ratePlanIndex is not recomputed here, so it can disagree with the new ratePlanId until a
        // caller sets it.
        ratePlanId = reservationRoomType.getRatePlanId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;

        ReservationRoomType that = (ReservationRoomType) o;

        // Two objects are equal only if they share ratePlanIndex, roomId, roomName and id. id
        // must be non-null on this object or a NullPointerException is thrown.
        if (ratePlanIndex != that.ratePlanIndex) return false;
        if (roomId != null ? !roomId.equals(that.roomId) : that.roomId != null) return false;
        if (roomName != null ? !roomName.equals(that.roomName) : that.roomName != null) return false;
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Uses only id and ratePlanIndex, both checked by equals, so equal objects hash alike; id
        // 5 with index 2 gives 31 * 5 + 2 = 157. Changing the public ratePlanIndex changes the
        // hash.
        int result = id.hashCode();
        result = 31 * result + ratePlanIndex;
        return result;
    }
}
