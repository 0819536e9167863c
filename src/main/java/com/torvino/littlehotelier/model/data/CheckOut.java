package com.torvino.littlehotelier.model.data;

/**
 * A reservation in the day's check-out list: the same fields as {@link ReservationEntity}.
 */
public class CheckOut extends ReservationEntity {
}
