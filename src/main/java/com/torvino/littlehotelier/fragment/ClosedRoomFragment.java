/*
 * Lists a property's room closures for a selected date in a swipe-refreshable view, and lets the
 * user open one closure to change its dates and description or to reopen the room. The property id
 * and date come from saved preferences and from sticky EventBus events. Fetch, detail, update and
 * delete each go through the shared ApiInterface as asynchronous calls whose callbacks update
 * mListClosedRooms, the adapter and the empty and title views. Tapping a row first loads that
 * closure's detail and puts it into the list, then opens the edit dialog, which edits that list
 * entry in place; its calendar pickers write chosen dates back into the same object.
 */
package com.torvino.littlehotelier.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenchtose.tooltip.Tooltip;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.ClosedRoomAdapter;
import com.torvino.littlehotelier.event.DashboardEvent;
import com.torvino.littlehotelier.event.EventClosureRoom;
import com.torvino.littlehotelier.event.RoleEvent;
import com.torvino.littlehotelier.event.SelectedDateEvent;
import com.torvino.littlehotelier.model.body.ClosedRoomBody;
import com.torvino.littlehotelier.model.body.UpdateClosureRoomBody;
import com.torvino.littlehotelier.model.data.ClosedRoom;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.widget.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that reacts to swipe refresh, visibility changes and date events by reloading closures,
 * and posts the resulting count as an EventClosureRoom after a fetch or a delete.
 */
public class ClosedRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_check_container)
    View mLayoutStayThroughsContainer;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_num_closed_room)
    TextView mTvNumClosedRoom;
    @BindView(R.id.tv_empty_or_offline)
    TextView mTvEmptyOrOffline;
    @BindView(R.id.layout_closed_room_title)
    View mLayoutTitle;
    @BindView(R.id.root)
    ViewGroup mRootViewGroup;

    /**
     * The list the adapter shows. Each successful fetch replaces it with a new reference, while
     * detail, update, delete and the edit dialog change its entries in place, so all index-based
     * calls read whatever list is current when they run.
     */
    ArrayList<ClosedRoom> mListClosedRooms = new ArrayList<>();
    /**
     * Stays null until setSelectedDate or a SelectedDateEvent provides a date, and is passed
     * through DateTimeUtils.getDateString for every fetch.
     */
    private Date mDateSelected;
    private LinearLayoutManager layoutManager;
    private final String TAG = ClosedRoomFragment.class.getSimpleName();
    /**
     * Property id as text, taken from the saved role in onCreate or from a RoleEvent, and sent as
     * a parameter to both fetch and update.
     */
    private String mRoleId;
    ApiInterface apiService;
    ClosedRoomAdapter mClosedRoomAdapter;

    public static ClosedRoomFragment newInstance() {
        return new ClosedRoomFragment();
    }

    private int tooltipColor;
    private int tipSizeRegular;
    private int tipRadius;

    /**
     * Views of the edit dialog that is currently open. They are reassigned each time
     * openEditCloseRoom builds a dialog, and the calendar listener writes newly chosen dates into
     * them.
     */
    TextView tvStartDate;
    TextView tvEndDate;
    Tooltip mTooltipCalendar;
    EditText edtDescription;
    Dialog mEditDialog;

    /**
     * Set on the first onResume and never cleared here, so only the first resume can start a
     * fetch, and setUserVisibleHint fetches only once views are bound.
     */
    boolean isOnResumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One service instance serves every request this fragment makes.
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // The selected hotel is stored as a Base64-serialized Role. If it is missing, empty or
        // decodes to null, mRoleId keeps its current value until a RoleEvent arrives.
        String savedRole = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(savedRole)) {
            Role role = (Role) Base64Util.stringToObject(savedRole);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers the last sticky DashboardEvent, RoleEvent and
        // SelectedDateEvent at once on the main thread, so role, date and counts are refreshed
        // each time the fragment starts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops delivery while stopped; sticky events posted in
        // the meantime arrive on the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, fetching is driven by visibility, swipe refresh and date events
        // instead.
        if(!isOnResumed) {
            isOnResumed = true;
            if (getUserVisibleHint()) {
                getClosedRooms_Network();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it has already resumed, e.g. switching to it
        // later in a pager; before the first resume, onResume handles the fetch.
        if (isVisibleToUser && isOnResumed) {
            getClosedRooms_Network();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_closed_room, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pulling the list down calls onRefresh, which reloads the closures.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter gets the initial list; later results are passed in through setClosedRooms
        // because fetches replace the list reference.
        mClosedRoomAdapter = new ClosedRoomAdapter(getContext(), mListClosedRooms);
        mClosedRoomAdapter.setOnClickItemListener(mOnClickItemListener);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mClosedRoomAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRegionRadioSelected));

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.recycler_view_item_spacing);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);

        Resources r = getResources();
        // Tooltip colour and sizes are read from resources here, once the fragment has a context
        // and views.
        tooltipColor = ContextCompat.getColor(getContext(), android.R.color.white);
        tipSizeRegular = r.getDimensionPixelSize(R.dimen.tip_dimen_regular);
        tipRadius = r.getDimensionPixelOffset(R.dimen.tip_radius);
    }

    /**
     * Shows progress, then requests the closures for mRoleId and mDateSelected in the current
     * locale. On a successful response the list and views are rebuilt; an unsuccessful response or
     * a failure only hides progress and leaves the earlier list shown.
     */
    private void getClosedRooms_Network() {
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "close_room_collection");
        Call<String> call = apiService.getClosures(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected),
                CurrencyUtils.currentSelectedLocale());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The parsed result replaces the list reference outright and is handed to the
                    // adapter even when it is empty.
                    mListClosedRooms = DataParser.parseClosedRoom(response.body());
                    // Runs before the null check because bindClosureRoomsToViews handles null
                    // itself by showing the empty layout.
                    bindClosureRoomsToViews();
                    // A null parse result shows the empty layout but leaves the adapter with its
                    // earlier data and posts no count.
                    if (mListClosedRooms != null) {
                        mClosedRoomAdapter.setClosedRooms(mListClosedRooms);
                        notifyNumClosureChanged();
                    }
                    // The layout animation happens only for a non-empty result.
                    if (mListClosedRooms != null && mListClosedRooms.size() > 0) {
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Guard example: with 3 closures, position 3 returns at once without a request. On success the
     * detailed closure replaces the entry at the same index and the edit dialog opens for it; if
     * the body cannot be parsed, no dialog opens.
     */
    private void getDetailClosedRoom(int curPosition) {
        if (mListClosedRooms == null || mListClosedRooms.size() <= curPosition) {
            return;
        }
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "get_room_closure");
        Call<String> call = apiService.getClosureDetail(
                mListClosedRooms.get(curPosition).getUrl(), CurrencyUtils.currentSelectedLocale());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    ClosedRoom closedRoom = DataParser.getClosedRoom(response.body());
                    if (closedRoom != null) {
                        mListClosedRooms.set(curPosition, closedRoom);
                        openEditCloseRoom(curPosition);
                    }
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Sends the edited closure wrapped as ClosedRoomBody inside UpdateClosureRoomBody, keyed by
     * mRoleId and the closure id. The same index check as the detail request guards the call.
     */
    private void updateClosureRoom(final int curPosition, final ClosedRoom closedRoom) {
        if (mListClosedRooms == null || mListClosedRooms.size() <= curPosition) {
            return;
        }
        buildProgressDialog();
        showLoadingProgress();
        ClosedRoomBody closedRoomBody = ClosedRoomBody.fromCloseRoom(closedRoom);
        UpdateClosureRoomBody body = new UpdateClosureRoomBody();
        body.closedRoomBody = closedRoomBody;
        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "update_room_closure");
        Call<String> call = apiService.updateClosureRoom(
                mRoleId, String.valueOf(closedRoom.getId()), body, CurrencyUtils.currentSelectedLocale());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    ClosedRoom updatedRoom = DataParser.getClosedRoom(response.body());
                    // The server's version is kept when it parses; otherwise the locally edited
                    // object is kept, so the row shows the user's edits either way.
                    if (updatedRoom != null) {
                        mListClosedRooms.set(curPosition, updatedRoom);
                    } else {
                        mListClosedRooms.set(curPosition, closedRoom);
                    }
                    mClosedRoomAdapter.setClosedRooms(mListClosedRooms);
                    showUpdateClosedRoomSuccess();
                }
                // The edit dialog is dismissed on every outcome; after doUpdateRoom it is usually
                // no longer showing, so this is a no-op then.
                if (mEditDialog != null && mEditDialog.isShowing()) {
                    mEditDialog.dismiss();
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
                if (mEditDialog != null && mEditDialog.isShowing()) {
                    mEditDialog.dismiss();
                }
            }
        });
    }

    /**
     * Removes the entry only after a successful response. Example: with 5 closures, deleting
     * position 2 leaves 4 in the list, updates the count view and posts numRoom "4". A failure
     * leaves the list unchanged.
     */
    private void deleteClosureRoom(final int curPosition) {
        if (mListClosedRooms == null || mListClosedRooms.size() <= curPosition) {
            return;
        }
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "delete_room_closure");
        Call<String> call = apiService.deleteClorureRoomV2(
                mListClosedRooms.get(curPosition).getUrl(), CurrencyUtils.currentSelectedLocale());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListClosedRooms.remove(curPosition);
                    mClosedRoomAdapter.setClosedRooms(mListClosedRooms);
                    bindClosureRoomsToViews();
                    showDeleteClosureRoomSuccess();

                    notifyNumClosureChanged();
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Posts the current list size as a string. Callers invoke it only when the list is non-null,
     * because size() is read without a check.
     */
    private void notifyNumClosureChanged() {
        EventClosureRoom eventClosureRoom = new EventClosureRoom();
        eventClosureRoom.numRoom = String.valueOf(mListClosedRooms.size());
        EventBus.getDefault().post(eventClosureRoom);
    }

    /**
     * A non-empty list shows the count, list container and title and passes the list to the
     * adapter; null or empty shows the empty layout and hides the container and title without
     * touching the adapter.
     */
    private void bindClosureRoomsToViews() {
        if (mListClosedRooms != null && mListClosedRooms.size() > 0) {
            mTvNumClosedRoom.setText(String.valueOf(mListClosedRooms.size()));
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutStayThroughsContainer.setVisibility(View.VISIBLE);
            mClosedRoomAdapter.setClosedRooms(mListClosedRooms);

            mLayoutTitle.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutStayThroughsContainer.setVisibility(View.GONE);

            mLayoutTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the date; the next fetch will use it, but no fetch starts here.
     */
    public void setSelectedDate(Date date) {
        this.mDateSelected = date;
    }

    /**
     * Uses the dashboard summary's closed count, independent of the loaded list, so the count can
     * show before any fetch. A missing response or summary, or a count of 0, shows the empty
     * layout; the title layout is not changed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DashboardEvent event) {
        if (event.dashboardResponse != null
                && event.dashboardResponse.getSummary() != null
                && event.dashboardResponse.getSummary().getClosed() > 0) {
            mTvNumClosedRoom.setText(String.valueOf(event.dashboardResponse.getSummary().getClosed()));
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutStayThroughsContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutStayThroughsContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RoleEvent roleEvent) {
        // A non-empty roleID wins over the role object's property id; if both are missing, mRoleId
        // keeps its value.
        if (!TextUtils.isEmpty(roleEvent.roleID)) {
            mRoleId = roleEvent.roleID;
        } else if (roleEvent.role != null) {
            mRoleId = String.valueOf(roleEvent.role.getPropertyId());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedDateEvent selectedDateEvent) {
        // A null date keeps the previous one, but a visible fragment still refetches with it.
        if (selectedDateEvent.date != null) {
            mDateSelected = selectedDateEvent.date;
        }
        if (getUserVisibleHint()) {
            getClosedRooms_Network();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the progress dialog shows the loading
        // state.
        mSwipeRefreshLayout.setRefreshing(false);
        getClosedRooms_Network();
    }

    /**
     * A tap loads the closure's detail before editing, so the dialog opens with server data rather
     * than the list row.
     */
    ClosedRoomAdapter.OnClickItemListener mOnClickItemListener = new ClosedRoomAdapter.OnClickItemListener() {
        @Override
        public void onClick(int curPosition) {
            getDetailClosedRoom(curPosition);
        }
    };

    /**
     * Builds and shows the edit dialog for one list entry; returns early if the index is outside
     * the current list.
     */
    private void openEditCloseRoom(final int curPosition) {
        if (mListClosedRooms == null || mListClosedRooms.size() <= curPosition) return;
        // Only one edit dialog exists at a time; the previous one is dismissed before mEditDialog
        // and the dialog view fields are replaced.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        // This is the list element itself, not a copy, so text and date edits change the shown
        // entry immediately, before any update call.
        final ClosedRoom closedRoom = mListClosedRooms.get(curPosition);
        // The values shown when the dialog opens, put back if it is closed without updating.
        final Date originalStartDate = closedRoom.getStartDate();
        final Date originalEndDate = closedRoom.getEndDate();
        final String originalDescription = closedRoom.getDescription();

        mEditDialog = new Dialog(getContext());
        mEditDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditDialog.setContentView(R.layout.layout_edit_closed_room);
        // Outside taps do not close the dialog; the close button is the path that restores the
        // original values.
        mEditDialog.setCanceledOnTouchOutside(false);

        TextView tvRoomName = mEditDialog.findViewById(R.id.tvRoomName);
        tvRoomName.setText(closedRoom.getRoomTypeName() + " " + closedRoom.getRoomNumber());
        ViewGroup rootDialog = mEditDialog.findViewById(R.id.rootDialog);
        View btnCloseDialog = mEditDialog.findViewById(R.id.btn_close_dialog);
        tvStartDate = mEditDialog.findViewById(R.id.tvStartDate);
        tvEndDate = mEditDialog.findViewById(R.id.tvEndDate);
        edtDescription = mEditDialog.findViewById(R.id.edtDescription);
        edtDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Go action submits the same way as the Update button.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doUpdateRoom(curPosition, closedRoom);
                    handled = true;
                }
                return handled;
            }
        });

        final View btnEditStartDate = mEditDialog.findViewById(R.id.layoutEditStart);
        final View btnEditEnd = mEditDialog.findViewById(R.id.layoutEditEnd);
        View btnReopenRoom = mEditDialog.findViewById(R.id.btnReopenRoom);
        View btnUpdate = mEditDialog.findViewById(R.id.btnUpdate);

        tvStartDate.setText(DateTimeUtils.getdMMMyyDateStr(closedRoom.getStartDate(), getContext()));
        tvEndDate.setText(DateTimeUtils.getdMMMyyDateStr(closedRoom.getEndDate(), getContext()));
        // An empty description leaves the field blank rather than writing an empty value.
        if (!TextUtils.isEmpty(closedRoom.getDescription())) {
            edtDescription.setText(closedRoom.getDescription());
        }
        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is never written, so clearing the field keeps the room's previous
                // description.
                if (!TextUtils.isEmpty(s.toString())) {
                    closedRoom.setDescription(s.toString());
                }
            }
        });
        btnEditStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag picks which date the picker edits: true for the start, false for the
                // end.
                showSelectCalendar(rootDialog, btnEditStartDate, closedRoom.getStartDate(), true, closedRoom);
            }
        });
        btnEditEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectCalendar(rootDialog, btnEditStartDate, closedRoom.getEndDate(), false, closedRoom);
            }
        });
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes every in-place edit made through this dialog, since the entry is shared
                // with the list.
                closedRoom.setStartDate(originalStartDate);
                closedRoom.setEndDate(originalEndDate);
                closedRoom.setDescription(originalDescription);
                if (mEditDialog != null && mEditDialog.isShowing()) {
                    mEditDialog.dismiss();
                }
            }
        });
        btnReopenRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the room's entry is removed only after the delete
                // request succeeds.
                if (mEditDialog != null && mEditDialog.isShowing()) {
                    mEditDialog.dismiss();
                }
                deleteClosureRoom(curPosition);
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdateRoom(curPosition, closedRoom);
            }
        });
        mEditDialog.show();
    }

    /**
     * Starts the update and dismisses the dialog right away, so the dialog does not wait for the
     * response; the list row changes once the callback runs.
     */
    private void doUpdateRoom(int position, ClosedRoom closedRoom) {
        updateClosureRoom(position, closedRoom);
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
    }

    /**
     * Opens a separate date picker showing the month of the given date with that date selected.
     * Month titles and weekday names come from app resources. Choosing a day writes it into the
     * closure as start or end depending on isStart.
     */
    private void showSelectCalendar(ViewGroup root, View anchor, final Date date, boolean isStart, final ClosedRoom closedRoom) {
        View dialogContent =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_select_date, null, false);

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);

        MaterialCalendarView calendarView = dialogContent.findViewById(R.id.calendarView);
        CalendarDay calendarDay = CalendarDay.from(date);
        calendarView.setCurrentDate(calendarDay, true);
        calendarView.setSelectedDate(date);

        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.month_names)));
        calendarView.setWeekDayFormatter(new WeekDayFormatter() {
            @Override
            public CharSequence format(int dayOfWeek) {
                return DateTimeUtils.getWeekDayName(dayOfWeek, getContext());
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay cDay, boolean selected) {
                if (isStart) {
                    closedRoom.setStartDate(cDay.getDate());
                } else {
                    closedRoom.setEndDate(cDay.getDate());
                }
                if (edtDescription != null) {
                    // The typed description is copied first, so text entered before choosing a
                    // date stays on the closure.
                    closedRoom.setDescription(edtDescription.getEditableText().toString());
                }
                // Both labels are refreshed from the closure, so the dialog shows the new start or
                // end next to the unchanged one.
                tvStartDate.setText(DateTimeUtils.getdMMMyyDateStr(closedRoom.getStartDate(), getContext()));
                tvEndDate.setText(DateTimeUtils.getdMMMyyDateStr(closedRoom.getEndDate(), getContext()));
                // Writing the text back again runs the TextWatcher, which stores the same
                // non-empty description.
                if (!TextUtils.isEmpty(closedRoom.getDescription())) {
                    edtDescription.setText(closedRoom.getDescription());
                }
                // The picker closes after one choice; the edit dialog stays open for further edits
                // or Update.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
