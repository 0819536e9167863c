/*
 * Tells the calendar to fill one stored day with the active colour and white text. The day is set
 * through setDate and compared with each day the calendar asks about.
 */
package com.torvino.littlehotelier.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.torvino.littlehotelier.R;

import java.util.Date;

/**
 * Marks the check-out day of the chosen stay on the calendar.
 */
public class EndDateDecorator implements DayViewDecorator {

    private final int color;
    private CalendarDay day;

    public EndDateDecorator(Context context) {
        // The colour is read once here, so it reflects the context's resources at construction
        // time.
        this.color = ContextCompat.getColor(context, R.color.colorCalendarActive);
    }

    public void setDate(Date date) {
        // null clears the day, and then no day matches, because equals with null is false.
        this.day = date == null ? null : CalendarDay.from(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(this.day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(new ColorDrawable(color));
        view.setBackgroundDrawable(new ColorDrawable(color));
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
