/*
 * Normalises reservation extras and turns a reservation, its room types and its extras into a
 * CalculateReservationBody request. invalidateReservationExtra rewrites each extra's adult and
 * child quantities in place from its category, the room list and the night count.
 * createCalReservationBody copies the room types into fresh objects and, when a reservation and
 * extras are both given, adds extra bodies from prepareReservationExtraBody.
 * prepareReservationExtraBody sends the current extras and, through getDeletedListExtra, a destroy
 * entry for each extra the reservation held that is no longer in the current list. getExtrasTotal
 * sums the extras' totals.
 */
package com.torvino.littlehotelier.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.body.CalculateReservationBody;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationBody;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtraBody;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationUtil {


    /**
     * Helper function that recalculates the quantities of each extra from its category,
     * keeping 'adultQuantity' at least 1 instead of '0' (default value) for 'Per Booking' and 'Per Person'
     */
    public static void invalidateReservationExtra(List<ReservationExtra> reservationExtras,
                                                  Reservation reservation,
                                                  List<ReservationRoomType> roomTypes) {
        // With no reservation there is no night count to work from, so every extra is left
        // untouched.
        if(reservation == null){
            return;
        }
        //Goal: Preventing invalid Extra data where invalid AdultQuantity = 0 for Extra
        int extraSize = reservationExtras != null? reservationExtras.size(): 0;
        // A null night count gives 0, so every per-night quantity below becomes 0 rather than
        // failing.
        int numBasedOnVariable = 0;
        if(reservation.getNumberOfNights() != null)
            numBasedOnVariable = reservation.getNumberOfNights();

        for (int i = 0; i < extraSize; i++) {
            ReservationExtra extra = reservationExtras.get(i);
            // Each extra's category must be non-null, because contains is called on it directly.
            String category = extra.getCategory();

            // The branches are tested in this order on purpose: "Per Person Per Night" must be
            // checked before plain "Per Person", since any category containing the longer text
            // also contains the shorter one.
            if(category.contains("Per Booking")){
                int adultQuantity = extra.getAdultQuantity();
                if(adultQuantity > 0){
                    extra.setAdultQuantity( adultQuantity );
                } else {
                    extra.setAdultQuantity( 1 );
                }
            } else if(category.contains("Per Room")) {
                //NOTE: base on roomTypesSize for 'Per Room' or 'Per Room Per Night'
                extra.setAdultQuantity(roomTypes != null? roomTypes.size(): 0);
                // The room count set just above is overwritten here for per-night rooms, e.g. 2
                // rooms over 3 nights gives an adult quantity of 6.
                if(category.contains("Per Night")){
                    extra.setAdultQuantity((roomTypes != null? roomTypes.size(): 0) * numBasedOnVariable);
                }

            } else if(category.contains("Per Person Per Night")) {
                // Adults and children are summed across all rooms and scaled by nights, e.g. rooms
                // with 2+1 adults and 1+0 children over 3 nights give 9 adults and 3 children.
                int totalAdults = 0;
                int totalChildren = 0;
                for (ReservationRoomType room : roomTypes != null? roomTypes: new ArrayList<ReservationRoomType>()) {
                    totalAdults += room.getNumberAdults();
                    totalChildren += room.getNumberChildren();
                }
                extra.setAdultQuantity(totalAdults * numBasedOnVariable);
                extra.setChildQuantity(totalChildren * numBasedOnVariable);

            } else if(category.contains("Per Person")) {
                // Only children are recomputed for this category; the adult quantity the extra
                // already holds is kept, with 0 or less raised to 1.
                int totalChildren = 0;
                for (ReservationRoomType room : roomTypes != null? roomTypes: new ArrayList<ReservationRoomType>()) {
                    //NOTE: 'Per Person' keeps its own adult quantity, only the children are counted
                    room.getNumberAdults();
                    totalChildren += room.getNumberChildren();
                }
                int adultQuantity = extra.getAdultQuantity();
                if(adultQuantity > 0){
                    extra.setAdultQuantity( adultQuantity );
                } else {
                    extra.setAdultQuantity( 1 );
                }
                // The child quantity is the total across rooms and is not multiplied by nights,
                // unlike the per-night branch.
                extra.setChildQuantity( totalChildren );
            }
        }
    }

    /**
     * Add 'destroy=true' for ALL ReservationExtras that ALREADY in reservations API call but NOT exist in current 'mReservation' object
     */
    public static ArrayList<ReservationExtraBody> prepareReservationExtraBody(List<ReservationExtra> reservationExtras, Reservation mReservation) {
        int extraSize = reservationExtras != null? reservationExtras.size(): 0;
        // Current extras come first in the request, followed by the destroy entries, one body per
        // extra in each case.
        ArrayList<ReservationExtraBody> requestExtraBodies = new ArrayList<>();

        //0. Add the new Reservation Extra
        for (int i = 0; i < extraSize; i++) {
            ReservationExtra mExtra = reservationExtras.get(i);
            ReservationExtraBody mExtraBody = new ReservationExtraBody();
            String category = mExtra.getCategory();

            // An extra with no extraId but a non-zero id is treated as newly added, so its id goes
            // into extraId and no id is sent; e.g. extraId 0 and id 12 gives extraId 12 with id
            // unset. Otherwise extraId is copied and id is sent only when it is non-zero.
            if(mExtra.getExtraId() == 0 && mExtra.getId() != 0){
                mExtraBody.extraId = mExtra.getId();
            } else {
                mExtraBody.extraId = mExtra.getExtraId();
                if(mExtra.getId() != 0){
                    mExtraBody.id = mExtra.getId();
                }
            }

            mExtraBody.adultQuantity = mExtra.getAdultQuantity();
            // This matches both "Per Person" and "Per Person Per Night", so child quantity is sent
            // only for person-based extras.
            if(category.contains("Per Person")){
                mExtraBody.childQuantity = mExtra.getChildQuantity();
            }
            requestExtraBodies.add( mExtraBody );
        }

        //1. Add the deletedList
        List<ReservationExtra> deletedList = getDeletedListExtra(reservationExtras, mReservation);
        int deletedListSize = deletedList.size();

        for (int i = 0; i < deletedListSize; i++) {
            ReservationExtraBody mExtraBody = new ReservationExtraBody();
            // A destroy entry carries only the stored id and the flag; no quantities are set on
            // it.
            mExtraBody.destroy = true;
            // Noted: using 'id' here instead of 'extraId' for 'deletedList'
            mExtraBody.id = deletedList.get(i).getId();
            requestExtraBodies.add( mExtraBody );
        }
        return requestExtraBodies;
    }
    /**
     * Return the difference list<ReservationExtra> between original API response list and current list<ReservationExtra>
     * @param current
     */
    private static List<ReservationExtra> getDeletedListExtra(List<ReservationExtra> current,
                                                              Reservation mReservation){
        ArrayList<ReservationExtra> deletedList = new ArrayList<>();
        // mReservation must be non-null. Its extras list is the baseline that the current list is
        // compared against.
        int mReservationExtraSize = mReservation.getReservationExtras() != null ? mReservation.getReservationExtras().size() : 0;
        for (int i = 0; i < mReservationExtraSize; i++) {
            // Membership is decided by List.contains, so it depends on how ReservationExtra
            // defines equals. A null current list marks every original extra as deleted.
            if(current == null || !current.contains(mReservation.getReservationExtras().get(i))){
                // A deep copy is added, so later changes to the returned entries do not reach the
                // reservation's own list.
                deletedList.add( (ReservationExtra) DeepCopy.copy(mReservation.getReservationExtras().get(i)) );
            }
        }
        return deletedList;
    }

    /** Compose new CalculateReservationBody for fetching Prices (Extras, overall cost...)
     */
    public static CalculateReservationBody createCalReservationBody(List<ReservationRoomType> rooms,
                                                                    Date startDate, Date endDate) {
        // Without a reservation, every room id is sent as null and no extras or guest fields are
        // added.
        return createCalReservationBody(null, rooms, null, startDate, endDate, false);
    }

    /** Compose new CalculateReservationBody, optionally including the guest info
     */
    public static CalculateReservationBody createCalReservationBody(Reservation reservation,
                                                                    List<ReservationRoomType> rooms,
                                                                    List<ReservationExtra> reservationExtras,
                                                                    Date startDate, Date endDate,
                                                                    boolean includeGuestInfoBody) {

        CalculateReservationBody body = new CalculateReservationBody();
        ReservationBody reBody = new ReservationBody();

        reBody.setCheckInDate(DateTimeUtils.getDateString(startDate));
        reBody.setCheckOutDate(DateTimeUtils.getDateString(endDate));
        if (reservation != null) reBody.setId(reservation.getId());
        // A null rooms list gives an empty room-type list rather than failing.
        int roomTypesSize = rooms != null ? rooms.size() : 0;
        ArrayList<com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType> reRomTypes = new ArrayList<com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType>();
        for (int i = 0; i < roomTypesSize; i++) {
            com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType mRe = new com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType();

            //pass null id for a NEW reservation
            if (rooms.get(i).getId() != null && reservation != null && reservation.getId() != null) {
                // A room keeps its id only when both the room and the reservation already have
                // ids; otherwise the room is sent as new.
                mRe.setId(rooms.get(i).getId());
            } else {
                mRe.setId(null);
            }

            mRe.setDiscountAmount(rooms.get(i).getDiscountAmount());
            mRe.setDiscountPercentage(rooms.get(i).getDiscountPercentage());
            mRe.setNumberAdults(rooms.get(i).getNumberAdults());
            mRe.setNumberChildren(rooms.get(i).getNumberChildren());
            mRe.setNumberInfants(rooms.get(i).getNumberInfants());
            mRe.setRatePlanId(rooms.get(i).getRatePlanId());
            mRe.setRoomId(rooms.get(i).getRoomId());
            mRe.setRoomName(rooms.get(i).getRoomName());

            //If roomTypeId != null then assign it, else assign Id to roomTypeId
            if (rooms.get(i).getRoomTypeId() != null) {
                // When roomTypeId is missing, the room's own id is used instead; e.g. a room with
                // id 5 and no roomTypeId is sent with roomTypeId 5.
                mRe.setRoomTypeId(rooms.get(i).getRoomTypeId());
            } else {
                mRe.setRoomTypeId(rooms.get(i).getId());
            }
            mRe.setSubtotalAmount(rooms.get(i).getSubtotalAmount());
            reRomTypes.add(mRe);
        }
        reBody.setReservationRoomTypes(reRomTypes);

        // Extras and guest info are added only when both a reservation and an extras list are
        // given, so includeGuestInfoBody has no effect otherwise.
        if (reservation != null && reservationExtras != null) {
            reBody.setReservationExtras(ReservationUtil.prepareReservationExtraBody(reservationExtras,reservation));

            // This writes the dates back onto the caller's reservation object, which the caller
            // will see after the call returns.
            reservation.setCheckInDate(DateTimeUtils.getDateString(startDate));
            reservation.setCheckOutDate(DateTimeUtils.getDateString(endDate));

            // Blank text fields are sent as empty strings, except country, first name and last
            // name, which are left unset. Inclusions, payments and taxes are copied only when they
            // are non-null.
            if(includeGuestInfoBody) {
                if (!TextUtils.isEmpty(reservation.getGuestAddress())) {
                    reBody.setGuestAddress(reservation.getGuestAddress());
                } else {
                    reBody.setGuestAddress("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestAddress2())) {
                    reBody.setGuestAddress2(reservation.getGuestAddress2());
                } else {
                    reBody.setGuestAddress2("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestCity())) {
                    reBody.setGuestCity(reservation.getGuestCity());
                } else {
                    reBody.setGuestCity("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestComments())) {
                    reBody.setGuestComments(reservation.getGuestComments());
                } else {
                    reBody.setGuestComments("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestCountry())) {
                    reBody.setGuestCountry(reservation.getGuestCountry());
                }
                if (!TextUtils.isEmpty(reservation.getGuestEmail())) {
                    reBody.setGuestEmail(reservation.getGuestEmail());
                } else {
                    reBody.setGuestEmail("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestFirstName())) {
                    reBody.setGuestFirstName(reservation.getGuestFirstName());
                }
                if (!TextUtils.isEmpty(reservation.getGuestLastName())) {
                    reBody.setGuestLastName(reservation.getGuestLastName());
                }
                if (!TextUtils.isEmpty(reservation.getGuestPhoneNumber())) {
                    reBody.setGuestPhoneNumber(reservation.getGuestPhoneNumber());
                } else {
                    reBody.setGuestPhoneNumber("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestPostCode())) {
                    reBody.setGuestPostCode(reservation.getGuestPostCode());
                } else {
                    reBody.setGuestPostCode("");
                }
                if (!TextUtils.isEmpty(reservation.getGuestState())) {
                    reBody.setGuestState(reservation.getGuestState());
                } else {
                    reBody.setGuestState("");
                }
                if (reservation.getInclusions() != null) {
                    reBody.setInclusions(reservation.getInclusions());
                }
                if (!TextUtils.isEmpty(reservation.getNotes())) {
                    reBody.setNotes(reservation.getNotes());
                } else {
                    reBody.setNotes("");
                }
                if (!TextUtils.isEmpty(reservation.getPaymentCardExpiryMonth())) {
                    reBody.setPaymentCardExpiryMonth(reservation.getPaymentCardExpiryMonth());
                } else {
                    reBody.setPaymentCardExpiryMonth("");
                }
                if (!TextUtils.isEmpty(reservation.getPaymentCardExpiryYear())) {
                    reBody.setPaymentCardExpiryYear(reservation.getPaymentCardExpiryYear());
                } else {
                    reBody.setPaymentCardExpiryYear("");
                }
                if (!TextUtils.isEmpty(reservation.getPaymentCardName())) {
                    reBody.setPaymentCardName(reservation.getPaymentCardName());
                } else {
                    reBody.setPaymentCardName("");
                }
                if (!TextUtils.isEmpty(reservation.getPaymentCardNumber())) {
                    reBody.setPaymentCardNumber(reservation.getPaymentCardNumber());
                } else {
                    reBody.setPaymentCardNumber("");
                }
                if (!TextUtils.isEmpty(reservation.getPaymentCardType())) {
                    reBody.setPaymentCardType(reservation.getPaymentCardType());
                } else {
                    reBody.setPaymentCardType("");
                }
                if (reservation.getPayments() != null) {
                    reBody.setPayments(reservation.getPayments());
                }
                if (reservation.getTaxes() != null) {
                    reBody.setTaxes(reservation.getTaxes());
                }
            }
        }
        body.setReservationBoday(reBody);

        //just for DEBUG
        Gson gson = new Gson();
        String tmp = gson.toJson(body);
        return body;
    }

    /**
     * Returns 0.0 for a null or empty list; otherwise it adds each extra's getTotal, e.g. 10.5 and
     * 4.5 give 15.0.
     */
    public static Double getExtrasTotal(List<ReservationExtra> reservationExtras) {
        double totalExtras = 0.00;
        if (reservationExtras == null || reservationExtras.size() == 0) {
            return 0.0;
        } else {
            for (int i = 0; i < reservationExtras.size(); i++) {
                totalExtras += reservationExtras.get(i).getTotal();
            }
        }
        return totalExtras;
    }
}
