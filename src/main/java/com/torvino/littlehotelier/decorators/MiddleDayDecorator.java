/*
 * Shades the days strictly between two stored days with the inactive colour. setStartEndDate
 * stores the pair and orders it, so shouldDecorate compares simply.
 */
package com.torvino.littlehotelier.decorators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.torvino.littlehotelier.R;

import java.util.Date;

/**
 * Shades the days between the check-in and check-out days of the chosen stay, in either order.
 */
public class MiddleDayDecorator implements DayViewDecorator {

    private final int color;
    private CalendarDay first;
    private CalendarDay last;

    public MiddleDayDecorator(Context context) {
        this.color = ContextCompat.getColor(context, R.color.colorCalendarInactive);
    }

    public void setStartEndDate(Date start, Date end) {
        CalendarDay a = CalendarDay.from(start);
        CalendarDay b = CalendarDay.from(end);
        // Accepts the dates in either order: a start on the 12th and an end on the 10th give first
        // = 10th and last = 12th. For the same day, both take that day.
        first = a.isBefore(b) ? a : b;
        last = a.isBefore(b) ? b : a;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Both ends are excluded, so that example shades only the 11th and a one-day pair shades
        // nothing. Before any call, first is null and nothing is shaded.
        return first != null && day.isAfter(first) && day.isBefore(last);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(new ColorDrawable(color));
    }
}
