package com.torvino.littlehotelier.model.data;

/**
 * A reservation in the day's stay-through list: the same fields as {@link ReservationEntity}.
 */
public class StayThrough extends ReservationEntity {
}
