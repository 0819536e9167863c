package com.torvino.littlehotelier.event;

/**
 * Posted when the list of closed rooms is loaded, with how many rooms are closed.
 */
public class EventClosureRoom {

    public String numRoom;
}
