/*
 * Fills one stored day with a fixed colour and white bold text. setDate stores the day, and the
 * calendar then asks shouldDecorate about each day it shows.
 */
package com.torvino.littlehotelier.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Marks the dashboard's chosen day on the month calendar.
 */
public class SelectedDayDecorator implements DayViewDecorator {

    /**
     * A constant rather than a resource, so it does not follow the app's colour resources or
     * themes.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x00, 0x7A, 0xC2);

    private CalendarDay day;

    public void setDate(Date date) {
        // null clears the selection, and no day then matches.
        this.day = date == null ? null : CalendarDay.from(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(this.day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(new ColorDrawable(SELECTED_COLOR));
        view.setBackgroundDrawable(new ColorDrawable(SELECTED_COLOR));
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
        view.addSpan(new StyleSpan(android.graphics.Typeface.BOLD));
    }
}
