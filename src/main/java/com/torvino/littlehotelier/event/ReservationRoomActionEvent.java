package com.torvino.littlehotelier.event;

import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;

/**
 * Posted by an added room of a reservation form: action 1 removes the room, any other edits the
 * room at position. activity tells which form posted it.
 */
public class ReservationRoomActionEvent {

    public ReservationRoomType reservationRoomType;
    public int action;
    public int activity;
    public int position;
}
