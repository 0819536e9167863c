/*
 * Reservation status values; StayThroughAdapter switches on CONFIRM, CHECKED_IN and CHECKED_OUT,
 * and only an exact, case-sensitive match counts.
 */
package com.torvino.littlehotelier.constant;

public class ReservationStatus {
    public static final String UNALLOCATED = "unallocated";

    public static final String CONFIRM = "confirmed";

    public static final String CHECKED_IN = "checked-in";

    public static final String CHECKED_OUT = "checked-out";
}
