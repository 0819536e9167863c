/*
 * Shows one of four reservation lists (check-ins, check-outs, stay-throughs, closed rooms) for a
 * day picked on a horizontal date strip, with a bottom bar that switches between them. Intent
 * extras supply the starting tab, a dashboard summary, the strip position and the date, and the
 * selected hotel role is read from preferences. When the strip snaps to a new day, or a day is
 * picked in the popup calendar anchored to the centered day, the activity posts a sticky
 * SelectedDateEvent and fetches a new summary. That summary refreshes the tab counts and is posted
 * as a sticky DashboardEvent. On back, the strip position and the latest summary go back to the
 * caller as the result.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenchtose.tooltip.Tooltip;
import com.heapanalytics.android.internal.HeapInternal;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.DateAdapter;
import com.torvino.littlehotelier.decorators.SelectedDayDecorator;
import com.torvino.littlehotelier.decorators.TodayDecorator;
import com.torvino.littlehotelier.event.DashboardEvent;
import com.torvino.littlehotelier.event.EventClosureRoom;
import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.event.SelectedDateEvent;
import com.torvino.littlehotelier.fragment.ClosedRoomFragment;
import com.torvino.littlehotelier.fragment.ReservationFragment;
import com.torvino.littlehotelier.fragment.TabsFragment;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.response.DashboardResponse;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.receiver.NetworkChangeReceiver;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.NetworkUtil;
import com.torvino.littlehotelier.widget.CenterLayoutManager;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four bottom-bar layouts share this class as their click listener, and onClick tells them
 * apart by view id.
 */
public class TabFragmentActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Active icons indexed by tab position 0..3, in the order check-in, check-out, stay-through,
     * closed room. This is the same order as listBottomBarViews and fragments.
     */
    public static final int[] sListSelectedTabImg = {R.drawable.tab_check_in_active, R.drawable.tab_check_out_active,
            R.drawable.tab_stay_through_active, R.drawable.tab_closed_room_active};
    /**
     * Inactive icons with the same indexing as sListSelectedTabImg, used by changeColorIndicator
     * for every tab that is not selected.
     */
    public static final int[] sListUnSelectedTabImg = {R.drawable.tab_check_in_inactive, R.drawable.tab_check_out_inactive,
            R.drawable.tab_stay_through_inactive, R.drawable.tab_closed_room_inactive};
    /**
     * Total days on the strip. Integer division gives NUMBER_DATE / 2 = 500 days before today,
     * today itself, and 500 after, so today sits at index 500 of 1001.
     */
    private static final int NUMBER_DATE = 1001;
    /**
     * Decoded from preferences in getIntentData. While it is null, getDashboardInfo returns at
     * once, so date changes fetch nothing.
     */
    private Role mSelectedRole;
    /**
     * Summary counts for the current date. It starts from the intent, is replaced on each
     * successful fetch, and is handed back to the caller on back.
     */
    private DashboardResponse mDashboardResponse;

    @BindView(R.id.tv_num_check_in)
    TextView mTvNumCheckIns;

    @BindView(R.id.tvTabTitle)
    TextView tvTitle;

    /**
     * Optional listener told the tab index on each bottom-bar click; onClick checks it for null
     * first.
     */
    TabsFragment.OnClickTabListener onClickTabListener;

    @BindView(R.id.tv_num_check_out)
    TextView mTvNumCheckOuts;

    @BindView(R.id.tv_num_stay_through)
    TextView mTvNumStayThrough;

    @BindView(R.id.tv_num_closed_room)
    TextView mTvNumClosedRoom;

    /**
     * Shows the date string that the reservation fragments pass through mOnUpdateOfflineMode.
     */
    @BindView(R.id.tv_date_last_save)
    TextView mLastUpdateOfflineMode;

    /**
     * The three reservation fragments and the closed-room fragment are built once in initViews and
     * are the only instances placed into fragments.
     */
    ReservationFragment mCheckInFragment;
    ReservationFragment mCheckOutFragment;
    ReservationFragment mStayThroughFragment;
    ClosedRoomFragment mClosedRoomFragment;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Tab fragments by position. A slot stays null until its tab is first shown, and
     * addTabFragment uses that null to choose between adding and showing.
     */
    Fragment[] fragments = new Fragment[4];

    @BindView(R.id.layout_check_in )
    View mLayoutCheckIn;

    @BindView(R.id.layout_check_out )
    View mLayoutCheckOut;

    @BindView(R.id.layout_stay_through )
    View mLayoutStayThrough;

    @BindView(R.id.layout_closed_room )
    View mLayoutClosedRoom;

    @BindView(R.id.root)
    ViewGroup mRootView;

    @BindView(R.id.layout_device_offline )
    View mLayoutDeviceOffline;

    @BindView(R.id.tab_fragment_container)
    View layoutFragmentContainer;

    /**
     * Filled in initViews in tab order, so index i here matches the icon arrays and fragments.
     */
    ArrayList<View> listBottomBarViews = new ArrayList<>();
    DateAdapter mDateAdapter;
    /**
     * Created on first use and reused by every calendar popup; showSelectedDateDecorator moves it
     * to the new date.
     */
    SelectedDayDecorator mSelectedDayDecorator;
    CenterLayoutManager layoutManager;
    /**
     * View of the centered day, used as the popup anchor. While it is null, tapping the centered
     * day opens nothing.
     */
    private View mSnapView = null;
    /**
     * Adapter position of the snapped day, or -1 when the intent gave none, in which case
     * prepareDateScroller starts on today. The click listener compares against it to detect a tap
     * on the centered day.
     */
    private int mSnapPosition = -1;
    /**
     * Last position reported by the snap helper. It starts at -1 so the first idle snap always
     * counts as a change.
     */
    private int selectedDatePos = -1;
    /**
     * Current tab, 0..3, defaulting to the check-in tab.
     */
    private int selectedTabPos = 0;
    private int deltaScrollX = 0;
    @BindView(R.id.recycler_view_date)
    RecyclerView mRecyclerViewDate;
    /**
     * Stays null if the intent has no date extra, until the first snap sets it from the adapter.
     */
    private Date mSelectedDate;
    Tooltip mTooltipCalendar;

    private int tipSizeSmall;
    private int tipSizeRegular;
    private int tipRadius;
    private int tooltipPadding;
    private int tooltipSize;
    private int tooltipColor;
    /**
     * True until the first snap after launch, so placing the strip initially does not post an
     * event or start a fetch.
     */
    boolean isFirstLook = true;

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts only between onStart and onStop.
     */
    NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragment);
        // Binding must follow setContentView so the @BindView fields resolve. getIntentData must
        // run before setTitleText and initViews, because both read selectedTabPos, mSelectedDate
        // and mSnapPosition.
        ButterKnife.bind(this);
        getIntentData();
        setTitleText();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NetworkStatusEvent arrives only while the activity is registered (onStart to onStop), so
        // each resume checks connectivity directly to catch changes made while it was stopped.
        showNetworkOffBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        registerReceiver(mNetworkChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        unregisterReceiver(mNetworkChangeReceiver);
    }

    private void showNetworkOffBar(){
        // A status of 0 is treated as offline and shows the bar; any other value hides it.
        if(NetworkUtil.getConnectivityStatus(this) == 0){
            mLayoutDeviceOffline.setVisibility(View.VISIBLE);
        } else {
            mLayoutDeviceOffline.setVisibility(View.GONE);
        }
    }

    /**
     * Each extra is read only when its key is present, so missing keys keep the field defaults
     * (tab 0, position -1, null date and summary).
     */
    private void getIntentData(){
        Intent dataIntent = getIntent();
        if(dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("selected_tab_position")){
            selectedTabPos = dataIntent.getExtras().getInt("selected_tab_position");
        }

        if(dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("key_dashboard_info")){
            mDashboardResponse = (DashboardResponse)dataIntent.getExtras().getSerializable("key_dashboard_info");
        }

        if(dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("key_calendar_scroll_x")){
            deltaScrollX = dataIntent.getExtras().getInt("key_calendar_scroll_x");
        }

        if(dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("key_selected_position_calendar")){
            mSnapPosition = dataIntent.getExtras().getInt("key_selected_position_calendar");
        }

        if(dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("key_selected_date")){
            String selectedDate = dataIntent.getExtras().getString("key_selected_date");
            mSelectedDate = DateTimeUtils.getDateFromString(selectedDate);
        }

        // The selected hotel is stored as a Base64 string of a serialized Role; an empty or
        // missing value leaves mSelectedRole null.
        String selectedHotel = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if(!TextUtils.isEmpty(selectedHotel)){
            mSelectedRole = (Role) Base64Util.stringToObject(selectedHotel);
        }
    }

    /**
     * Fragments are created first because addTabFragment and setSelectedDate need them. They
     * receive the intent date before the first tab is added, since the snap that can change
     * mSelectedDate happens after a later scroll.
     */
    private void initViews(){
        mCheckInFragment = ReservationFragment.newInstance("check-in");
        mCheckInFragment.setOnUpdateOfflineMode(mOnUpdateOfflineMode);
        mCheckOutFragment = ReservationFragment.newInstance("check-out");
        mCheckOutFragment.setOnUpdateOfflineMode(mOnUpdateOfflineMode);
        mStayThroughFragment = ReservationFragment.newInstance("stay-through");
        mStayThroughFragment.setOnUpdateOfflineMode(mOnUpdateOfflineMode);
        mClosedRoomFragment = new ClosedRoomFragment();

        fragmentManager = getSupportFragmentManager();
        // Only a starting transaction; addTabFragment begins and commits its own.
        fragmentTransaction = fragmentManager.beginTransaction();

        listBottomBarViews.add(mLayoutCheckIn);
        listBottomBarViews.add(mLayoutCheckOut);
        listBottomBarViews.add(mLayoutStayThrough);
        listBottomBarViews.add(mLayoutClosedRoom);

        // Routes all four bottom layouts to onClick.
        for (int i = 0; i < listBottomBarViews.size(); i++) {
            listBottomBarViews.get(i).setOnClickListener(this);
        }

        prepareDateScroller();
        mCheckInFragment.setSelectedDate(mSelectedDate);
        mCheckOutFragment.setSelectedDate(mSelectedDate);
        mStayThroughFragment.setSelectedDate(mSelectedDate);
        mClosedRoomFragment.setSelectedDate(mSelectedDate);
        // Adds the starting tab's fragment and highlights its bar item.
        displayTabWithSelectedPos(selectedTabPos);
        getResContent();
        // Fills the counts from the intent summary and recolors the bar, since count styling
        // depends on whether a count reads "0".
        setViewByDashboardInfo();
        layoutFragmentContainer.setVisibility(View.VISIBLE);
        setViewByDashboardInfo();
    }
    /**
     * Sets the header for selectedTabPos; a value outside 0..3 leaves the text as it was.
     */
    private void setTitleText(){
        switch (selectedTabPos){
            case 0:
                tvTitle.setText(R.string.string_check_ins);
                break;
            case 1:
                tvTitle.setText(R.string.string_check_outs);
                break;
            case 2:
                tvTitle.setText(R.string.string_stay_through);
                break;
            case 3:
                tvTitle.setText(R.string.string_closed_rooms);
                break;
        }
    }

    /**
     * Each Calendar.getInstance() keeps the current time of day, so entries differ from now by
     * whole days. For example, i = 500 in the first loop gives today minus 500 days at index 0,
     * and the second loop's i = 1 gives tomorrow at index 501.
     */
    private void prepareDateScroller() {
        ArrayList<Date> listDate = new ArrayList<Date>();
        for (int i = NUMBER_DATE / 2; i >= 1; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 0 - i);
            listDate.add(calendar.getTime());
        }
        listDate.add(Calendar.getInstance().getTime());
        for (int i = 1; i <= NUMBER_DATE / 2; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            listDate.add(calendar.getTime());
        }

        mDateAdapter = new DateAdapter( listDate, this);
        mDateAdapter.setOnClickItemListener(onClickItemListener);
        layoutManager = new CenterLayoutManager( this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewDate.setLayoutManager(layoutManager);
        mRecyclerViewDate.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDate.setAdapter(mDateAdapter);
        // findSnapView is called by the snap helper as scrolling settles and is used here as a
        // hook. It reports a day only when its position differs from the last one and the list is
        // idle, so calls made mid-fling do not trigger a fetch.
        SnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    int position = layoutManager.getPosition(snapView);
                    if (position != selectedDatePos && mRecyclerViewDate.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        onViewSnapped(position);
                        selectedDatePos = position;
                    }
                }
                return snapView;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerViewDate);
        mRecyclerViewDate.setOnFlingListener(snapHelper);
        // Starts from the position passed in the intent, otherwise from today at index 500.
        // findViewByPosition can return null before the first layout pass; onViewSnapped refreshes
        // mSnapView later.
        if (mSnapPosition != -1) {
            mSnapView = layoutManager.findViewByPosition(mSnapPosition);
            scrollToSnapPosition(mSnapPosition);
        } else {
            mSnapView = layoutManager.findViewByPosition(NUMBER_DATE / 2);
            scrollToSnapPosition(NUMBER_DATE / 2);
        }
    }

    /**
     * Reads the tooltip sizes and color once, in pixels, for the calendar popup built in the click
     * listener.
     */
    private void getResContent() {
        Resources resources = getResources();
        tooltipSize = resources.getDimensionPixelOffset(R.dimen.tooltip_width);
        tooltipColor = ContextCompat.getColor(this, android.R.color.white);
        tooltipPadding = resources.getDimensionPixelOffset(R.dimen.tooltip_padding);
        tipSizeSmall = resources.getDimensionPixelSize(R.dimen.tip_dimen_small);
        tipSizeRegular = resources.getDimensionPixelSize(R.dimen.tip_dimen_regular);
        tipRadius = resources.getDimensionPixelOffset(R.dimen.tip_radius);
    }

    /**
     * scrollToPosition brings the target into range at once, and the smooth scroll posted 200 ms
     * later moves it through the layout manager's smooth scroller. When scrolling goes idle,
     * findSnapView reports the new position.
     */
    private void scrollToSnapPosition(final int position) {
        int center = (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2;
        mRecyclerViewDate.scrollToPosition(position);

        // A Handler made with no looper uses the current thread's looper, here the main thread, so
        // the runnable touches views on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewDate.smoothScrollToPosition(position);
            }
        }, 200);
    }

    /**
     * Passed to the three reservation fragments, which report the date string shown in the
     * offline-mode label.
     */
    ReservationFragment.OnUpdateOfflineMode mOnUpdateOfflineMode = new ReservationFragment.OnUpdateOfflineMode() {
        @Override
        public void onUpdateOffline(String date) {
            mLastUpdateOfflineMode.setText(date);
        }
    };

    /**
     * Reached only from findSnapView. The first call just records state; later calls post a sticky
     * SelectedDateEvent, so subscribers that register afterwards still get the date, and then
     * refetch. For example, launching at 500 records today, and then swiping to 503 posts today
     * plus three days and starts a fetch.
     */
    private void onViewSnapped(int position) {
        mSnapView = layoutManager.findViewByPosition(position);
        mSnapPosition = position;
        mSelectedDate = mDateAdapter.getDateFromPosition(position);
        if (isFirstLook) {
            isFirstLook = false;
        } else {
            EventBus.getDefault().postSticky(new SelectedDateEvent(mSelectedDate));
            getDashboardInfo();
        }
    }

    /**
     * Only a tap on the already-centered day does anything here: it opens a calendar popup. Taps
     * on other days change nothing in this listener.
     */
    DateAdapter.OnClickItemListener onClickItemListener = new DateAdapter.OnClickItemListener() {
        @Override
        public void onClick(final int selectedPosition) {
            if (mSnapPosition == selectedPosition) {
                View viewContent = LayoutInflater.from(TabFragmentActivity.this).inflate(R.layout.layout_select_calendar, null, false);
                TodayDecorator calendarDecorator = new TodayDecorator();
                final MaterialCalendarView materialCalendarView = (MaterialCalendarView) viewContent.findViewById(R.id.calendarView);
                // The calendar opens on the month of the current date and marks that date as
                // selected.
                materialCalendarView.setCurrentDate(CalendarDay.from(mSelectedDate), true);
                materialCalendarView.setSelectedDate(mSelectedDate);

                materialCalendarView.addDecorator(calendarDecorator);
                materialCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.month_names)));
                materialCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.month_names)));
                // Weekday headers come from DateTimeUtils instead of the widget's default labels.
                materialCalendarView.setWeekDayFormatter(new WeekDayFormatter() {
                    @Override
                    public CharSequence format(int dayOfWeek) {
                        return DateTimeUtils.getWeekDayName(dayOfWeek, TabFragmentActivity.this);
                    }
                });
                showSelectedDateDecorator(CalendarDay.from(mSelectedDate), materialCalendarView);
                // Picking a date updates mSelectedDate and moves the decorator right away. After
                // 300 ms the strip scrolls to the matching index and the popup closes; the
                // following snap then re-reads the date from the adapter and fetches.
                materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull final CalendarDay date, boolean selected) {
                        mSelectedDate = date.getDate();
                        final int mPosition = mDateAdapter.getPositionFromDate(date.getDate());
                        showSelectedDateDecorator(date, materialCalendarView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToSnapPosition(mPosition);
                                if (mTooltipCalendar != null) mTooltipCalendar.dismiss();
                            }
                        }, 300);
                    }
                });

                // The popup is built only when the centered day's view is known, because that view
                // is the anchor; it is drawn into mRootView with a tip of tipSizeRegular.
                if (mSnapView != null) {
                    final Tooltip.Builder builder = new Tooltip.Builder(TabFragmentActivity.this)
                            .anchor(mSnapView, 3)
                            .content(viewContent)
                            .into(mRootView)
                            .withTip(new Tooltip.Tip(tipSizeRegular, tipSizeRegular, tooltipColor, tipRadius));

                    // Shown after a 200 ms delay. The result is kept in mTooltipCalendar so a date
                    // pick can dismiss it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (builder != null)
                            mTooltipCalendar = builder.show();
                        }
                    }, 200);
                }
            }
        }

        // Removes the shared decorator before adding it again, so the calendar never holds it
        // twice, and creates it on first use.
        private void showSelectedDateDecorator(CalendarDay date, MaterialCalendarView materialCalendarView) {
            if (mSelectedDayDecorator != null) {
                materialCalendarView.removeDecorator(mSelectedDayDecorator);
            } else {
                mSelectedDayDecorator = new SelectedDayDecorator();
            }
            mSelectedDayDecorator.setDate(date.getDate());
            materialCalendarView.addDecorator(mSelectedDayDecorator);
        }
    };

    /**
     * Shows the tab's fragment first, then restyles the bottom bar to match.
     */
    private void displayTabWithSelectedPos(int selectedPos){
        addTabFragment(selectedPos);
        changeColorIndicator(selectedPos);
    }

    /**
     * positionTab must be 0..3, or indexing the four-slot array throws. The first visit to a tab
     * fills its slot, hides the others already added, then adds it in a second committed
     * transaction; later visits show it and hide the rest in one transaction. For example, start
     * on 2, tap 0 (slot empty, so hide 2 and add 0), then tap 2 (slot filled, so show 2 and hide
     * 0).
     */
    private void addTabFragment(int positionTab) {
        if (fragments[positionTab] == null) {
            switch (positionTab) {
                case 0:
                    fragments[0] = mCheckInFragment;
                    selectedTabPos = 0;
                    break;
                case 1:
                    fragments[1] = mCheckOutFragment;
                    selectedTabPos = 1;
                    break;
                case 2:
                    fragments[2] = mStayThroughFragment;
                    selectedTabPos = 2;
                    break;
                case 3:
                    fragments[3] = mClosedRoomFragment;
                    selectedTabPos = 3;
                    break;
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < 4; i++) {
                if (i != positionTab && fragments[i] != null) {
                    fragments[i].setUserVisibleHint(false);
                    fragmentTransaction.hide(fragments[i]);
                }
            }
            fragmentTransaction.commit();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.tab_fragment_container, fragments[positionTab]);
            fragmentTransaction.commit();
            // commit only schedules the transaction, so the hint is set on the fragment object
            // before it is actually attached.
            fragments[positionTab].setUserVisibleHint(true);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < 4; i++) {
                if (i == positionTab) {
                    fragmentTransaction.show(fragments[i]);
                    fragments[i].setUserVisibleHint(true);
                } else if (fragments[i] != null) {
                    fragments[i].setUserVisibleHint(false);
                    fragmentTransaction.hide(fragments[i]);
                }
            }
            fragmentTransaction.commit();
        }

    }

    /**
     * Each bar layout is expected to hold an ImageView icon as child 0 and a ViewGroup as child 1,
     * whose child 0 is the count and child 1 the label. The selected tab gets the active icon, a
     * bold label and a highlighted bold count unless the count reads "0". Other tabs are grey, but
     * a non-zero count stays bold.
     */
    private void changeColorIndicator(int pos) {
        for (int i = 0; i < listBottomBarViews.size(); i++) {
            if (i == pos) {
                ImageView imageView = (ImageView) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(0);
                imageView.setImageResource(sListSelectedTabImg[i]);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(1);
                ((TextView) viewGroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTabTextSelected));
                ((TextView) viewGroup.getChildAt(1)).setTypeface(null, Typeface.BOLD);

                TextView tv = (TextView) viewGroup.getChildAt(0);
                // A zero count is drawn in the plain tab color at normal weight, so only tabs with
                // entries draw attention.
                if ("0".equalsIgnoreCase(tv.getText().toString())) {
                    tv.setTextColor(getResources().getColor(R.color.colorTabTextSelected));
                    tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.colorActiveCount));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                }
            } else {
                ImageView imageView = (ImageView) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(0);
                imageView.setImageResource(sListUnSelectedTabImg[i]);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(1);
                ((TextView) viewGroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                ((TextView) viewGroup.getChildAt(1)).setTypeface(null, Typeface.NORMAL);

                TextView tv = (TextView) viewGroup.getChildAt(0);
                if ("0".equalsIgnoreCase(tv.getText().toString())) {
                    tv.setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                    tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                }
            }
        }
    }

    /**
     * Always returns RESULT_OK with the strip position and the latest summary, so the caller can
     * restore both.
     */
    @OnClick(R.id.add_fragment_activity_btn_back)
    public void onBackClick(){
        Intent dataIntent = new Intent();
        dataIntent.putExtra("key_selected_position_calendar", mSnapPosition);
        dataIntent.putExtra("key_dashboard_info", mDashboardResponse);
        setResult(RESULT_OK, dataIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Each case shows the tab, restyles the bar, notifies the optional listener and records the
     * tab. The header is then refreshed from selectedTabPos.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.layout_check_in:
                addTabFragment(0);
                changeColorIndicator(0);
                if(onClickTabListener != null) {
                    onClickTabListener.onClickTab(0);
                }
                selectedTabPos = 0;
                break;
            case R.id.layout_check_out:
                addTabFragment(1);
                changeColorIndicator(1);
                if(onClickTabListener != null) {
                    onClickTabListener.onClickTab(1);
                }
                selectedTabPos = 1;
                break;
            case R.id.layout_stay_through:
                addTabFragment(2);
                changeColorIndicator(2);
                if(onClickTabListener != null) {
                    onClickTabListener.onClickTab(2);
                }
                selectedTabPos = 2;
                break;
            case R.id.layout_closed_room:
                addTabFragment(3);
                changeColorIndicator(3);
                if(onClickTabListener != null) {
                    onClickTabListener.onClickTab(3);
                }
                selectedTabPos = 3;
                break;
        }
        setTitleText();
    }

    /**
     * The closed-room count arrives as text through this event. The bar is restyled because a
     * count's styling depends on whether it reads "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventClosureRoom eventClosureRoom) {
        mTvNumClosedRoom.setText(eventClosureRoom.numRoom);
        changeColorIndicator(selectedTabPos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent networkStatusEvent) {
        if(networkStatusEvent.isAvailable){
            mLayoutDeviceOffline.setVisibility(View.GONE);
        } else {
            mLayoutDeviceOffline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a summary. Otherwise it writes all four counts and restyles the bar for
     * the current tab.
     */
    private void setViewByDashboardInfo() {
        if (mDashboardResponse != null) {
            mTvNumCheckIns.setText(String.valueOf(mDashboardResponse.getSummary().getCheckIns()));
            mTvNumCheckOuts.setText(String.valueOf(mDashboardResponse.getSummary().getCheckOuts()));
            mTvNumStayThrough.setText(String.valueOf(mDashboardResponse.getSummary().getStayThrough()));
            mTvNumClosedRoom.setText(String.valueOf(mDashboardResponse.getSummary().getClosed()));
            changeColorIndicator(selectedTabPos);
        }
    }

    /**
     * Needs a selected role. It requests the summary for the role's property id, the selected date
     * string and the current locale, with a progress dialog shown meanwhile. A successful response
     * replaces the summary, updates the counts and posts a sticky DashboardEvent tagged with this
     * class's simple name as sender. A non-successful response keeps the old summary, and progress
     * is hidden on any response or failure.
     */
    private void getDashboardInfo() {
        if (mSelectedRole != null) {
            buildProgressDialog();
            showLoadingProgress();
            AnalyticsHelper.with(this);
            AnalyticsHelper.Track.track("api_action",
                    "dashboard");
            apiService.getDashboard(String.valueOf(mSelectedRole.getPropertyId()),
                    DateTimeUtils.getDateString(mSelectedDate),
                    CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if (response.isSuccessful()) {
                        mDashboardResponse = response.body();
                        setViewByDashboardInfo();
                        DashboardEvent dashboardEvent = new DashboardEvent(mDashboardResponse, mSelectedDate);
                        dashboardEvent.sender = TabFragmentActivity.class.getSimpleName();
                        EventBus.getDefault().postSticky(dashboardEvent);
                    }
                    hideLoadingProgress();
                }

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    hideLoadingProgress();
                }
            });
        }
    }
    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", propertyId);
        bundle.putString("key_notification_reservation_id", reservationId);
        bundle.putString("title", title);
        bundle.putString("message", message);

        FullScreenDialog newFragment = new FullScreenDialog();
        newFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null){
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog")).commit();
        }
        newFragment.show(transaction, "FullScreenDialog");
    }
}
