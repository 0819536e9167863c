/*
 * Shows a property's dashboard for one day: the counts of check-ins, check-outs, stay-throughs and
 * closed rooms. The day comes from a horizontal snapping strip of dates centred on today, or from
 * a calendar tooltip opened by tapping the centred date. Either path updates mSelectedDate and
 * calls getDashboardInfo. Offline, that method reads a saved dashboard from OfflineManager;
 * online, it requests one from apiService, saves it, and then setDataToView draws the counts.
 * Tapping a count opens TabFragmentActivity with the current dashboard, date and strip position,
 * and its result writes them back. A broadcast receiver and EventBus, registered in onStart and
 * released in onStop, keep the offline bar up to date.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.fenchtose.tooltip.Tooltip;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.DateAdapter;
import com.torvino.littlehotelier.decorators.SelectedDayDecorator;
import com.torvino.littlehotelier.decorators.TodayDecorator;
import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.event.SelectedDateEvent;
import com.torvino.littlehotelier.fragment.HomeFragment;
import com.torvino.littlehotelier.fragment.TabsFragment;
import com.torvino.littlehotelier.manager.ReservationManager;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.Summary;
import com.torvino.littlehotelier.model.response.DashboardResponse;
import com.torvino.littlehotelier.offline.OfflineManager;
import com.torvino.littlehotelier.offline.SavedDashboard;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.receiver.NetworkChangeReceiver;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataEncoder;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.LittleHotelierKey;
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

public class MainActivity extends BaseActivity {

    @BindView(R.id.root)
    ViewGroup mRootView;
    @BindView(R.id.layout_device_offline)
    View mLayoutDeviceOffline;

    @BindView(R.id.btn_logo_lh)
    View mViewLogo;
    @BindView(R.id.tvTabTitle)
    TextView mTvTitle;
    @BindView(R.id.layout_nav_bar)
    View mLayoutNavBar;
    @BindView(R.id.view_disable_no_network)
    View mViewNoNetworkOverlay;
    @BindView(R.id.layout_btn_home)
    View mLayoutHomeBtn;
    @BindView(R.id.layout_hotel_name)
    View mLayoutHotelName;
    @BindView(R.id.tvHotelName)
    TextView mHotelName;

    @BindView(R.id.btn_more_setting)
    View mMoreSettingsBtn;

    @BindView(R.id.recycler_view_date)
    RecyclerView mRecyclerViewDate;

    @BindView(R.id.img_check_in)
    ImageView mImgCheckIn;
    @BindView(R.id.img_check_out)
    ImageView mImgCheckOut;
    @BindView(R.id.img_stay_through)
    ImageView mImgStayThrough;
    @BindView(R.id.img_closed_room)
    ImageView mImgClosedRoom;

    @BindView(R.id.tv_num_check_in)
    TextView mTvNumCheckIn;
    @BindView(R.id.tv_num_check_out)
    TextView mTvNumCheckOut;
    @BindView(R.id.tv_num_stay_through)
    TextView      mTvNumStayThrough;
    @BindView(R.id.tv_num_closed_room)
    TextView      mTvNumClosedRoom;
    @BindView(R.id.tv_date_last_save)
    TextView      mTvLastUpdateOfflineMode;

    @BindView(R.id.tv_check_in)
    TextView mTvCheckInTitle;
    @BindView(R.id.tv_check_out)
    TextView mTvCheckOutTitle;
    @BindView(R.id.tv_stay_through)
    TextView mTvStayThroughTitle;
    @BindView(R.id.tv_closed_room)
    TextView mTvClosedRoomTitle;

    int mLayoutHotelNameHeight = 0;
    /**
     * Calendar tooltip built on each tap of the centred date; the date-picked handler dismisses it
     * 300 ms after a pick.
     */
    Tooltip     mTooltipCalendar;
    DateAdapter mDateAdapter;
    /**
     * Created once and reused by every calendar that is opened, so each calendar highlights
     * exactly one selected day.
     */
    SelectedDayDecorator mSelectedDayDecorator;
    /**
     * Dashboard currently on screen. It is replaced by cached or zeroed offline data, by a network
     * response whose date still matches, or by the dashboard returned from TabFragmentActivity. It
     * is also passed to TabFragmentActivity as an extra.
     */
    DashboardResponse    mDashboardResponse;



    /**
     * Last tab index (0 to 3) chosen from the count buttons; it is sent to TabFragmentActivity.
     */
    private int  selectedTabPos;
    /**
     * Tooltip tip colour and sizes, loaded in getResContent and used when the calendar tooltip is
     * built.
     */
    private int  tooltipColor;
    private int  tipSizeRegular;
    private int  tipRadius;
    /**
     * Number of entries in the date strip. Integer division gives 1001 / 2 = 500, which is both
     * the index of today and the number of days on each side.
     */
    private static final int NUMBER_DATE = 1001;
    /**
     * Last position the snap helper acted on. Starting at -1 lets the first settled snap at any
     * position count. Keeping it stops repeated findSnapView calls for the same date from
     * reloading the dashboard.
     */
    private int selectedDatePos = -1;
    /**
     * View of the centred date, used as the anchor of the calendar tooltip.
     */
    private View mSnapView      = null;
    /**
     * Adapter position of the centred date. Only a tap at this position opens the calendar, and it
     * is sent to and restored from TabFragmentActivity.
     */
    private int mSnapPosition = -1;
    Date mSelectedDate = null;
    private Role         mSelectedRole;
    /**
     * Request code that lets onActivityResult recognise results from TabFragmentActivity.
     */
    private final int TAB_FRAGMENT_ACTIVITY_INTENT = 101;
    CenterLayoutManager layoutManager;
    /**
     * Lets the first onResume skip a dashboard load, because onCreate has just made one.
     */
    boolean isHasResumed = false;
    private final String               TAG               = MainActivity.class.getSimpleName();
    /**
     * Connectivity receiver, registered in onStart and unregistered in onStop.
     */
    NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();

    /**
     * Local store of dashboards keyed by property id and date string. It is written after each
     * successful request and read when offline.
     */
    OfflineManager mOfflineManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Amplitude.getInstance()
                .initialize(this, "YOUR_AMPLITUDE_API_KEY")
                .enableForegroundTracking(getApplication());
        // Views must be bound before getIntentData, which sets the offline bar and hotel name on
        // bound views.
        ButterKnife.bind(this);
        mOfflineManager = new OfflineManager(this);

        getIntentData();
        // Today and strip index 500 are the starting selection, matching the scroll target that
        // prepareDateScroller sets.
        mSelectedDate = Calendar.getInstance().getTime();
        mSnapPosition  = NUMBER_DATE / 2;
        prepareDateScroller();
        getResContent();
        // Loads today's dashboard. It does nothing if getIntentData found no property.
        getDashboardInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * Every resume after the first reloads the dashboard, so returning from another screen shows
     * fresh counts. The device-token check also runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showNetworkOffBar();
        if(!isHasResumed){
            isHasResumed = true;
        }
        else{
            getDashboardInfo();
        }
        doUpdateDeviceTokenIfNeeded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The EventBus registration is paired with the unregister in onStop, so NetworkStatusEvent
        // is only received while the activity is visible.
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

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * An intent extra takes priority; otherwise the property saved in preferences is
     * Base64-decoded. If neither exists, mSelectedRole stays null and no dashboard is ever
     * requested.
     */
    private void getIntentData() {
        showNetworkOffBar();
        Intent      intent      = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(LittleHotelierKey.HOTEL)) {
            mSelectedRole = (Role) intent.getSerializableExtra(LittleHotelierKey.HOTEL);
        } else {
            String savedHotelJSON = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
            if (!TextUtils.isEmpty(savedHotelJSON)) {
                mSelectedRole = (Role) Base64Util.stringToObject(savedHotelJSON);
            }
        }
        showSelectedHotelName();
    }

    private void showNetworkOffBar(){
        // A connectivity status of 0 shows the offline bar; any other value hides it.
        if(NetworkUtil.getConnectivityStatus(this) == 0){
            mLayoutDeviceOffline.setVisibility(View.VISIBLE);
        }
        else{
            mLayoutDeviceOffline.setVisibility(View.GONE);
        }
    }

    private void showSelectedHotelName() {
        if (mSelectedRole != null) {
            mHotelName.setText(mSelectedRole.getPropertyName());
        }
    }

    private void getResContent() {
        Resources resources = getResources();
        tooltipColor = ContextCompat.getColor(this, android.R.color.white);
        tipSizeRegular = resources.getDimensionPixelSize(R.dimen.tip_dimen_regular);
        tipRadius = resources.getDimensionPixelOffset(R.dimen.tip_radius);
    }

    private void prepareDateScroller() {

        // 500 days before today, today, then 500 days after
        ArrayList<Date> dates = new ArrayList<>();
        // Example: i runs 500 down to 1, giving today-500 through today-1 at indices 0 to 499.
        // Today is added at index 500, and the next loop adds today+1 through today+500 at indices
        // 501 to 1000. Each entry keeps the current time of day, because every Calendar starts
        // from now.
        for (int i = NUMBER_DATE/2; i >= 1; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, (0 - i));
            Date date = calendar.getTime();
            dates.add(date);
        }

        dates.add(Calendar.getInstance().getTime());

        for (int i = 1; i <= (int)(NUMBER_DATE/2); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, (0 + i));
            Date date = calendar.getTime();
            dates.add(date);
        }

        mDateAdapter = new DateAdapter(dates, this);
        mDateAdapter.setOnClickItemListener(onClickItemListener);
        layoutManager =
                new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewDate.setLayoutManager(layoutManager);
        mRecyclerViewDate.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDate.setAdapter(mDateAdapter);

        // findSnapView is overridden to learn which date has settled in the centre. It only acts
        // once scrolling is idle and the position differs from the last one handled, so each
        // settled snap records the date once and triggers one dashboard load.
        SnapHelper snapHelper = new PagerSnapHelper() {
            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view != null) {
                    int position = layoutManager.getPosition(view);
                    if (position != selectedDatePos && mRecyclerViewDate.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        onViewSnapped(position);
                        selectedDatePos = position;
                        getDashboardInfo();
                    }
                }
                return view;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerViewDate);
        mRecyclerViewDate.setOnFlingListener(snapHelper);

        // Before the first layout pass this lookup can return null; onViewSnapped and
        // onActivityResult refresh mSnapView once a real position is known.
        mSnapView = layoutManager.findViewByPosition(500);


        scrollToSnapPosition(NUMBER_DATE/2);
    }

    /**
     * Jumps to the position at once, then smooth-scrolls to the same position 200 ms later on the
     * thread that created the Handler. When that scroll goes idle, the snap helper can report the
     * centred date.
     */
    private void scrollToSnapPosition(int position){
        int first = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
        int temp = first/2;
        mRecyclerViewDate.scrollToPosition(position);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The position parameter is captured by the delayed runnable, so the later scroll
                // always targets the value passed in.
                mRecyclerViewDate.smoothScrollToPosition(position);

            }
        }, 200);
    }

    /**
     * Records the centred view, position and date. The SelectedDateEvent is posted sticky, so a
     * subscriber that registers later still receives the last selected date.
     */
    private void onViewSnapped(int position) {
        mSnapView = layoutManager.findViewByPosition(position);
        mSnapPosition = position;
        mSelectedDate = mDateAdapter.getDateFromPosition(position);
        EventBus.getDefault().postSticky(new SelectedDateEvent(mSelectedDate));
    }

    DateAdapter.OnClickItemListener onClickItemListener = new DateAdapter.OnClickItemListener() {
        @Override
        public void onClick(int position) {
            // Only a tap on the centred date opens the calendar picker
            if (mSnapPosition != position) {
                return;
            }
            // The calendar is inflated without a parent, because the tooltip builder places it
            // inside mRootView.
            final View view = LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.layout_select_calendar, null, false);
            final TodayDecorator todayDecorator = new TodayDecorator();

            final MaterialCalendarView materialCalendarView =
                    view.findViewById(R.id.calendarView);

            // Opens the calendar on the month of the current selection, with that day selected.
            materialCalendarView.setCurrentDate(CalendarDay.from(mSelectedDate), true);
            materialCalendarView.setSelectedDate(mSelectedDate);
            materialCalendarView.addDecorator(todayDecorator);
            // Month titles come from a string array resource and weekday labels from
            // DateTimeUtils, instead of the calendar's own defaults.
            materialCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.month_names)));
            materialCalendarView.setWeekDayFormatter(new WeekDayFormatter() {
                @Override
                public CharSequence format(int dayOfWeek) {
                    return DateTimeUtils.getWeekDayName(dayOfWeek, MainActivity.this);
                }
            });
            showSelectedDateDecorator(CalendarDay.from(mSelectedDate), materialCalendarView);

            // Picking a day sets mSelectedDate and reloads the dashboard right away. The strip
            // position is looked up for the picked date, and after 300 ms the strip scrolls there
            // and the tooltip closes.
            materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    mSelectedDate = date.getDate();
                    getDashboardInfo();
                    final int selectedPosition =  mDateAdapter.getPositionFromDate(date.getDate());
                    showSelectedDateDecorator(date, materialCalendarView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToSnapPosition(selectedPosition);
                            mTooltipCalendar.dismiss();
                        }
                    }, 300);
                }
            });
            // The tooltip hangs from the centred date view, and its tip is sized and coloured from
            // the values loaded in getResContent.
            mTooltipCalendar = new Tooltip.Builder(MainActivity.this)
                    .anchor(mSnapView, 3)
                    .content(view)
                    .into(mRootView)
                    .withPadding(0)
                    .withTip(new Tooltip.Tip(tipSizeRegular, tipSizeRegular, tooltipColor, tipRadius))
                    .show();
        }



        // The old highlight is removed before the shared decorator is re-added with the new date,
        // so at most one day is highlighted. The decorator is created on first use.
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
     * Opens TabFragmentActivity for a tab with the dashboard, scroll offset, strip position and
     * date string. The activity's result comes back through onActivityResult under
     * TAB_FRAGMENT_ACTIVITY_INTENT.
     */
    HomeFragment.OnSelectTabListener onSelectTabListener = new HomeFragment.OnSelectTabListener() {
        @Override
        public void onClickTab(int position) {
            setTitleText(position);
            selectedTabPos = position;
            Intent intent = new Intent(MainActivity.this, TabFragmentActivity.class);
            intent.putExtra("selected_tab_position", selectedTabPos);
            intent.putExtra("key_dashboard_info", mDashboardResponse);
            intent.putExtra("key_calendar_scroll_x", mRecyclerViewDate.getScrollX());
            intent.putExtra("key_selected_position_calendar", mSnapPosition);

            intent.putExtra("key_selected_date", DateTimeUtils.getDateString(mSelectedDate));

            startActivityForResult(intent, TAB_FRAGMENT_ACTIVITY_INTENT);
        }

    };

    /**
     * Only changes the title text; it does not open another screen.
     */
    TabsFragment.OnClickTabListener onClickTabListener = new TabsFragment.OnClickTabListener() {
        @Override
        public void onClickTab(int tabPosition) {
            setTitleText(tabPosition);
        }
    };


    /**
     * Indices 0 to 3 follow the same order as the four count buttons. Any other value leaves the
     * title unchanged.
     */
    private void setTitleText(int tabPosition) {
        switch (tabPosition) {
            case 0:
                mTvTitle.setText(R.string.string_check_ins);
                break;
            case 1:
                mTvTitle.setText(R.string.string_check_outs);
                break;
            case 2:
                mTvTitle.setText(R.string.string_stay_through);
                break;
            case 3:
                mTvTitle.setText(R.string.string_closed_rooms);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the top bar between two states that never overlap: the hotel header, logo and
     * settings button, or the tab title and home button.
     */
    private void toggleTopNavBar(boolean showNavBar) {
        if (showNavBar) {
            mLayoutHotelName.setVisibility(View.VISIBLE);
            mViewLogo.setVisibility(View.VISIBLE);
            mMoreSettingsBtn.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mLayoutHomeBtn.setVisibility(View.GONE);
        } else {
            mLayoutHotelName.setVisibility(View.GONE);
            mViewLogo.setVisibility(View.GONE);
            mMoreSettingsBtn.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mLayoutHomeBtn.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Does nothing when no property is selected. Otherwise it builds and shows the progress
     * dialog, then either serves a cached dashboard when offline or starts a network request.
     */
    private void getDashboardInfo() {

        if (mSelectedRole != null){
            buildProgressDialog();
            showLoadingProgress();
            if(!isConnected(this)){
                // Cached dashboards are keyed by property id and the date string produced by
                // DateTimeUtils, the same key that addDashboard writes with online.
                SavedDashboard savedDashboard = mOfflineManager.getDashboard(String.valueOf(mSelectedRole.getPropertyId()), DateTimeUtils.getDateString(mSelectedDate));
                if ((savedDashboard != null && !TextUtils.isEmpty(savedDashboard.getContent()))) {
                    mDashboardResponse = DataParser.getDashboardResponse(savedDashboard.getContent());
                    mTvLastUpdateOfflineMode.setText(DateTimeUtils.getOfflineUpdateTime(savedDashboard.getLast_update()));
                }
                else{
                    // With no cached copy, the screen shows the property name and a summary of all
                    // zeros, clears the last-save time and shows the offline error.
                    mDashboardResponse = new DashboardResponse();
                    mDashboardResponse.setName(mSelectedRole.getPropertyName());
                    Summary summary = new Summary();
                    summary.setCheckIns(0);
                    summary.setCheckOuts(0);
                    summary.setClosed(0);
                    summary.setStayThrough(0);
                    mDashboardResponse.setSummary(summary);
                    mTvLastUpdateOfflineMode.setText("");
                    showOfflineError();

                }
                // The offline path draws and hides progress right away and returns, so no request
                // is made.
                setDataToView();
                hideLoadingProgress();
                return;
            }

            AnalyticsHelper.with(this);
            AnalyticsHelper.Track.track("api_action", "dashboard");
            // Property id and date are captured as they were when the request was sent, so the
            // response can be stored under the right key and checked against the current date.
            final String requestPropertyId = String.valueOf(mSelectedRole.getPropertyId());
            final String requestDate = DateTimeUtils.getDateString(mSelectedDate);
            apiService.getDashboard(requestPropertyId, requestDate, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if (response.isSuccessful()) {
                        DashboardResponse body = response.body();
                        // Every successful body is cached under the requested date, even if the
                        // user has already moved to another date.
                        mOfflineManager.addDashboard(requestPropertyId, requestDate, DataEncoder.getJsonFromObject(body));
                        // Example: a request for day A is in flight and the user snaps to day B.
                        // A's reply is cached under A, but the screen keeps waiting for B.
                        if (requestDate.equals(DateTimeUtils.getDateString(mSelectedDate))) {
                            mDashboardResponse = body;
                            setDataToView();
                        }
                    }
                    // Progress is only hidden while the activity is still alive. A failed
                    // response, or a response for an old date, changes neither the screen nor the
                    // cache.
                    if (MainActivity.this.isDestroyed()){
                        return;
                    }
                    hideLoadingProgress();

                }

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    if (MainActivity.this.isDestroyed()){
                        return;
                    }
                    hideLoadingProgress();

                }
            });
        }
    }

    /**
     * Does nothing without a dashboard. Each setter below reads getSummary for its own count.
     */
    private void setDataToView() {
        if (mDashboardResponse != null) {
            setViewCheckIn();
            setViewCheckOut();
            setViewStayThrough();
            setViewClosedRoom();
        }
    }

    @OnClick(R.id.btn_more_setting)
    public void onClickMoreSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.layout_btn_home)
    public void onHomeClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_check_in)
    public void onClickCheckIn() {
        if (onSelectTabListener != null) {
            onSelectTabListener.onClickTab(0);
        }
    }

    @OnClick(R.id.btn_check_out)
    public void onClickCheckOut() {
        if (onSelectTabListener != null) {
            onSelectTabListener.onClickTab(1);
        }
    }

    @OnClick(R.id.btn_stay_through)
    public void onClickStayThrough() {
        if (onSelectTabListener != null) {
            onSelectTabListener.onClickTab(2);
        }
    }

    @OnClick(R.id.btn_closed_room)
    public void onClickClosedRoom() {
        if (onSelectTabListener != null) {
            onSelectTabListener.onClickTab(3);
        }
    }

    @OnClick(R.id.btn_create_reservation)
    public void onCreateReservation() {
        // Does nothing without a connection; otherwise it calls ReservationManager.resetData
        // before opening CreateReservationActivity.
        if(!isConnected(this)){
            return;
        }
        ReservationManager.resetData();
        startActivity(new Intent(this, CreateReservationActivity.class));
    }

    @OnClick(R.id.btn_close_rooms)
    public void onCloseRoomActivity() {
        // Does nothing without a connection.
        if(!isConnected(this)){
            return;
        }
        startActivity(new Intent(this, CloseRoomActivity.class));
    }



    /**
     * A count above zero shows the active icon, the number and active colours. Zero or a negative
     * count shows the inactive icon and "0". Example: 3 check-ins show "3" in the active colour.
     */
    private void setViewCheckIn() {
        if (mDashboardResponse.getSummary().getCheckIns() > 0) {
            mImgCheckIn.setImageResource(R.drawable.icon_check_in_active);
            mTvNumCheckIn.setText(String.valueOf(mDashboardResponse.getSummary().getCheckIns()));
            mTvNumCheckIn.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvCheckInTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgCheckIn.setImageResource(R.drawable.icon_check_in_inactive);
            mTvNumCheckIn.setText(String.valueOf(0));
            mTvNumCheckIn.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvCheckInTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    /**
     * Same rule as check-ins, applied to the check-out count.
     */
    private void setViewCheckOut() {
        if (mDashboardResponse.getSummary().getCheckOuts() > 0) {
            mImgCheckOut.setImageResource(R.drawable.icon_check_out_active);
            mTvNumCheckOut.setText(String.valueOf(mDashboardResponse.getSummary().getCheckOuts()));
            mTvNumCheckOut.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvCheckOutTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgCheckOut.setImageResource(R.drawable.icon_check_out_inactive);
            mTvNumCheckOut.setText(String.valueOf(0));
            mTvNumCheckOut.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvCheckOutTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    /**
     * Same rule, applied to the stay-through count.
     */
    private void setViewStayThrough() {
        if (mDashboardResponse.getSummary().getStayThrough() > 0) {
            mImgStayThrough.setImageResource(R.drawable.icon_stay_through_active);
            mTvNumStayThrough.setText(String.valueOf(mDashboardResponse.getSummary().getStayThrough()));
            mTvNumStayThrough.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvStayThroughTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgStayThrough.setImageResource(R.drawable.icon_stay_through_inactive);
            mTvNumStayThrough.setText(String.valueOf(0));
            mTvNumStayThrough.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvStayThroughTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    /**
     * Same rule, applied to the closed-room count taken from getClosed.
     */
    private void setViewClosedRoom() {
        if (mDashboardResponse.getSummary().getClosed() > 0) {
            mImgClosedRoom.setImageResource(R.drawable.icon_closed_room_active);
            mTvNumClosedRoom.setText(String.valueOf(mDashboardResponse.getSummary().getClosed()));
            mTvNumClosedRoom.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvClosedRoomTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgClosedRoom.setImageResource(R.drawable.icon_closed_room_inactive);
            mTvNumClosedRoom.setText(String.valueOf(0));
            mTvNumClosedRoom.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvClosedRoomTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the tab screen is applied. It restores the strip
        // position, the date for that position, the returned dashboard and the anchor view, then
        // scrolls back. Android delivers this before onResume, so the reload in onResume uses the
        // restored date.
        if (requestCode == TAB_FRAGMENT_ACTIVITY_INTENT && resultCode == RESULT_OK){
            if (data != null){
                mSnapPosition = data.getExtras().getInt("key_selected_position_calendar");
                mSelectedDate = mDateAdapter.getDateFromPosition(mSnapPosition);
                mDashboardResponse = (DashboardResponse) data.getExtras().getSerializable("key_dashboard_info");
                mSnapView = layoutManager.findViewByPosition(mSnapPosition);
                scrollToSnapPosition(mSnapPosition);
            }
        }
    }

    /**
     * Runs on the main thread because it changes views. It follows the event's flag instead of
     * asking NetworkUtil again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent event) {
        if(event.isAvailable){
            mLayoutDeviceOffline.setVisibility(View.GONE);
        }
        else{
            mLayoutDeviceOffline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is cleared only after a successful call. If the call fails or the server rejects
     * it, the update is tried again on the next onResume.
     */
    private void doUpdateDeviceTokenIfNeeded() {
        boolean needNPT = PreferenceUtils.getBoolean(PrefsKey.KEY_NEED_UPDATE_DEVICE_TOKEN, false);
        String deviceToken = PreferenceUtils.getString(PrefsKey.KEY_DEVICE_TOKEN, null);
        if(needNPT && !TextUtils.isEmpty(deviceToken)){
            AnalyticsHelper.with(this);
            AnalyticsHelper.Track.track("api_action", "update_device_token");
            apiService.updateDeviceToken(deviceToken, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()){
                        PreferenceUtils.commitBoolean(PrefsKey.KEY_NEED_UPDATE_DEVICE_TOKEN, false);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The four notification extras are copied into the dialog's arguments. Any dialog already
     * shown under the same tag is removed in the same transaction, so only one notification dialog
     * is ever on screen.
     */
    @Override
    protected void onNotificationReceived(Context mContext, Intent intent) {
        String property_id = intent.getStringExtra("key_notification_property_id"),
                res_id = intent.getStringExtra("key_notification_reservation_id"),
                title = intent.getStringExtra("title"),
                message = intent.getStringExtra("message");
        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", property_id);
        bundle.putString("key_notification_reservation_id", res_id);
        bundle.putString("title", title);
        bundle.putString("message", message);
        FullScreenDialog dialog = new FullScreenDialog();
        dialog.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null){
            ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }
        dialog.show(ft, "FullScreenDialog");
    }
}
