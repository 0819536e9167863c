/*
 * Lists the rooms of the selected property and lets the user close one room for a date range.
 * onCreate reads the property id from preferences, sets up the RecyclerView and fetches rooms.
 * Tapping a row opens a dialog whose two date pickers and description text fill the shared
 * mTelvaNor, and Update or the keyboard's Go action sends it once both dates are picked. Retrofit
 * callbacks fill the adapter or show a success or error message, and each path hides the progress
 * indicator. Incoming notifications are shown as a full-screen dialog fragment.
 */
package com.torvino.littlehotelier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.CloseRoomAdapter;
import com.torvino.littlehotelier.model.body.CloseARoomBody;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.telvanor.TelvaNor;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.widget.FullScreenDialog;
import com.torvino.littlehotelier.widget.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloseRoomActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    CloseRoomAdapter closeRoomAdapter;

    /**
     * Stays null until the first successful room fetch; showCloseRoomDialog and closeRoom_Network
     * check it and the position before indexing.
     */
    ArrayList<Room> mListRooms;

    private LinearLayoutManager layoutManager;

    /**
     * Property id from the stored Role; stays null when no hotel is stored or it cannot be
     * decoded.
     */
    String mRoleId;

    /**
     * One instance reused for every closure: the dialog writes room id, dates and description into
     * it, and closeRoom_Network builds the request body from it.
     */
    TelvaNor mTelvaNor = new TelvaNor();

    /**
     * The latest close dialog, kept so the back button and a newly opened dialog can dismiss it.
     */
    Dialog mCloseRoomDialog;

    /**
     * Dates picked in the current dialog; null means not picked yet, which doCloseRoom rejects.
     */
    Date mStartDate;
    Date mEndDate;

    /**
     * Point at the date labels of the latest dialog, where the calendar listener writes the picked
     * date.
     */
    TextView tvStartDate;
    TextView tvEndDate;

    EditText edtDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_close_room);

        // Must follow setContentView so mRecyclerView can be found, and precede initRecyclerView,
        // which uses it.
        ButterKnife.bind(this);

        // Runs before the fetch because the request is scoped by mRoleId.
        getPrefData();

        initRecyclerView();

        getAllRooms_Network();
    }

    private void getPrefData() {
        String strSelectedHotel = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(strSelectedHotel)) {
            // The stored string is a serialized Role; a null result from Base64Util leaves mRoleId
            // unchanged.
            Role role = (Role) Base64Util.stringToObject(strSelectedHotel);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
            }
        }
    }

    CloseRoomAdapter.OnClickItemListener mOnClickItemListener = new CloseRoomAdapter.OnClickItemListener() {
        @Override
        public void onClick(int position) {
            // The adapter's position is used to index mListRooms, the same list handed to the
            // adapter by setRoomList.
            showCloseRoomDialog(position);
        }
    };

    private void initRecyclerView() {
        // mListRooms is still null here; rows arrive later through setRoomList in the fetch
        // callback.
        closeRoomAdapter = new CloseRoomAdapter(this, mListRooms);
        closeRoomAdapter.setOnClickItemListener(mOnClickItemListener);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(closeRoomAdapter);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.recycler_view_item_spacing);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Adds a vertical over-scroll bounce effect to the list.
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @OnClick(R.id.layout_btn_home)
    public void onBackClick() {
        // Dismissing an open dialog before finish avoids leaking its window when the activity goes
        // away.
        if (null != mCloseRoomDialog && mCloseRoomDialog.isShowing()) {
            mCloseRoomDialog.dismiss();
        }
        finish();
    }

    private void getAllRooms_Network() {
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "rooms_collection");
        apiService.getAllRooms(
                String.valueOf(mRoleId),
                CurrencyUtils.currentSelectedLocale())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only a successful response replaces the list; an error status or a
                        // failure keeps the old list, null on first load, and only hides the
                        // progress.
                        if (response.isSuccessful()) {
                            mListRooms = DataParser.parseRoomList(response.body());
                            closeRoomAdapter.setRoomList(mListRooms);
                        }
                        hideLoadingProgress();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        hideLoadingProgress();
                    }
                });
    }

    private void closeRoom_Network(int position) {
        // Returns before showing progress, so no request is made without a room at that position;
        // the position is not used further, as the room id is already in mTelvaNor.
        if (mListRooms == null || mListRooms.size() <= position) {
            return;
        }
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "create_room_closure");
        // The body is built from mTelvaNor, which is shared by every dialog. Only the room id,
        // description and any dates picked in the latest dialog are refreshed.
        apiService.closeRoom(
                mRoleId,
                new CloseARoomBody(mTelvaNor),
                CurrencyUtils.currentSelectedLocale())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // On an error status the server's error body text is shown as is; an empty
                        // or unreadable body falls back to the fixed message.
                        if (response.isSuccessful()) {
                            showSuccessInBold();
                        } else {
                            try {
                                String errorBodyString = response.errorBody().string();
                                if (!TextUtils.isEmpty(errorBodyString)) {
                                    showErrorMessage(errorBodyString);
                                } else {
                                    showErrorMessage("Can't close room, please try again!");
                                }
                            } catch (Exception ex) {
                                showErrorMessage("Can't close room, please try again!");
                            }
                        }
                        // Progress is hidden on every path, including after a caught exception.
                        hideLoadingProgress();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        showErrorMessage("Can't close room, please try again!");
                        hideLoadingProgress();
                    }
                });
    }

    private void showCloseRoomDialog(int position) {

        // Resetting the dates means every new dialog needs both dates picked again before
        // doCloseRoom will send. Old date strings stay in mTelvaNor until a new pick overwrites
        // them.
        mStartDate = null;
        mEndDate = null;

        // This check runs after the reset, so an out-of-range position still clears the dates but
        // opens nothing.
        if (!(mListRooms != null && mListRooms.size() > position)) {
            return;
        }
        // The previous dialog is dismissed before its reference is replaced, since afterwards it
        // could no longer be reached through mCloseRoomDialog.
        if (mCloseRoomDialog != null && mCloseRoomDialog.isShowing()) {
            mCloseRoomDialog.dismiss();
        }

        Room room = mListRooms.get(position);
        // The room id is written now, so the request sent from this dialog targets this room.
        mTelvaNor.setRoomId(room.getId());

        mCloseRoomDialog = new Dialog(this);
        mCloseRoomDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mCloseRoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCloseRoomDialog.setContentView(R.layout.layout_edit_closed_room);
        mCloseRoomDialog.setCanceledOnTouchOutside(false);

        // [START] Init dialog views.
        RelativeLayout btnReopenRoom;
        RelativeLayout btnUpdate;
        View btnBack;
        View layoutEditStart;
        View layoutEditEnd;

        TextView tvRoomName;
        TextView cancelText;
        TextView closeRoomText;

        tvRoomName = mCloseRoomDialog.findViewById(R.id.tvRoomName);
        // Room type name and number joined by a space, for example Double and 12 give Double 12.
        tvRoomName.setText(room.getRoomTypeName() + " " + room.getRoomNumber());

        ViewGroup rootDialog = (ViewGroup) mCloseRoomDialog.findViewById(R.id.rootDialog);

        btnBack = mCloseRoomDialog.findViewById(R.id.btn_close_dialog);

        tvStartDate = (TextView) mCloseRoomDialog.findViewById(R.id.tvStartDate);
        // Both labels start as the select-date prompt to match the dates cleared above.
        tvStartDate.setText(R.string.string_select_date);
        tvEndDate = (TextView) mCloseRoomDialog.findViewById(R.id.tvEndDate);
        tvEndDate.setText(R.string.string_select_date);

        edtDescription = (EditText) mCloseRoomDialog.findViewById(R.id.edtDescription);

        edtDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action does the same as Update; returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doCloseRoom(position);
                    return true;
                }
                return false;
            }
        });

        layoutEditStart = mCloseRoomDialog.findViewById(R.id.layoutEditStart);
        layoutEditEnd = mCloseRoomDialog.findViewById(R.id.layoutEditEnd);
        btnReopenRoom = (RelativeLayout) mCloseRoomDialog.findViewById(R.id.btnReopenRoom);
        btnUpdate = (RelativeLayout) mCloseRoomDialog.findViewById(R.id.btnUpdate);

        cancelText = (TextView) mCloseRoomDialog.findViewById(R.id.id_txt_cancel);
        closeRoomText = (TextView) mCloseRoomDialog.findViewById(R.id.id_txt_close_room);

        cancelText.setText(R.string.string_cancel);
        closeRoomText.setText(R.string.string_close_room);

        // [END] init dialog views.

        layoutEditStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the current value opens the picker on the last pick for that side, or on
                // today when none.
                showSelectCalendar(mStartDate, true);
            }
        });

        layoutEditEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectCalendar(mEndDate, false);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCloseRoomDialog && mCloseRoomDialog.isShowing()) {
                    mCloseRoomDialog.dismiss();
                }
            }
        });

        btnReopenRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCloseRoomDialog && mCloseRoomDialog.isShowing()) {
                    mCloseRoomDialog.dismiss();
                }
            }
        });
        // Update and the Go action share doCloseRoom, with the position captured when the dialog
        // was built.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCloseRoom(position);
            }
        });

        mCloseRoomDialog.show();

    }

    /**
     * The description is read every time, even when the date check then fails, so mTelvaNor
     * always holds the latest text.
     */
    private void doCloseRoom(int position) {
        if (edtDescription != null) {
            mTelvaNor.setDescription(edtDescription.getEditableText().toString());
        }
        // With either date missing a prompt is shown and the dialog stays open so the user can
        // pick; the description just saved remains in mTelvaNor.
        if (mStartDate == null || mEndDate == null) {
            showReuquiredDateSelected();
        } else {
            // The request body is built from mTelvaNor before this call returns, so dismissing
            // afterwards does not affect what is sent.
            closeRoom_Network(position);
            mCloseRoomDialog.dismiss();
        }
    }

    /**
     * Shows a dialog to pick the start or end date of the room closure.
     */
    private void showSelectCalendar(Date selectedDate, final boolean isStart) {

        // Inflated with no parent because the dialog becomes its container through setContentView.
        View dialogLayoutView = LayoutInflater.from(this).inflate(R.layout.layout_calendar_select_date, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayoutView);

        // Calendar.getInstance gives the current time in the default time zone and locale.
        final Calendar calendar = Calendar.getInstance();
        //default calendar is showing today date
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }

        MaterialCalendarView materialCalendarView = dialogLayoutView.findViewById(R.id.calendarView);
        // Set calendar startup currentDate

        //DEFAULT SELECT DATE
        CalendarDay calendarDay = CalendarDay.from(calendar.getTime());
        // Both calls use the same instant: setCurrentDate moves the view to that month and
        // setSelectedDate highlights the day.
        materialCalendarView.setCurrentDate(calendarDay, true);
        materialCalendarView.setSelectedDate(calendar.getTime());

        CharSequence[] months = this.getResources().getTextArray(R.array.month_names);
        // Month titles are taken from the month_names resource array by month.
        materialCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(months));

        materialCalendarView.setWeekDayFormatter(new WeekDayFormatter() {
            @Override
            public CharSequence format(int i) {
                // Week day headers are named by DateTimeUtils from the day index the calendar
                // passes.
                return DateTimeUtils.getWeekDayName(i, CloseRoomActivity.this);
            }
        });

        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // isStart picks the side; the Date feeds the check in doCloseRoom, getDateString
                // gives the text sent in the request and getdMMMyyDateStr the label shown.
                if (isStart) {
                    mStartDate = date.getDate();
                    mTelvaNor.setStartDate(DateTimeUtils.getDateString(mStartDate));
                    tvStartDate.setText(DateTimeUtils.getdMMMyyDateStr(mStartDate, CloseRoomActivity.this));
                } else {
                    mEndDate = date.getDate();
                    mTelvaNor.setEndDate(DateTimeUtils.getDateString(mEndDate));
                    tvEndDate.setText(DateTimeUtils.getdMMMyyDateStr(mEndDate, CloseRoomActivity.this));
                }
                // Each pick closes the picker right away, so changing a date means opening it
                // again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        // The four extras are copied under the same keys into the fragment's arguments.
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String bookingId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle args = new Bundle();
        args.putString("key_notification_property_id", propertyId);
        args.putString("key_notification_reservation_id", bookingId);
        args.putString("title", title);
        args.putString("message", message);
        FullScreenDialog newFragment = new FullScreenDialog();
        newFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An existing FullScreenDialog is removed in the same transaction, so only one
        // notification dialog is shown at a time.
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            transaction.
                    remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }

        // show adds the fragment under the tag and commits the transaction.
        newFragment.show(transaction, "FullScreenDialog");
    }
}
