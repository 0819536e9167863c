/*
 * Static helpers that convert between Date, Calendar and text. They parse and produce yyyy-MM-dd
 * and yyyy-MM-dd HH:mm:ss strings with SimpleDateFormat, and build "day month year" display
 * strings whose month name comes from string-array resources. The display methods share one locale
 * rule: the saved locale preference is used if set, otherwise Locale("au", "").
 * getdMMMyyDateStr(String) first parses its input through getDateFromString. Null or unparseable
 * input gives an empty string rather than an exception, except in getOfflineUpdateTime.
 */
package com.torvino.littlehotelier.util;

import android.content.Context;
import android.text.TextUtils;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Returns the number of calendar days from endDate to startDate, positive when startDate is
     * later. Both arguments are cloned because the loop below moves one of them back year by year.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        Calendar sDate = (Calendar) startDate.clone();
        Calendar eDate = (Calendar) endDate.clone();

        // Same year: a plain day-of-year difference, e.g. 10 March minus 1 March gives 9.
        if (sDate.get(Calendar.YEAR) == eDate.get(Calendar.YEAR)) {
            return sDate.get(Calendar.DAY_OF_YEAR) - eDate.get(Calendar.DAY_OF_YEAR);
        }

        // Keep sDate in the later year so the loop only ever steps backwards; swappedFactor
        // restores the sign at the end.
        int swappedFactor = 1;
        if (eDate.get(Calendar.YEAR) > sDate.get(Calendar.YEAR)) {
            Calendar swap = sDate;
            sDate = eDate;
            eDate = swap;
            swappedFactor = -1;
        }

        // Start with sDate's day of year, add the full length of each earlier year down to eDate's
        // year, then subtract eDate's day of year. Example: 2 Jan 2021 against 31 Dec 2020 gives 2
        // + 366 - 366 = 2.
        int toReturn = sDate.get(Calendar.DAY_OF_YEAR);
        while (sDate.get(Calendar.YEAR) > eDate.get(Calendar.YEAR)) {
            sDate.add(Calendar.YEAR, -1);
            // The length is read after stepping back, so each earlier year counts with its own
            // length, e.g. 366 for a leap year.
            toReturn += sDate.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        toReturn -= eDate.get(Calendar.DAY_OF_YEAR);
        return swappedFactor * toReturn;
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns null for null, empty or unparseable
     * text, so callers must check for null.
     */
    public static Date getDateFromString(String strDate) {

        if (TextUtils.isEmpty(strDate)) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            date = null;
        }

        return date;
    }

    /**
     * Inverse of getDateFromString; a null date gives an empty string.
     */
    public static String getDateString(Date date) {

        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * Builds "d MonthAbbr yyyy". Example: 5 March 2024 gives 5, the third abbreviated_month_names
     * entry and 2024, separated by spaces.
     */
    public static String getReservationDateStr(Date date, Context context) {
        if (date == null) {
            return "";
        }

        // A saved locale preference overrides the default. It only affects how the day and year
        // digits are formatted, because the month text comes from the context's resources.
        Locale locale = new Locale("au", "");
        String localStr = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localStr)) {
            locale = new Locale(localStr);
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("d", locale);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", locale);

        String day = dayFormat.format(date);
        String year = yearFormat.format(date);
        // The two-digit month is parsed back to an int so it can index the resource array through
        // getAbbreviatedMonthName.
        return day + " " + getAbbreviatedMonthName(Integer.parseInt(monthFormat.format(date)), context) + " " + year;
    }

    /**
     * Produces the same text as getReservationDateStr.
     */
    public static String getCreateReservationDateStr(Date date, Context context) {
        if (date == null) {
            return "";
        }

        Locale locale = new Locale("au", "");
        String localStr = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localStr)) {
            locale = new Locale(localStr);
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("d", locale);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", locale);

        String day = dayFormat.format(date);
        String year = yearFormat.format(date);
        return day + " " + getAbbreviatedMonthName(Integer.parseInt(monthFormat.format(date)), context) + " " + year;
    }

    /**
     * Same layout with a two-digit year, e.g. 2024 becomes 24.
     */
    public static String getdMMMyyDateStr(Date date, Context context) {
        if (date == null) {
            return "";
        }

        Locale locale = new Locale("au", "");
        String localStr = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localStr)) {
            locale = new Locale(localStr);
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("d", locale);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yy", locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", locale);

        String day = dayFormat.format(date);
        String year = yearFormat.format(date);
        return day + " " + getAbbreviatedMonthName(Integer.parseInt(monthFormat.format(date)), context) + " " + year;
    }

    /**
     * Takes yyyy-MM-dd text. Empty or unparseable input gives an empty string, and the year is
     * printed with four digits.
     */
    public static String getdMMMyyDateStr(String date, Context context) {

        Date selectedDate = getDateFromString(date);

        if (selectedDate == null) {
            return "";
        }

        Locale locale = new Locale("au", "");
        String localStr = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localStr)) {
            locale = new Locale(localStr);
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("d", locale);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", locale);

        String day = dayFormat.format(selectedDate);
        String year = yearFormat.format(selectedDate);
        return day + " " + getAbbreviatedMonthName(Integer.parseInt(monthFormat.format(selectedDate)), context) + " " + year;
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp as "h:mma dd/MM".
     */
    public static String getOfflineUpdateTime(String strDate) {

        if (TextUtils.isEmpty(strDate)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;

        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            // Unparseable text returns null, while empty text returns an empty string, so callers
            // see two different results.
            return null;
        }

        if (date == null) {
            return "";
        }

        // Example: 2024-03-05 14:07:00 becomes 2:07PM 05/03, with the AM/PM marker taken from the
        // default locale.
        sdf = new SimpleDateFormat("h:mma dd/MM");
        return sdf.format(date);
    }

    /**
     * Gives the current time in the yyyy-MM-dd HH:mm:ss layout that getOfflineUpdateTime parses.
     */
    public static String getCurrentOfflineDateStr() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Maps a 1-based month to its month_names entry. An out-of-range value such as 0 or 13 falls
     * back to the number itself as text.
     */
    public static String getMonthName(int month, Context context) {
        String monthName;
        try {
            monthName = context.getResources().getStringArray(R.array.month_names)[month - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            monthName = Integer.toString(month);
        }
        return monthName;
    }

    /**
     * Same lookup against abbreviated_month_names, used by every display method above.
     */
    private static String getAbbreviatedMonthName(int month, Context context) {
        String monthName;
        try {
            monthName = context.getResources().getStringArray(R.array.abbreviated_month_names)[month - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            monthName = Integer.toString(month);
        }
        return monthName;
    }

    /**
     * A 1-based lookup into abbreviated_week_day_names, with the same numeric fallback.
     */
    public static String getWeekDayName(int weekDay, Context context) {
        String weekDayName;
        try {
            weekDayName = context.getResources().getStringArray(R.array.abbreviated_week_day_names)[weekDay - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            weekDayName = Integer.toString(weekDay);
        }

        return weekDayName;
    }
}
