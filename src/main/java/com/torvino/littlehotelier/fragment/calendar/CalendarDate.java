/*
 * Holds a single public, mutable Date field that stays null until a caller sets it.
 */
package com.torvino.littlehotelier.fragment.calendar;

import java.util.Date;

public class CalendarDate {
    public Date date;
}
