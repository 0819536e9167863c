/*
 * Payment state values; StayThroughAdapter compares a reservation's status with PAID, ignoring
 * case.
 */
package com.torvino.littlehotelier.constant;

public class PaymentStatus {
    public static final String PAID = "paid";
    public static final String UNPAID = "unpaid";
    public static final String PARTIALLY_PAID = "partially_paid";
}
