package com.torvino.littlehotelier.event;

import java.util.Date;

/**
 * Posted (sticky) when the dashboard's day changes.
 */
public class SelectedDateEvent {

    public Date date;

    public SelectedDateEvent(Date date) {
        this.date = date;
    }
}
