/*
 * Shows a strip of dates, one row per Date, each with a weekday abbreviation and a day-month-year
 * line, and reports taps by position. The formatting locale is read from a saved preference on
 * every bind. getPositionFromDate and getDateFromPosition map between a calendar day and an index,
 * and both fall back to the middle of the list when no match or index exists.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.HotelViewHolder> {
    private List<Date> dateList;
    private Context mContext;

    public interface OnClickItemListener {
        void onClick(int position);
    }

    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public DateAdapter(List<Date> dateList, Context mContext) {
        this.dateList = dateList;
        this.mContext = mContext;
    }

    @Override
    public DateAdapter.HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_horizontal_date_item, parent, false);

        return new HotelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HotelViewHolder holder, final int position) {
        Date date = dateList.get(position);
        String dayWeek;
        String dayMonth;
        // Starts from a locale built from a fixed code; a non-empty saved locale string replaces
        // it and is used as the language only.
        Locale locale = new Locale("au", "");
        String localeString = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localeString)) {
            locale = new Locale(localeString);
        }
        // The formatters are built on each bind, so each row uses the preference value current at
        // that moment.
        SimpleDateFormat simpleDateFormatWeekEEE = new SimpleDateFormat("EEE", locale);
        SimpleDateFormat simpleDateFormatDateD = new SimpleDateFormat("d", locale);
        SimpleDateFormat simpleDateFormatDateY = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat simpleDateFormatDateM = new SimpleDateFormat("MM", locale);
        String dayStr = simpleDateFormatDateD.format(date);
        String yearStr = simpleDateFormatDateY.format(date);
        // Month text comes from DateTimeUtils rather than the locale: "MM" gives "03", which
        // parses to 3, so for day 5 the line reads "5 " + getMonthName(3) + " " + the four-digit
        // year.
        String monthStr = DateTimeUtils.getMonthName(Integer.parseInt(simpleDateFormatDateM.format(date)), mContext);
        dayMonth = dayStr + " " + monthStr + " " + yearStr;
        dayWeek = simpleDateFormatWeekEEE.format(date);
        holder.dayWeekTitle.setText(dayWeek);
        holder.dayMonthTitle.setText(dayMonth);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dateList == null ? 0 : dateList.size();
    }

    /**
     * ViewHolder class
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        public TextView dayWeekTitle;
        public TextView dayMonthTitle;
        public LinearLayout dateCalendarContainer;

        public HotelViewHolder(View view) {
            super(view);
            dateCalendarContainer = itemView.findViewById(R.id.date_calendar_container);
            ViewGroup.LayoutParams layoutParams = dateCalendarContainer.getLayoutParams();
            // Each row container gets half the screen width, e.g. 540 px on a 1080 px screen; the
            // params object is changed in place.
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 2;
            dayWeekTitle = view.findViewById(R.id.dayWeekTitle);
            dayMonthTitle = view.findViewById(R.id.dayMonthTitle);
        }
    }

    /**
     * Compares year, month and day in the default Calendar, ignoring time of day, and returns the
     * first matching index. With no match it returns size / 2, e.g. 3 for seven dates and 0 for an
     * empty list.
     */
    public int getPositionFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar currentCal;
        for (int i = 0; i < dateList.size(); i++) {
            currentCal = Calendar.getInstance();
            currentCal.setTime(dateList.get(i));
            if (c.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)
                    && c.get(Calendar.DATE) == currentCal.get(Calendar.DATE)) {
                return i;
            }
        }
        return dateList.size() / 2;
    }

    /**
     * An index at or past the end yields the middle date, e.g. position 9 among seven dates gives
     * index 3. The list must hold at least one date, and a negative position goes straight to get.
     */
    public Date getDateFromPosition(int position) {
        if (dateList.size() > position) {
            return dateList.get(position);
        } else {
            return dateList.get(dateList.size() / 2);
        }
    }
}
