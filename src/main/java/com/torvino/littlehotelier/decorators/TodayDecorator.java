/*
 * Bolds and colours today's date unless today lies within the stored stay. setStartEndDate stores
 * the stay, and shouldDecorate checks today against it.
 */
package com.torvino.littlehotelier.decorators;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Shows today in bold and in colour, unless today is one of the chosen stay's days, which the
 * stay's decorators mark.
 */
public class TodayDecorator implements DayViewDecorator {

    private static final int TODAY_COLOR = Color.rgb(0x00, 0x7A, 0xC2);

    private CalendarDay start;
    private CalendarDay end;

    public void setStartEndDate(Date start, Date end) {
        this.start = start == null ? null : CalendarDay.from(start);
        // A null end makes the stay the single day at start, and a null start leaves both ends
        // null.
        this.end = end == null ? this.start : CalendarDay.from(end);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if (!day.equals(CalendarDay.today())) {
            return false;
        }
        if (start == null) {
            return true;
        }
        // Orders the two ends and checks inclusively: for a stay from the 10th to the 12th, today
        // on the 12th falls inside and stays plain, while today on the 13th is decorated.
        CalendarDay first = start.isBefore(end) ? start : end;
        CalendarDay last = start.isBefore(end) ? end : start;
        return !day.isInRange(first, last);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(TODAY_COLOR));
    }
}
