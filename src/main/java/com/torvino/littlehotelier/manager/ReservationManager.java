/*
 * Keeps reservation-editing state in static fields that every caller shares: the room-type list,
 * the extras list, the reservation and an edit flag. setData loads them, resetData empties them,
 * and calling onSaveRoomType before onRestoreRoomType takes a snapshot of the room-type list and
 * later rolls it back.
 */
package com.torvino.littlehotelier.manager;

import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

import java.util.ArrayList;

public class ReservationManager {
    public static ArrayList<ReservationRoomType> mListAddedReservationRoomType = new ArrayList<>();
    public static ArrayList<ReservationRoomType> mListAddedReservationRoomTypeCopy = new ArrayList<>();

    public static ArrayList<ReservationExtra> mListAddedExtra = new ArrayList<>();
    public static Reservation mReservation = null;
    public static boolean isEditBooking;

    public static void resetData() {
        // Clears the lists in place, so any outside reference to them sees them emptied; the saved
        // room-type snapshot is left as it was.
        mListAddedExtra.clear();
        mListAddedReservationRoomType.clear();
        mReservation = null;
        isEditBooking = false;
    }

    public static void setData(ArrayList<ReservationRoomType> listRoomTypes, ArrayList<ReservationExtra> listReservationExtra, Reservation reservation) {
        // A null argument keeps that field's earlier value. A non-null one swaps in the new object
        // returned by DeepCopy.copy, so references taken earlier no longer follow the field.
        if (listRoomTypes != null)
            mListAddedReservationRoomType = (ArrayList<ReservationRoomType>) DeepCopy.copy(listRoomTypes);
        if (listReservationExtra != null)
            mListAddedExtra = (ArrayList<ReservationExtra>) DeepCopy.copy(listReservationExtra);
        if (reservation != null) {
            mReservation = (Reservation) DeepCopy.copy(reservation);
        }
    }

    public static void onSaveRoomType() {
        mListAddedReservationRoomTypeCopy = (ArrayList<ReservationRoomType>) DeepCopy.copy(mListAddedReservationRoomType);
    }


    public static void onRestoreRoomType() {
        // Refills the same list object rather than replacing it. If onSaveRoomType was never
        // called, the snapshot is still the initial empty list, so the room types end up empty.
        mListAddedReservationRoomType.clear();
        mListAddedReservationRoomType.addAll(mListAddedReservationRoomTypeCopy);
    }
}
