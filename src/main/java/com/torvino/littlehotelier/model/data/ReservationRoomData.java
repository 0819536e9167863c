/*
 * Holds the editable state of one room line in a reservation, with public fields that callers set
 * directly. The index fields pick one rate plan from roomType and one room from roomList. The
 * getters resolve those indexes with bounds checks and fall back to 0, -1 or null, and build
 * copies every field into a fresh instance.
 */
package com.torvino.littlehotelier.model.data;

import com.torvino.littlehotelier.model.data.roomtype.RatePlan;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Room;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This is model class for reservation Room Data
 */
public class ReservationRoomData {

    public int position = -1;
    public boolean isEditRoom;
    public boolean isManualRate;
    /**
     * Index into roomType.getRatePlans(). Only the upper bound is checked, so it must not be
     * negative.
     */
    public int ratePlanIndex;
    public List<Room> roomList;
    public ReservationRoomType roomType;
    public Currency mCurrency;
    public int roomIndex;
    public int numAdult;
    public int numChild;
    public int numInfant;
    public double customPrice;
    public double discount;
    public boolean isDiscountPercentage;

    /**
     * Example: with two rate plans and ratePlanIndex 2, the size check fails and 0 is returned
     * instead of throwing.
     */
    public Double getTotalRoomRate() {
        if (roomType != null && roomType.getRatePlans() != null &&
                roomType.getRatePlans().size() > ratePlanIndex) {
            return roomType.getRatePlans().get(ratePlanIndex).getTotalRoomRate();
        }
        return new Double(0);
    }

    public String getSubtotalAmount() {
        // The pattern ##.### prints at most three decimals and drops trailing zeros, so 99.12345
        // gives 99.123 and 120.0 gives 120.
        DecimalFormat mformat = new DecimalFormat("##.###");
        if (isManualRate) {
            return mformat.format(customPrice);
        }
        return mformat.format(getTotalRoomRate());
    }

    public Long getRoomId() {
        if (roomList != null && roomList.size() > roomIndex) {
            return roomList.get(roomIndex).getId();
        }
        return -1L;
    }

    public Long getRoomTypeId() {
        // Unlike the other getters this has no null check, so roomType must be set before calling
        // it.
        return roomType.getId();
    }

    public Integer getRatePlanId() {
        if (roomType != null && roomType.getRatePlans() != null && roomType.getRatePlans().size() > ratePlanIndex) {
            return roomType.getRatePlans().get(ratePlanIndex).getId();
        }
        return null;
    }

    //get Rate Plan
    public RatePlan getRatePlan() {
        // With a manual rate no plan is returned even when ratePlanIndex points at one, because
        // customPrice replaces the plan's total.
        if (!isManualRate) {
            if (roomType != null && roomType.getRatePlans() != null && roomType.getRatePlans().size() > ratePlanIndex) {
                return roomType.getRatePlans().get(ratePlanIndex);
            }
        }
        return null;
    }

    public static ReservationRoomData build(ReservationRoomData oldData) {
        ReservationRoomData reservationRoomData = new ReservationRoomData();
        reservationRoomData.isEditRoom = oldData.isEditRoom;
        reservationRoomData.position = oldData.position;
        reservationRoomData.isManualRate = oldData.isManualRate;
        reservationRoomData.ratePlanIndex = oldData.ratePlanIndex;
        // The copy gets its own list holding the same Room objects, so adding or removing rooms in
        // it leaves the original list alone, while roomType and mCurrency stay shared.
        // oldData.roomList must not be null, since addAll(null) throws NullPointerException.
        reservationRoomData.roomList = new ArrayList<>();
        reservationRoomData.roomList.addAll(oldData.roomList);
        reservationRoomData.roomType = oldData.roomType;
        reservationRoomData.mCurrency = oldData.mCurrency;
        reservationRoomData.roomIndex = oldData.roomIndex;
        reservationRoomData.numAdult = oldData.numAdult;
        reservationRoomData.numChild = oldData.numChild;
        reservationRoomData.numInfant = oldData.numInfant;
        reservationRoomData.customPrice = oldData.customPrice;
        reservationRoomData.discount = oldData.discount;
        reservationRoomData.isDiscountPercentage = oldData.isDiscountPercentage;
        return reservationRoomData;
    }
}
