/*
 * Runs a two-step booking screen. The user picks check-in and check-out days on a
 * MaterialCalendarView, the range is sent to the API to list available room types, and rooms
 * picked in an AddRoomReservationDialog are collected into a list whose price the server
 * recalculates after each change. State is shared through ReservationManager's static fields:
 * getIntentData copies its reservation, dates, added rooms and extras into this activity on
 * creation, on a new intent and on return from the detail screen. mRoomTypeMap records the room
 * ids already taken per room type so a room is not added twice. Row remove and edit requests
 * arrive as ReservationRoomActionEvent objects on the EventBus.
 */
package com.torvino.littlehotelier.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.RoomTypeAdapter;
import com.torvino.littlehotelier.decorators.EndDateDecorator;
import com.torvino.littlehotelier.decorators.MiddleDayDecorator;
import com.torvino.littlehotelier.decorators.SingleDateDecorator;
import com.torvino.littlehotelier.decorators.StartDateDecorator;
import com.torvino.littlehotelier.decorators.TodayDecorator;
import com.torvino.littlehotelier.event.ReservationRoomActionEvent;
import com.torvino.littlehotelier.manager.ReservationManager;
import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.body.CalculateReservationBody;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.roomtype.RatePlan;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.ReservationUtil;
import com.torvino.littlehotelier.util.ScreenUtils;
import com.torvino.littlehotelier.widget.AddRoomReservationDialog;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSelectedListener itself, so each calendar tap arrives in onDateSelected once
 * onCreate has registered this activity with the widget.
 */
public class CreateReservationActivity extends BaseActivity implements OnDateSelectedListener {
    private static final String TAG = CreateReservationActivity.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_room_type_avail)
    View mLayoutRoomTypeAvail;
    @BindView(R.id.layout_no_room_available)
    View mLayoutNoRoomAvailable;
    @BindView(R.id.layout_select_date_calendar)
    View mLayoutSelectDate;
    @BindView(R.id.layout_create_reservation)
    View mLayoutTotalReservation;
    @BindView(R.id.tvTabTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_create_reservation)
    TextView mCreateReservation;
    @BindView(R.id.iv_up_topbar)
    ImageView mImgUpTopBar;
    private LinearLayoutManager mLayoutManager;
    /**
     * Built once in setUpRecyclerView. Later room type data reaches it through setRoomTypeList
     * rather than through a new adapter.
     */
    RoomTypeAdapter mRoomTypeAdapter;
    /**
     * Null until the first successful room type response. toggleCalendarAndRoomTypeList shows the
     * no-room layout whenever this is null or empty.
     */
    ArrayList<ReservationRoomType> mRoomTypeList;
    /**
     * Rooms from the last per-room-type availability call. Both date boxes clear it, because a new
     * date range makes those rooms stale.
     */
    ArrayList<Room> mCurrentListRoom;

    /**
     * Select Date Calendar variables
     */
    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    /**
     * Kept as a field because every removeDecorators call in decorateCalendar drops it, and
     * decorateCalendar must re-add it with the current range.
     */
    private final TodayDecorator todayDecorator = new TodayDecorator();
    /**
     * True while the next calendar tap sets check-in. onDateSelected flips it to false after a
     * valid check-in, and only the two date boxes set it again.
     */
    private boolean isSelectStartDate = true;
    /**
     * Both dates stay null until chosen, or until they are loaded from
     * ReservationManager.mReservation. They may fall on the same day, and neither is reset when a
     * box is tapped.
     */
    Date mStartDate;
    Date mEndDate;
    @BindView(R.id.btnSeeResult)
    FrameLayout btnSeeResult;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvSelectDateTitle)
    TextView tvSelectDateTitle;
    @BindView(R.id.iconCalStart)
    AwesomeFontTextView tvIconCalStart;
    @BindView(R.id.layoutSelectStart)
    LinearLayout layoutSelectStart;
    @BindView(R.id.layoutSelectText)
    LinearLayout layoutSelectText;
    @BindView(R.id.iconCalEnd)
    AwesomeFontTextView tvIconCalEnd;
    @BindView(R.id.layoutSelectEnd)
    LinearLayout layoutSelectEnd;
    @BindView(R.id.tv_month_label)
    TextView mTvMonthLabel;
    @BindView(R.id.btn_prev_month)
    View mBtnPrevMonth;
    @BindView(R.id.btn_next_month)
    View mBtnNextMonth;

    /**
     * getIntentData replaces this list with ReservationManager's list reference, so adds, removes
     * and clears here act on the manager's list too. reindexAddedReservationRoomType keeps each
     * entry's itemIndex equal to its position.
     */
    ArrayList<ReservationRoomType> mListAddedReservationRoomType = new ArrayList<>();
    /**
     * Replaced by ReservationManager.mListAddedExtra in getIntentData. Here it only feeds the
     * price calculation body and ReservationManager.setData.
     */
    ArrayList<ReservationExtra> mListAddedExtra = new ArrayList<>();
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_number)
    TextView mTvNumAddedRoom;
    /**
     * Default-locale formatters used only by getMonthTitle, to split a date into year text and a
     * two-digit month.
     */
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    /**
     * Maps a room type key to the room ids already added under it. getIntentData and the room
     * lookup key by getRoomTypeId and fall back to getId, while onAddRoom and the remove branch of
     * onEvent key by getId.
     */
    HashMap<Long, ArrayList<Long>> mRoomTypeMap = new HashMap<>();
    /**
     * Set back to null before each room lookup, so only the dialog built from that lookup's
     * response can be shown.
     */
    AddRoomReservationDialog mAddRoomReservationDialog;
    /**
     * Property id of the saved hotel role, as a string. It is the first argument of every API call
     * in this screen and stays null if no hotel was saved.
     */
    private String mRoleId;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    /**
     * Comes from ReservationManager, and each successful calculate response replaces it. Whether
     * its id is null decides which available-room call is made.
     */
    Reservation mCalculatedReservation;
    Gson mGson;
    /**
     * Currency from the saved role, used by the adapter and for formatting the total. It is null
     * when no role was decoded.
     */
    private Currency mCurrency;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reservation);
        // Binding must come before any use of an @BindView field, and every later step here
        // touches one.
        ButterKnife.bind(this);
        mGson = new Gson();
        // Must run before setUpRecyclerView so the adapter receives mCurrency. Called later, the
        // adapter would keep a null currency.
        getPresetData();
        // The screen opens on the calendar. The room type list stays hidden until an availability
        // response arrives.
        mLayoutSelectDate.setVisibility(View.VISIBLE);
        mLayoutRoomTypeAvail.setVisibility(View.GONE);

        widget.setOnDateChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        // Tile width comes from a screen-size helper, and the height is a fixed 40dp converted to
        // pixels.
        widget.setTileWidth(ScreenUtils.getCreateReservationTileWidth(this));
        widget.setTileHeight(ScreenUtils.convertDpToPx(this, 40));
        widget.setTitleFormatter(new MonthArrayTitleFormatter(this.getResources().getTextArray(R.array.month_names)));
        widget.setWeekDayFormatter(new WeekDayFormatter() {
            @Override
            public CharSequence format(int dayOfWeek) {
                return DateTimeUtils.getWeekDayName(dayOfWeek, CreateReservationActivity.this);
            }
        });
        // The widget's own title bar is hidden on the next line, so this separate label is set
        // here and kept in sync by the month listener below.
        mTvMonthLabel.setText(getMonthTitle(widget.getCurrentDate().getDate()));
        widget.setTopbarVisible(false);

        widget.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                mTvMonthLabel.setText(getMonthTitle(widget.getCurrentDate().getDate()));
            }
        });

        // Marks the current day as the widget's selected date. mStartDate is not set by this step.
        Calendar instance = Calendar.getInstance();
        widget.setSelectedDate(instance.getTime());
        widget.addDecorator(todayDecorator);

        // setUpRecyclerView has to come before getIntentData, because getIntentData calls
        // mRoomTypeAdapter.setAddedReservationRoomType and would fail on a null adapter.
        toggleSelectBox(true);
        setUpRecyclerView();
        getIntentData();
        // Calls onSaveRoomType only when the manager already holds added rooms. onBackClick and
        // onBackPressed both call the matching onRestoreRoomType.
        if (ReservationManager.mListAddedReservationRoomType != null && ReservationManager.mListAddedReservationRoomType.size() > 0) {
            ReservationManager.onSaveRoomType();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so onEvent handles row actions only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent's extras are not read. The refresh comes entirely from
        // ReservationManager's static state.
        getIntentData();
    }

    /**
     * For a date in month "03", parseInt gives 3, DateTimeUtils supplies that month's name, and
     * the year text is appended after a space.
     */
    private String getMonthTitle(Date date) {
        String year = yearFormat.format(date);
        return DateTimeUtils.getMonthName(Integer.parseInt(monthFormat.format(date)), this) + " " + year;
    }

    private void setUpRecyclerView() {
        // mRoomTypeList is still null at this point. The list reaches the adapter later in
        // getRoomTypeAvailable_Network.
        mRoomTypeAdapter = new RoomTypeAdapter(mRoomTypeList, this);
        mRoomTypeAdapter.setOnClickItemListener(mOnClickItemListener);
        mRoomTypeAdapter.setAddedReservationRoomType(mListAddedReservationRoomType);
        mRoomTypeAdapter.setCurrency(mCurrency);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mRoomTypeAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    /**
     * Reads ReservationManager's static fields, not an Intent. It sets the labels for edit or
     * create mode, takes the reservation and its dates, aliases the room and extra lists, asks for
     * room types (skipped unless both dates exist), refreshes the date labels and decorators, then
     * rebuilds mRoomTypeMap and the totals.
     */
    private void getIntentData() {
        if (ReservationManager.isEditBooking) {
            mCreateReservation.setText(R.string.string_continue);
            mTvTitle.setText(R.string.string_update_a_reservation);
            mTvTopTitle.setText(R.string.string_update_a_reservation);
            mImgUpTopBar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        } else {
            mCreateReservation.setText(R.string.string_create_reservation_title);
            mTvTitle.setText(R.string.string_create_a_reservation);
            mTvTopTitle.setText(R.string.string_create_a_reservation);
            mImgUpTopBar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_btn));
        }

        // When the manager holds no reservation, mCalculatedReservation becomes null but the dates
        // chosen earlier are kept.
        mCalculatedReservation = ReservationManager.mReservation;
        if (ReservationManager.mReservation != null) {
            mStartDate = DateTimeUtils.getDateFromString(mCalculatedReservation.getCheckInDate());
            mEndDate = DateTimeUtils.getDateFromString(mCalculatedReservation.getCheckOutDate());
        }
        // Reference assignment, so this screen and the manager share one list. The adapter is
        // pointed at the same list object.
        mListAddedReservationRoomType = ReservationManager.mListAddedReservationRoomType;
        mRoomTypeAdapter.setAddedReservationRoomType(mListAddedReservationRoomType);
        mListAddedExtra = ReservationManager.mListAddedExtra;
        getRoomTypeAvailable_Network();
        displaySelectStatus();
        decorateCalendar();

        // Rebuilt from scratch. For example, entries (type 5, room 11), (type 5, room 12) and
        // (type 7, room 20) give {5:[11,12], 7:[20]}. The key is getRoomTypeId, or getId when that
        // is null.
        mRoomTypeMap.clear();
        if (mListAddedReservationRoomType != null && mListAddedReservationRoomType.size() > 0) {
            mLayoutTotalReservation.setVisibility(View.VISIBLE);
            for (ReservationRoomType reservationRoomType : mListAddedReservationRoomType) {
                Long key;
                if (reservationRoomType.getRoomTypeId() != null) {
                    key = reservationRoomType.getRoomTypeId();
                } else {
                    key = reservationRoomType.getId();
                }
                if (!mRoomTypeMap.containsKey(key)) {
                    ArrayList<Long> roomIds = new ArrayList<>();
                    roomIds.add(reservationRoomType.getRoomId());
                    mRoomTypeMap.put(key, roomIds);
                } else {
                    mRoomTypeMap.get(key).add(reservationRoomType.getRoomId());
                }
            }
        } else {
            mLayoutTotalReservation.setVisibility(View.GONE);
        }
        if (mCalculatedReservation != null) {
            // The count comes from the calculated reservation's room types, not from the added
            // list. The total is written only when totals exist and the total text is non-empty.
            mTvNumAddedRoom.setText(String.valueOf(mCalculatedReservation.getReservationRoomTypes().size()));
            if (mCalculatedReservation.getTotals() != null && !TextUtils.isEmpty(mCalculatedReservation.getTotals().getTotal())) {
                mTvTotalMoney.setText(CurrencyUtils.getCurrencyMoneyString(mCalculatedReservation.getTotals().getTotal(), mCurrency));
            }
        }
    }

    /**
     * The saved selected-hotel string is decoded by Base64Util into a Role. If the string is empty
     * or the decode gives null, mRoleId and mCurrency stay null. Otherwise both are also copied
     * into LittleHotelierApp's static fields.
     */
    private void getPresetData() {
        Role role = null;
        String selectedHotel = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(selectedHotel)) {
            role = (Role) Base64Util.stringToObject(selectedHotel);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
                mCurrency = role.getCurrency();

                LittleHotelierApp.mRoleId = mRoleId;
                LittleHotelierApp.mCurrency = mCurrency;
            }
        }
    }

    @OnClick(R.id.btn_prev_month)
    public void onPrevMonth() {
        widget.goToPrevious();
    }

    @OnClick(R.id.btn_next_month)
    public void onNextMonth() {
        widget.goToNext();
    }

    @OnClick(R.id.btn_continue)
    public void onCreateReservationDetail() {
        if (ReservationManager.isEditBooking) {
            Intent returnIntent = new Intent();
            // In edit mode, the caller gets RESULT_OK with key_recalculate_reservation set to
            // true. The room and extra lists are already shared with the manager through
            // getIntentData.
            returnIntent.putExtra("key_recalculate_reservation", true);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            Intent intent = new Intent(this, CreateReservationDetailActivity.class);
            // For a new booking, the manager is filled before the detail screen starts. Request
            // code 1002 is the one onActivityResult responds to.
            ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mCalculatedReservation);
            startActivityForResult(intent, 1002);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onBackClick() {
        // Same restore as onBackPressed, pairing with the onSaveRoomType call made in onCreate.
        ReservationManager.onRestoreRoomType();
        finish();
    }

    @OnClick(R.id.layoutSelectStart)
    public void onSelectStartClick() {
        // The room records and fetched rooms are cleared because the range may change. The dates
        // themselves stay until a new tap replaces them.
        isSelectStartDate = true;
        if (mRoomTypeMap != null) {
            mRoomTypeMap.clear();
        }
        if (mCurrentListRoom != null) {
            mCurrentListRoom.clear();
        }
        toggleSelectBox(true);
        toggleCalendarAndRoomTypeList(true);
    }

    @OnClick(R.id.layoutSelectEnd)
    public void onSelectEndClick() {
        isSelectStartDate = false;
        if (mRoomTypeMap != null) {
            mRoomTypeMap.clear();
        }
        if (mCurrentListRoom != null) {
            mCurrentListRoom.clear();
        }
        // If the end box is tapped before any check-in, check-in defaults to the current time, and
        // the calendar is redecorated so that day shows as selected.
        if (mStartDate == null) {
            mStartDate = Calendar.getInstance().getTime();
            decorateCalendar();
        }
        toggleSelectBox(false);
        toggleCalendarAndRoomTypeList(true);
    }

    /**
     * The layout being shown becomes VISIBLE at once and fades to alpha 1. The other fades to 0
     * and turns GONE only in its end action, so it keeps its space during the fade. The empty end
     * actions do nothing.
     */
    private void toggleCalendarAndRoomTypeList(boolean isShowCalendar) {
        if (isShowCalendar) {
            mLayoutSelectDate.setVisibility(View.VISIBLE);
            mLayoutSelectDate.animate().alpha(1.0f)
                    .setDuration(getResources().getInteger(R.integer.fade_animation_duration))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
            mLayoutRoomTypeAvail.animate().alpha(0)
                    .setDuration(getResources().getInteger(R.integer.fade_animation_duration))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutRoomTypeAvail.setVisibility(View.GONE);
                        }
                    }).start();
        } else {
            mLayoutRoomTypeAvail.setVisibility(View.VISIBLE);
            // The no-room placeholder covers both a null list and an empty one.
            if (mRoomTypeList != null && mRoomTypeList.size() > 0) {
                mLayoutNoRoomAvailable.setVisibility(View.GONE);
            } else {
                mLayoutNoRoomAvailable.setVisibility(View.VISIBLE);
            }
            mLayoutRoomTypeAvail.animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.fade_animation_duration))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
            mLayoutSelectDate.animate().alpha(0).setDuration(getResources().getInteger(R.integer.fade_animation_duration))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutSelectDate.setVisibility(View.GONE);
                        }
                    }).start();
        }

    }

    /**
     * The parameter shadows the field and does not change it. This method only styles the two
     * boxes, and for the end box it defaults check-in to the current time first.
     */
    private void toggleSelectBox(boolean isSelectStartDate) {
        if (isSelectStartDate) {
            layoutSelectStart.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_active));
            tvIconCalStart.setTextColor(getResources().getColor(R.color.colorCalendarActive));

            layoutSelectEnd.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
            tvIconCalEnd.setTextColor(getResources().getColor(R.color.colorCalendarInactive));
        } else {
            if (mStartDate == null) {
                mStartDate = Calendar.getInstance().getTime();
            }
            displaySelectStatus();

            layoutSelectStart.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
            tvIconCalStart.setTextColor(getResources().getColor(R.color.colorCalendarInactive));

            layoutSelectEnd.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_active));
            tvIconCalEnd.setTextColor(getResources().getColor(R.color.colorCalendarActive));
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Example: with check-out on day 20, tapping day 25 for check-in gives
        // isEndDateBeforeStartDate(25, 20) true, so an error shows and nothing changes. Tapping
        // day 18 sets check-in and switches to check-out mode.
        if (isSelectStartDate) {
            if (mEndDate != null) {
                if (isEndDateBeforeStartDate(date.getDate(), mEndDate)) {
                    showErrorChooseDate();
                } else {
                    mStartDate = date.getDate();
                    isSelectStartDate = false;
                }
            } else {
                mStartDate = date.getDate();
                isSelectStartDate = false;
            }
        } else {
            // Continuing the example, with check-in on day 18, tapping day 15 for check-out is
            // refused. Tapping day 18 itself is accepted, but See result stays hidden because both
            // dates fall on the same day.
            if ((mStartDate != null && isEndDateBeforeStartDate(mStartDate, date.getDate()))) {
                showErrorChooseDate();
            } else {
                if (mStartDate == null) {
                    mStartDate = Calendar.getInstance().getTime();
                }
                mEndDate = date.getDate();
            }
        }
        // Once in check-out mode, the end box is restyled. Labels and decorations refresh after
        // every tap, even one refused with an error.
        if (!isSelectStartDate) {
            toggleSelectBox(false);
        }
        displaySelectStatus();
        decorateCalendar();
    }

    /**
     * Returns true when the first date falls on a later calendar day than the second, ignoring
     * time of day. Example: day 40 against day 35 of the same year gives true, day 2 of year Y+1
     * against day 300 of year Y gives true through the year check, and the same day gives false.
     */
    private boolean isEndDateBeforeStartDate(Date mStartDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mStartDate);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(endDate);

        if (cal.get(Calendar.YEAR) > currentCal.get(Calendar.YEAR)) {
            return true;
        }
        return cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) > currentCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Each label shows the formatted date or the select-date placeholder. The prompt title follows
     * isSelectStartDate.
     */
    private void displaySelectStatus() {
        if (mStartDate != null) {
            tvStartDate.setText(DateTimeUtils.getCreateReservationDateStr(mStartDate, this));
        } else {
            tvStartDate.setText(R.string.string_select_date);
        }

        if (mEndDate != null) {
            tvEndDate.setText(DateTimeUtils.getCreateReservationDateStr(mEndDate, this));
        } else {
            tvEndDate.setText(R.string.string_select_date);
        }

        // "See result" appears only once both dates are set and fall on different days.
        if (mStartDate != null && mEndDate != null && (isEndDateBeforeStartDate(mStartDate, mEndDate) || isEndDateBeforeStartDate(mEndDate, mStartDate))) {
            layoutSelectText.setVisibility(View.GONE);
            btnSeeResult.setVisibility(View.VISIBLE);
        } else {
            if (isSelectStartDate) {
                tvSelectDateTitle.setText(R.string.string_select_check_in_date);
            } else {
                tvSelectDateTitle.setText(R.string.string_select_check_out_date);
            }
            layoutSelectText.setVisibility(View.VISIBLE);
            btnSeeResult.setVisibility(View.GONE);
        }
    }

    /**
     * Range or single styling is chosen by exact Date comparison to the millisecond, unlike the
     * day-based isEndDateBeforeStartDate. Equal Date values get one SingleDateDecorator, and a
     * start with no end gets the same.
     */
    private void decorateCalendar() {
        if (mStartDate == null) {
            widget.removeDecorators();
            widget.invalidateDecorators();
        } else {
            if (mEndDate != null) {
                if (mStartDate.before(mEndDate) || mStartDate.after(mEndDate)) {
                    widget.removeDecorators();
                    StartDateDecorator startDecorator = new StartDateDecorator(this);
                    startDecorator.setDate(mStartDate);

                    EndDateDecorator endDecorator = new EndDateDecorator(this);
                    endDecorator.setDate(mEndDate);

                    MiddleDayDecorator middleDayDecorator = new MiddleDayDecorator(this);
                    middleDayDecorator.setStartEndDate(mStartDate, mEndDate);
                    widget.addDecorator(startDecorator);
                    widget.addDecorator(endDecorator);
                    widget.addDecorator(middleDayDecorator);
                } else {
                    widget.removeDecorators();
                    SingleDateDecorator singleDecorator = new SingleDateDecorator(this);
                    singleDecorator.setDate(mStartDate);
                    widget.addDecorator(singleDecorator);
                }

            } else {
                widget.removeDecorators();
                SingleDateDecorator singleDecorator = new SingleDateDecorator(this);
                singleDecorator.setDate(mStartDate);
                widget.addDecorator(singleDecorator);
            }
        }

        // removeDecorators above dropped the today decorator as well, so it is given the current
        // range (either end may be null) and added back before the redraw.
        todayDecorator.setStartEndDate(mStartDate, mEndDate);
        widget.addDecorators(todayDecorator);
        widget.invalidateDecorators();
    }

    @OnClick(R.id.btnSeeResult)
    public void onSeeAvailableRoomType() {
        // Rooms added for the old range are discarded. Because the list is shared, this also
        // empties ReservationManager's list, and the totals bar is hidden until a room is added
        // again.
        mListAddedReservationRoomType.clear();
        mRoomTypeAdapter.notifyDataSetChanged();
        getRoomTypeAvailable_Network();
        mLayoutTotalReservation.setVisibility(View.GONE);
    }

    RoomTypeAdapter.OnClickItemListener mOnClickItemListener = new RoomTypeAdapter.OnClickItemListener() {
        @Override
        public void onShowAddRoom(ReservationRoomType type, int ratePlanIndex, boolean isEdit) {
            // A row tap looks up rooms using the room type's getId as the id, in add mode (isEdit
            // false).
            getRoomAvailableRatePlan_Network(type, String.valueOf(type.getId()), ratePlanIndex, false);
        }
    };
    AddRoomReservationDialog.OnReservationDialogListener mOnReservationDialogListener = new AddRoomReservationDialog.OnReservationDialogListener() {
        @Override
        public void onAddRoom(ReservationRoomType reservationRoomType, boolean isEdit) {
            mLayoutTotalReservation.setVisibility(View.VISIBLE);
            // The duplicate check uses the getId key. Example: with {5:[11]}, adding type id 5
            // with room 11 shows an error and adds nothing, while room 12 is appended, reindexed
            // and priced, and the map becomes {5:[11,12]}.
            if (mRoomTypeMap.get(reservationRoomType.getId()) != null && mRoomTypeMap.get(reservationRoomType.getId()).contains(reservationRoomType.getRoomId())) {
                showErrorMessage(getResources().getText(R.string.string_you_are_already_added_room).toString());
            } else {
                mListAddedReservationRoomType.add(reservationRoomType);
                reindexAddedReservationRoomType();
                // The price request runs asynchronously. The list, adapter and map below are
                // updated right away, without waiting for it.
                calculateReservation_Network();
                mRoomTypeAdapter.notifyDataSetChanged();

                if (mRoomTypeMap.containsKey(reservationRoomType.getId())) {
                    mRoomTypeMap.get(reservationRoomType.getId()).add(reservationRoomType.getRoomId());
                } else {
                    ArrayList<Long> listAddedRoom = new ArrayList<>();
                    listAddedRoom.add(reservationRoomType.getRoomId());
                    mRoomTypeMap.put(reservationRoomType.getId(), listAddedRoom);
                }
            }
            // Visibility is recomputed from the list after either branch, overriding the VISIBLE
            // set at the start.
            if (mListAddedReservationRoomType != null && mListAddedReservationRoomType.size() > 0) {
                mLayoutTotalReservation.setVisibility(View.VISIBLE);
            } else {
                mLayoutTotalReservation.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEditRoom(ReservationRoomType editedRoomType, ReservationRoomType originalRoomType, boolean isEdit) {
            // On success the matched entry is updated in place, so the adapter only needs a
            // refresh and the price is requested again.
            if (replaceEditedRoom(editedRoomType, originalRoomType)) {
                calculateReservation_Network();
                mRoomTypeAdapter.notifyDataSetChanged();
            } else {
                showErrorMessage(getResources().getText(R.string.string_you_are_already_added_room).toString());
            }

            if (mListAddedReservationRoomType != null && mListAddedReservationRoomType.size() > 0) {
                mLayoutTotalReservation.setVisibility(View.VISIBLE);
            } else {
                mLayoutTotalReservation.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps itemIndex equal to list position, which replaceEditedRoom and
     * hasDuplicatedRoomForRoomType rely on. Example: removing the middle of three entries moves
     * the old index 2 to 1.
     */
    private void reindexAddedReservationRoomType() {
        for (int i = 0; i < mListAddedReservationRoomType.size(); i++) {
            mListAddedReservationRoomType.get(i).itemIndex = i;
        }
    }

    /**
     * Only the position equal to editedRoomType.itemIndex is examined. It returns false when
     * another entry already holds the room, or when itemIndex is outside 0..size-1 and the loop
     * ends with isSuccess still false. copyFieldFrom updates the existing entry, so the list keeps
     * the same object.
     */
    private boolean replaceEditedRoom(ReservationRoomType editedRoomType, ReservationRoomType originalRoomType) {
        int listSize = mListAddedReservationRoomType.size();
        boolean isSuccess = false;
        for (int i = 0; i < listSize; i++) {
            if (i == editedRoomType.itemIndex) {
                boolean isDuplicatedRoom = hasDuplicatedRoomForRoomType(mListAddedReservationRoomType, editedRoomType);
                if (isDuplicatedRoom) {
                    return false;
                } else {
                    mListAddedReservationRoomType.get(i).copyFieldFrom(editedRoomType);
                    return true;
                }

            }

        }
        return isSuccess;
    }

    /**
     * Skips the edited position. A duplicate is another entry with the same non-null room id and
     * either the same non-null getRoomTypeId or, failing that, the same non-null getId. Example:
     * entries (id 5, room 11) and (id 5, room 12), editing index 1 to room 11, gives true. A null
     * or empty list gives false.
     */
    private boolean hasDuplicatedRoomForRoomType(ArrayList<ReservationRoomType> reservationRoomTypes, ReservationRoomType editedRoomType) {

        if (reservationRoomTypes != null && reservationRoomTypes.size() > 0) {
            int size = reservationRoomTypes.size();
            for (int i = 0; i < size; i++) {
                if (i != editedRoomType.itemIndex) {
                    if (reservationRoomTypes.get(i).getRoomId() != null && reservationRoomTypes.get(i).getRoomId().equals(editedRoomType.getRoomId())) {
                        if (reservationRoomTypes.get(i).getRoomTypeId() != null && editedRoomType.getRoomTypeId() != null && reservationRoomTypes.get(i).getRoomTypeId().equals(editedRoomType.getRoomTypeId())) {
                            return true;
                        } else if (reservationRoomTypes.get(i).getId() != null && editedRoomType.getId() != null && reservationRoomTypes.get(i).getId().equals(editedRoomType.getId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean isAlreadyAddedRoom(ReservationRoomType addedRoom) {
        for (int j = 0; j < mListAddedReservationRoomType.size(); j++) {
            if (mListAddedReservationRoomType.get(j).getId().equals(addedRoom.getId())) {
                if (mListAddedReservationRoomType.get(j).getSelectedRoom().getId().equals(addedRoom.getRoomId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void calculateReservation_Network() {
        buildProgressDialog();
        showLoadingProgress();

        CalculateReservationBody reservationBody;
        // The fuller builder, taking the current reservation, extras and a false flag, is used
        // only when both the reservation and the extras list exist. Otherwise the body is built
        // from the added rooms and the dates alone.
        if (mCalculatedReservation != null && mListAddedExtra != null) {
            reservationBody = ReservationUtil.createCalReservationBody(mCalculatedReservation,
                    mListAddedReservationRoomType,
                    mListAddedExtra,
                    mStartDate,
                    mEndDate, false);
        } else {
            reservationBody = ReservationUtil.createCalReservationBody(mListAddedReservationRoomType,
                    mStartDate,
                    mEndDate);
        }
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "calculate_price");
        apiService.calculateReservation(mRoleId, reservationBody, CurrencyUtils.currentSelectedLocale())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // The parsed reservation replaces the previous one, then local rate
                            // plans and room type ids are merged in before the count and total are
                            // shown.
                            mCalculatedReservation = DataParser.getCalculatedReservation(response.body());
                            addInfor2CalculatedReservation(mCalculatedReservation);
                            mTvNumAddedRoom.setText(String.valueOf(mCalculatedReservation.getReservationRoomTypes().size()));
                            mTvTotalMoney.setText(CurrencyUtils.getCurrencyMoneyString(mCalculatedReservation.getTotals().getTotal(), mCurrency));
                        }
                        // An unsuccessful response or a failure leaves the previous reservation,
                        // count and total in place and only hides the progress dialog.
                        hideLoadingProgress();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        hideLoadingProgress();
                    }
                });
    }

    /**
     * Of the nested loops only the pairs with i equal to j act, so server entry i is matched with
     * added entry i by position. Example: added [A, B (manual rate), C] with three server entries
     * means entries 0 and 2 get A's and C's rate plan and getId as room type id, and entry 1 keeps
     * the server's values.
     */
    public void addInfor2CalculatedReservation(Reservation calculatedReservation) {
        int size = calculatedReservation.getReservationRoomTypes() != null ? calculatedReservation.getReservationRoomTypes().size() : 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < mListAddedReservationRoomType.size(); j++) {
                if (!mListAddedReservationRoomType.get(j).isManualRate()) {
                    if (i == j) {
                        calculatedReservation.getReservationRoomTypes().get(i).setRatePlan((RatePlan) DeepCopy.copy(mListAddedReservationRoomType.get(j).getSelectedRatePlan()));
                        calculatedReservation.getReservationRoomTypes().get(i).setRoomTypeId((Long) DeepCopy.copy(mListAddedReservationRoomType.get(j).getId()));
                    }


                }
            }
        }
    }

    /**
     * The id argument is the room type id as text, sent with the formatted check-in and check-out.
     * A successful non-empty result opens the add/edit dialog with the fetched rooms,
     * ratePlanIndex and isEdit. An empty result or HTTP error shows a message, and a failure only
     * hides progress.
     */
    private void getRoomAvailableRatePlan_Network(final ReservationRoomType reservationRoomType, String id, final int ratePlanIndex, final boolean isEdit) {
        buildProgressDialog();
        showLoadingProgress();
        mAddRoomReservationDialog = null;

        Call<String> call;
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_rooms_available_for_room_type");
        // A reservation not yet saved (no id) sends the locale as the last argument; an existing
        // one also sends its id as reservation_id, so its own rooms count as free.
        if (mCalculatedReservation == null || mCalculatedReservation.getId() == null) {
            call = apiService.getAvailableRooms(mRoleId, id,
                    DateTimeUtils.getDateString(mStartDate), DateTimeUtils.getDateString(mEndDate), CurrencyUtils.currentSelectedLocale());
        } else {
            call = apiService.getAvailableRooms(mRoleId, id,
                    DateTimeUtils.getDateString(mStartDate), DateTimeUtils.getDateString(mEndDate), String.valueOf(mCalculatedReservation.getId()), CurrencyUtils.currentSelectedLocale());
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mCurrentListRoom = DataParser.parseRoomList(response.body());
                    // The entry's own room list is replaced by the DeepCopy.copy result even when
                    // the response is empty.
                    reservationRoomType.getRooms().clear();
                    reservationRoomType.getRooms().addAll((Collection<Room>) DeepCopy.copy(mCurrentListRoom));
                    if (mCurrentListRoom == null || mCurrentListRoom.size() == 0) {
                        showErrorMessage(getResources().getText(R.string.string_no_room_available_for_room_type).toString());
                    } else {
                        mAddRoomReservationDialog = new AddRoomReservationDialog(CreateReservationActivity.this, reservationRoomType, mCurrentListRoom, isEdit, ratePlanIndex);
                        mAddRoomReservationDialog.setOnReservationDialogListener(mOnReservationDialogListener);
                        Long key;
                        if (reservationRoomType.getRoomTypeId() != null) {
                            key = reservationRoomType.getRoomTypeId();
                        } else {
                            key = reservationRoomType.getId();
                        }
                        // Example: with map {5:[11,12]} and key 5, the dialog receives [11,12]. A
                        // key with no entry passes null.
                        mAddRoomReservationDialog.setUsedListRoomId(mRoomTypeMap.get(key));
                    }
                } else {
                    showErrorMessage(getResources().getText(R.string.string_no_room_available_for_room_type).toString());
                }
                // Because the dialog was set to null at the start, an error response shows nothing
                // here.
                if (mAddRoomReservationDialog != null)
                    mAddRoomReservationDialog.show();
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });

    }

    private void getRoomTypeAvailable_Network() {
        // Both dates are needed, and the request sends check-in plus a night count rather than
        // check-out.
        if (mStartDate == null || mEndDate == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(mStartDate);

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(mEndDate);
        // The absolute value keeps the count positive whatever the order of the two dates. For
        // example, a daysBetween result of -3 is sent as "3".
        int nights = Math.abs(DateTimeUtils.daysBetween(cal, currentCal));

        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_rooms_available_for_room_type");
        apiService.getAvailableRoomType(mRoleId, DateTimeUtils.getDateString(mStartDate), String.valueOf(nights), CurrencyUtils.currentSelectedLocale())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            mRoomTypeList = DataParser.parseRoomTypeList(response.body());
                            mRoomTypeAdapter.setRoomTypeList(mRoomTypeList);
                            // Only a successful response switches to the room type list. An HTTP
                            // error leaves the current view, and a failure explicitly returns to
                            // the calendar.
                            toggleCalendarAndRoomTypeList(false);
                        }
                        hideLoadingProgress();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        toggleCalendarAndRoomTypeList(true);
                        hideLoadingProgress();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationRoomActionEvent event) {
        // action 1 removes the room, any other action edits it
        if (event.action == 1) {
            // Removal uses the list's equality lookup and then reindexes, so the remaining
            // itemIndex values match positions again.
            mListAddedReservationRoomType.remove(event.reservationRoomType);
            reindexAddedReservationRoomType();
            // Drops this entry's room id from the used-room ids recorded under its getId().
            ArrayList<Long> usedRoomIds = mRoomTypeMap.get(event.reservationRoomType.getId());
            if (usedRoomIds != null) {
                // The argument is a Long, so ArrayList.remove(Object) runs and drops the first
                // equal room id rather than an element at an index.
                usedRoomIds.remove(event.reservationRoomType.getRoomId());
            }
            mRoomTypeAdapter.setAddedReservationRoomType(mListAddedReservationRoomType);
            mRoomTypeAdapter.notifyDataSetChanged();
            if (mListAddedReservationRoomType == null || mListAddedReservationRoomType.size() == 0) {
                mLayoutTotalReservation.setVisibility(View.GONE);
            } else {
                mLayoutTotalReservation.setVisibility(View.VISIBLE);
                // The price is recalculated only while rooms remain. With none left, the totals
                // bar is hidden and no request is made.
                calculateReservation_Network();
            }
        } else {
            Long key;
            if (event.reservationRoomType.getRoomTypeId() != null) {
                key = event.reservationRoomType.getRoomTypeId();
            } else {
                key = event.reservationRoomType.getId();
            }
            // An edit looks rooms up by getRoomTypeId, falling back to getId, and passes the
            // entry's stored ratePlanIndex with isEdit true.
            getRoomAvailableRatePlan_Network(event.reservationRoomType, String.valueOf(key), event.reservationRoomType.ratePlanIndex, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1002 reloads the manager's state and requests a fresh
        // price for it.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            getIntentData();
            calculateReservation_Network();
        }
    }

    private boolean containsItem(ReservationRoomType reservationRoomType) {
        for (int i = 0; i < mCalculatedReservation.getReservationRoomTypes().size(); i++) {
            if (mCalculatedReservation.getReservationRoomTypes().get(i).getRoomTypeId().equals(reservationRoomType.getId())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Restores the manager's room types before the default back handling, as the cancel button
        // does.
        ReservationManager.onRestoreRoomType();
        super.onBackPressed();
    }

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        // The four notification extras are copied into the dialog's arguments under the same keys.
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("message");

        Bundle data = new Bundle();
        data.putString("key_notification_property_id", propertyId);
        data.putString("key_notification_reservation_id", reservationId);
        data.putString("title", title);
        data.putString("message", content);
        FullScreenDialog fragment = new FullScreenDialog();
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any dialog already under the tag is removed in the same transaction that shows the new
        // one, so a new notification replaces it instead of stacking.
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            transaction.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }
        fragment.show(transaction, "FullScreenDialog");
    }
}
