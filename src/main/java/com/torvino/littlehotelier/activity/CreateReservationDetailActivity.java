/*
 * Runs the second step of creating or editing a reservation: it shows the rooms and extras held in
 * ReservationManager's shared static state, collects guest, address, card, comment and note input,
 * and submits it. Each change to rooms, extras or dates reprices through
 * calculateReservation_Network, whose answer replaces extras, room subtotals, totals, taxes and
 * payments before initViews redraws the screen. A date change asks for available room types, then
 * sends one rooms request per room type to check, and checkUnavailableRoom acts once all have
 * answered. getPresetData must run before the views are built, so onCreate, onNewIntent and
 * onActivityResult repeat one setup sequence.
 */
package com.torvino.littlehotelier.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.NothingSelectedSpinnerAdapter;
import com.torvino.littlehotelier.adapter.SpinnerArrayAdapter;
import com.torvino.littlehotelier.decorators.SingleDateDecorator;
import com.torvino.littlehotelier.fragment.FullBottomSheetDialogFragment;
import com.torvino.littlehotelier.manager.ReservationManager;
import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.body.CalculateReservationBody;
import com.torvino.littlehotelier.model.data.CardType;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.roomtype.RatePlan;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.offline.OfflineManager;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.KeyboardUtil;
import com.torvino.littlehotelier.util.ReservationUtil;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.torvino.littlehotelier.widget.AddRoomReservationDialog;
import com.torvino.littlehotelier.widget.AddedRoomBookingView;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.torvino.littlehotelier.widget.DividerView;
import com.torvino.littlehotelier.widget.EditExtraItemView;
import com.torvino.littlehotelier.widget.FullScreenDialog;
import com.torvino.littlehotelier.widget.ListUnavailableRoomDialog;
import com.torvino.littlehotelier.widget.Spinner;
import com.torvino.littlehotelier.widget.SuccessReservationDialog;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateReservationDetailActivity extends BaseActivity implements OnDateSelectedListener {


    /**
     * Index into mListAllExtras of the extra currently under the wheel's selection; -1 means no
     * extra has been picked yet, and onDoneBottomSheet adds nothing in that case.
     * showBottomSheetDialog resets it to 0, so pressing Done without moving the wheel adds the
     * first extra in the list.
     */
    int selectedExtraItemPos = -1;
    /**
     * mStartDate and mEndDate are the committed stay dates that every pricing and availability
     * request uses. mTmpStartDate and mTmpEndDate hold what the user is choosing while the
     * calendar overlay is open; they replace the committed pair only in onChangeDateClick, and
     * onCancelCalendar resets them to fresh copies of the committed pair.
     */
    Date mStartDate, mEndDate, mTmpStartDate, mTmpEndDate;
    /**
     * Country names from getSupportedCountry_Network. The list starts empty, so the first
     * initCountryDropdown call shows only the nothing-selected row until that request answers and
     * the dropdown is rebuilt.
     */
    ArrayList<String> mListSupportedCountry = new ArrayList<>();
    ArrayList<String> mListSupportedPaymentType = new ArrayList<>();
    /**
     * Card types returned by getSupportedPaymentType_Network; initPaymentTypeDropdown copies their
     * labels into mListSupportedPaymentType, which is the list the card type spinner actually
     * shows and which onBookReservation stores as the card type.
     */
    ArrayList<CardType> mListSupportedCardType = new ArrayList<>();
    ArrayList<ReservationExtra> mListAllExtras = new ArrayList<>();
    /**
     * Rooms chosen for this booking, in display order. getPresetData may replace this with the
     * very list object held in ReservationManager, so changes here also show up there. Each
     * entry's itemIndex must equal its position, which reindexAddedReservationRoomType restores
     * after adds and removals.
     */
    ArrayList<ReservationRoomType> mListAddedReservationRoomType = new ArrayList<>();
    ArrayList<ReservationExtra> mListAddedExtra = new ArrayList<>();
    ArrayList<ReservationExtra> mListDeletedExtra = new ArrayList<>();
    /**
     * Room types the server reports as bookable for the committed dates; listHasItem checks added
     * rooms against it, and both unavailable-room dialog actions drop any added room that is not
     * matched here. mRoomTypeListUnavailable collects deep copies of added rooms found not
     * bookable, across all availability requests of one date change.
     */
    ArrayList<ReservationRoomType> mRoomTypeListAvailable = new ArrayList<>();
    ArrayList<ReservationRoomType> mRoomTypeListUnavailable = new ArrayList<>();
    /**
     * Number of per-room-type availability requests sent for the current date change, and number
     * of answers received so far, counting failures too. checkUnavailableRoom acts when the two
     * become equal. Example: two room types to check gives a total of 2; the first answer raises
     * the counter to 1 and nothing happens, the second raises it to 2 and the result is shown.
     */
    int mNumRoomTypeCheckAvailable = 0;
    int mCounterAvailableCheck = 0;
    OfflineManager mOfflineManager;
    AddRoomReservationDialog mAddRoomReservationDialog;
    ListUnavailableRoomDialog mListUnavailableRoomDialog;
    SuccessReservationDialog mSuccessReservationDialog;
    ArrayList<SpannableStringBuilder> mListSpannableString = new ArrayList<>();
    /**
     * The reservation under construction, taken from ReservationManager.mReservation in
     * getPresetData. Many methods here read it without a null check, so getPresetData must have
     * set it before they run.
     */
    Reservation mReservation, mOriginReservation;

    /**
     * Every view field below is assigned by ButterKnife.bind in onCreate; they stay null until
     * then, so nothing that touches them may run before that call.
     */
    @BindView(R.id.edt_first_name)
    EditText mEdtFirstName;
    @BindView(R.id.edt_last_name)
    EditText mEdtLastName;
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.spinner_country)
    Spinner mCountrySpinner;
    @BindView(R.id.spinner_card)
    Spinner mCardTypeSpinner;
    @BindView(R.id.spinner_month)
    Spinner mMonthCardSpinner;
    @BindView(R.id.spinner_year)
    AppCompatSpinner mYearCardSpinner;
    @BindView(R.id.edt_address_line_1)
    EditText mEdtAddressLine1;
    @BindView(R.id.edt_address_line_2)
    EditText mEdtAddressLine2;
    @BindView(R.id.edt_city)
    EditText mEdtCity;
    @BindView(R.id.edt_postcode)
    EditText mEdtPostCode;
    @BindView(R.id.edt_state)
    EditText mEdtState;
    @BindView(R.id.edt_card_name)
    EditText mEdtCardName;
    @BindView(R.id.edt_card_number)
    EditText mEdtCardNumber;
    @BindView(R.id.edt_comment)
    EditText mEdtComment;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    @BindView(R.id.tv_booking_total)
    TextView mTvBookingTotal;
    @BindView(R.id.tv_discount_total)
    TextView mTvDiscountTotal;
    @BindView(R.id.tv_room_total)
    TextView mTvRoomTotal;
    @BindView(R.id.tv_booking_total_with_extra)
    TextView mTvBookingTotalWithExtra;
    @BindView(R.id.btn_booking)
    TextView btnBookingAction;
    @BindView(R.id.btn_toggle_address_layout)
    View mBtnToggleAddressLayout;
    @BindView(R.id.btn_toggle_payment_layout)
    View mBtnTogglePaymentLayout;
    @BindView(R.id.btn_toggle_note_layout)
    View mBtnToggleNoteLayout;
    @BindView(R.id.btn_toggle_comment_layout)
    View mBtnToggleCommentLayout;
    @BindView(R.id.layout_note_expandable)
    ExpandableLinearLayout mNoteExpandableLayout;
    @BindView(R.id.layout_comment_expandable)
    ExpandableLinearLayout mCommentExpandableLayout;
    @BindView(R.id.layout_payment_expandable)
    ExpandableLinearLayout mPaymentExpandableLayout;
    @BindView(R.id.layout_address_expandable)
    ExpandableLinearLayout mAddressExpandableLayout;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.layout_added_room)
    LinearLayout mLayoutAddedRooms;
    @BindView(R.id.layout_select_date_calendar)
    View mLayoutCalendarSelect;
    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarWidget;
    @BindView(R.id.layout_reservation_info)
    View mLayoutReservationInfo;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.iconCalEnd)
    AwesomeFontTextView tvIconCalEnd;
    @BindView(R.id.iconCalStart)
    AwesomeFontTextView tvIconCalStart;
    @BindView(R.id.view_dim_background)
    View mLayoutDimBackground;
    @BindView(R.id.layoutSelectEnd)
    LinearLayout layoutSelectEnd;
    @BindView(R.id.layoutSelectStart)
    LinearLayout layoutSelectStart;
    @BindView(R.id.dummy_view)
    View mDummyView;
    @BindView(R.id.layout_booking_total)
    View layoutBookingTotalAdd;
    @BindView(R.id.divider_booking_total)
    View dividerBookingTotal;
    @BindView(R.id.tv_create_reservation)
    TextView mTvCreateReservation;
    @BindView(R.id.wheelview_extra)
    WheelView wheelView;
    @BindView(R.id.bottom_sheet)
    View mBottomSheet;
    @BindView(R.id.layout_added_extra)
    LinearLayout layoutListAddedExtra;
    @BindView(R.id.divider_extra)
    View dividerExtra;
    @BindView(R.id.layout_add_extra_container)
    LinearLayout layoutAddExtraContainer;
    @BindView(R.id.layout_btn_home)
    View mBtnHome;
    /**
     * Behaviour of the extras bottom sheet. onCreate gives it a peek height of 0, so the collapsed
     * state hides it completely and expanding it is what opens the extras picker.
     */
    BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Inline error labels that onBookReservation shows for missing names or a card number without
     * a card type; the text-change handlers hide them again as soon as the user types in the
     * matching field.
     */
    @BindView(R.id.tv_error_first_name)
    TextView mTvErrorFirstName;
    @BindView(R.id.tv_error_last_name)
    TextView mTvErrorLastName;
    @BindView(R.id.tv_error_card_number)
    TextView mTvErrorCardNumber;
    @BindView(R.id.tv_error_card_name)
    TextView mTvErrorCardName;

    /**
     * Id sent to the update endpoint and to room availability requests; getPresetData sets it only
     * when the intent marks an edit and the reservation already has an id.
     */
    private Integer mReservationId;
    /**
     * Property id of the hotel selected in preferences, passed as the first argument of every API
     * request in this screen.
     */
    private String mRoleId;
    /**
     * Currency of the selected hotel, used to format every total shown here, including the zero
     * amounts written when there is nothing to price.
     */
    private Currency mCurrency;
    /**
     * Which end of the stay the next calendar tap changes: onStartDateClick sets it true and
     * onEndDateClick false, and onDateSelected reads it.
     */
    private boolean isSelectStartDate = true;
    /**
     * Read from the intent extra "key_edit_booking". It chooses update or create in
     * onBookReservation and enables the dropdown presets; the button labels and the extras section
     * follow the separate ReservationManager.isEditBooking flag instead.
     */
    private boolean isEditBooking = false;
    ArrayList<Room> mCurrentListRoom = new ArrayList<>();
    /**
     * Maps a room type id to the ids of rooms already used in this booking.
     * getAvailableRoomForRatePlan hands the list for a room type to AddRoomReservationDialog as
     * its used room ids.
     */
    HashMap<Long, ArrayList<Long>> mRoomTypeMap = new HashMap<>();
    /**
     * Handle returned when the keyboard visibility listener is registered in onCreate; onDestroy
     * uses it to unregister that listener.
     */
    Unregistrar mUnregistrar;
    /**
     * Lets the first selection callback the country spinner delivers pass without hiding the
     * keyboard or clearing focus; every later callback does both. The flag is never set back to
     * true, so rebuilt dropdowns do not get a second free callback.
     */
    boolean isSelectCountryFirstTime = true;
    /**
     * Handed to every EditExtraItemView row, so any edit inside an extra row reprices the whole
     * reservation.
     */
    EditExtraItemView.OnChangeReservationExtra mOnChangeReservationExtra = new EditExtraItemView.OnChangeReservationExtra() {
        @Override
        public void onChange() {
            calculateReservation_Network();
        }
    };


    /**
     * Reached from the success dialog after a reservation is created. The guest email is read from
     * the form field, not the reservation; an empty field shows an error whose dismissal returns
     * home, and a reservation without an id does nothing at all.
     */
    SuccessReservationDialog.OnReservationSuccess mOnReservationSuccess = new SuccessReservationDialog.OnReservationSuccess() {
        @Override
        public void onSendConfirmation(Reservation reservation) {
            String mEmail = mEdtEmail.getText().toString().trim();
            if (reservation.getId() != null) {
                if (TextUtils.isEmpty(mEmail)) {
                    showErrorMessage(getResources().getString(R.string.string_no_guest_email_confirm), onDismissListener);
                } else {
                    sendEmailConfirmation(String.valueOf(reservation.getId()));
                }
            }
        }
    };

    /**
     * Common exit after a create flow ends: 250 ms after the dialog's dismissal runs, it clears
     * ReservationManager and starts MainActivity with NEW_TASK and CLEAR_TASK, which removes this
     * screen and everything under it from the task.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReservationManager.resetData();
                    Intent intent = new Intent(CreateReservationDetailActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }, 250);
        }
    };

    /**
     * Results of AddRoomReservationDialog. onAddRoom records the room under its room type in
     * mRoomTypeMap, creating the list on first use, then appends the room unless
     * isAlreadyAddedRoom finds the same room type and room already present; appending reindexes
     * and reprices.
     */
    AddRoomReservationDialog.OnReservationDialogListener mOnReservationDialogListener = new AddRoomReservationDialog.OnReservationDialogListener() {

        @Override
        public void onAddRoom(ReservationRoomType reservationRoomType, boolean hasAddButton) {
            if (mRoomTypeMap.containsKey(reservationRoomType.getId())) {
                mRoomTypeMap.get(reservationRoomType.getId()).add(reservationRoomType.getRoomId());
            } else {
                ArrayList<Long> tmpRoomList = new ArrayList<>();
                tmpRoomList.add(reservationRoomType.getRoomId());
                mRoomTypeMap.put(reservationRoomType.getId(), tmpRoomList);
            }

            if (!isAlreadyAddedRoom(reservationRoomType)) {
                mListAddedReservationRoomType.add(reservationRoomType);
                reindexAddedReservationRoomType();
                calculateReservation_Network();
            } else {
                showErrorMessage(getResources().getText(R.string.string_you_are_already_added_room).toString());
            }
        }

        // The edited copy carries the itemIndex of the row it came from; replaceEditedRoom copies
        // it into that row unless another row already holds the same room. Both a duplicate and an
        // index with no row show the same already-added message.
        @Override
        public void onEditRoom(ReservationRoomType roomTypeNew, ReservationRoomType roomTypeOld, boolean hasAddButton) {
            if (replaceEditedRoom(roomTypeNew)) {
                calculateReservation_Network();
            } else {
                showErrorMessage(getResources().getText(R.string.string_you_are_already_added_room).toString());
            }
        }
    };

    /**
     * Appends the chosen extra, redraws the extra rows and reprices; the pricing answer then
     * replaces the extras list with the server's version of it.
     */
    FullBottomSheetDialogFragment.OnAddExtraListener mOnAddExtraListener = new FullBottomSheetDialogFragment.OnAddExtraListener() {
        @Override
        public void onAddExtra(ReservationExtra extra) {
            mListAddedExtra.add(extra);
            initializeExtrasView();
            calculateReservation_Network();
        }
    };

    /**
     * Both actions of the unavailable-rooms dialog first drop every added room not matched in
     * mRoomTypeListAvailable, walking backwards so a removal never shifts an index still to be
     * visited. Example: [A, B, C] with B unavailable: i = 2 keeps C, i = 1 removes B, i = 0 keeps
     * A, leaving [A, C].
     */
    ListUnavailableRoomDialog.OnUnavailabeRoomListener mOnUnavailabeRoomListener = new ListUnavailableRoomDialog.OnUnavailabeRoomListener() {
        @Override
        public void onCancel() {
            for (int i = mListAddedReservationRoomType.size() - 1; i >= 0; i--) {
                if (!listHasItem(mRoomTypeListAvailable, mListAddedReservationRoomType.get(i))) {
                    mListAddedReservationRoomType.remove(i);
                }
            }
            reindexAddedReservationRoomType();
            initViews();
            // Cancel keeps the remaining rooms for the new dates. If none remain, no pricing
            // request is sent and all four totals are written as zero in the hotel currency.
            if (mListAddedReservationRoomType != null && mListAddedReservationRoomType.size() > 0) {
                calculateReservation_Network();
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(mTvDiscountTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                HeapInternal.suppress_android_widget_TextView_setText(mTvRoomTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotalWithExtra, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
            }
        }

        // Edit instead sends the pruned rooms, the extras and the reservation carrying the new
        // dates to CreateReservationActivity through ReservationManager. Request code 1004 makes
        // onActivityResult reload them and reprice; NO_HISTORY keeps that screen out of the back
        // stack once it is left.
        @Override
        public void onEditRooms() {
            for (int i = mListAddedReservationRoomType.size() - 1; i >= 0; i--) {
                if (!listHasItem(mRoomTypeListAvailable, mListAddedReservationRoomType.get(i))) {
                    mListAddedReservationRoomType.remove(i);
                }
            }
            mReservation.setCheckInDate(DateTimeUtils.getDateString(mStartDate));
            mReservation.setCheckOutDate(DateTimeUtils.getDateString(mEndDate));
            Intent intent = new Intent(CreateReservationDetailActivity.this, CreateReservationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mReservation);
            startActivityForResult(intent, 1004);
        }
    };

    /**
     * Order matters: views are bound before anything reads them, and getPresetData runs before the
     * dropdowns and initViews because they read mReservation, isEditBooking and the dates it sets.
     * The country and card type requests rebuild their dropdowns later, when they answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reservation_detail);
        ButterKnife.bind(this);
        mOfflineManager = new OfflineManager(this);
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBottomSheetBehavior.setPeekHeight(0);

        // While the soft keyboard is open the booking button is hidden and the text cursors are
        // shown; when it closes the button returns and the cursors are hidden.
        mUnregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    btnBookingAction.setVisibility(View.GONE);
                } else {
                    btnBookingAction.setVisibility(View.VISIBLE);
                }
                setCursorVisible(isOpen);
            }
        });

        getPresetData();
        initCountryDropdown();
        initMonthDropDown();
        initYearDropDown();
        getSupportedCountry_Network();
        getSupportedPaymentType_Network();
        initViews();
    }

    /**
     * Repeats the onCreate setup without binding views again. setIntent is not called, so
     * getIntent inside getPresetData still returns the intent the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPresetData();
        initCountryDropdown();
        initMonthDropDown();
        initYearDropDown();
        getSupportedCountry_Network();
        getSupportedPaymentType_Network();
        initViews();
    }

    /**
     * Closes the extras sheet without adding anything; selectedExtraItemPos keeps its value until
     * the sheet is opened again.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Adds the extra at the wheel position only when a position was chosen and it lies inside
     * mListAllExtras, then closes the sheet in every case.
     */
    @OnClick(R.id.btn_done)
    public void onDoneBottomSheet() {
        if (mOnAddExtraListener != null && selectedExtraItemPos != -1 && mListAllExtras != null && mListAllExtras.size() > selectedExtraItemPos) {
            mOnAddExtraListener.onAddExtra(mListAllExtras.get(selectedExtraItemPos));
        }
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Rebuilds the summary from current state and is called again after every change: room
     * removal, pricing answers, unavailable-room cancel and activity results. It rewrites date
     * labels from the committed dates, refills mRoomTypeMap, recreates one row per room and shows
     * totals. In edit mode it also redraws extras and refills the form fields.
     */
    private void initViews() {
        buildProgressDialog();
        showLoadingProgress();
        mCalendarWidget.setOnDateChangedListener(this);
        mCalendarWidget.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.month_names)));
        mCalendarWidget.setWeekDayFormatter(new WeekDayFormatter() {
            @Override
            public CharSequence format(int dayOfWeek) {
                return DateTimeUtils.getWeekDayName(dayOfWeek, CreateReservationDetailActivity.this);
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        HeapInternal.suppress_android_widget_TextView_setText(tvStartDate,DateTimeUtils.getCreateReservationDateStr(mStartDate, this));
        HeapInternal.suppress_android_widget_TextView_setText(tvEndDate,DateTimeUtils.getCreateReservationDateStr(mEndDate, this));
        if (mReservation != null ) {
            mLayoutAddedRooms.removeAllViews();
            int size = mListAddedReservationRoomType.size();
            for (int i = 0; i < size; i++) {
                // A room is filed under its room type id when it has one and under its own id
                // otherwise, so rows from different sources land under the same key.
                Long roomTypeId;
                ReservationRoomType reservationRoomType = mListAddedReservationRoomType.get(i);
                if (reservationRoomType.getRoomTypeId() != null) roomTypeId = reservationRoomType.getRoomTypeId();
                else roomTypeId = reservationRoomType.getId();
                if (mRoomTypeMap.containsKey(roomTypeId) && !mRoomTypeMap.get(roomTypeId).contains(reservationRoomType.getRoomId())) {
                    mRoomTypeMap.get(roomTypeId).add(reservationRoomType.getRoomId());
                } else {
                    ArrayList<Long> tmpRoomList = new ArrayList<>();
                    tmpRoomList.add(reservationRoomType.getRoomId());
                    mRoomTypeMap.put(roomTypeId, tmpRoomList);
                }
            }
            // Each row's listeners capture the row position at build time; this holds because
            // every change rebuilds all rows through initViews. Remove drops the whole
            // mRoomTypeMap entry for the row's id, removes the row, redraws, reindexes and
            // reprices.
            for (int i = 0; i < size; i++) {
                AddedRoomBookingView addedRoomBookingView = new AddedRoomBookingView(this);
                addedRoomBookingView.setReservationRoomType(mListAddedReservationRoomType.get(i), mCurrency);
                mLayoutAddedRooms.addView(addedRoomBookingView);
                final int final_index = i;
                addedRoomBookingView.getRemoveView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                        Long roomTypeId = mListAddedReservationRoomType.get(final_index).getId();
                        mRoomTypeMap.remove(roomTypeId);
                        mListAddedReservationRoomType.remove(final_index);
                        initViews();
                        reindexAddedReservationRoomType();
                        calculateReservation_Network();
                    }
                });
                // Edit asks for the rooms available for this row's room type over the committed
                // dates and opens the edit dialog with them.
                addedRoomBookingView.getEditView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                        getAvailableRoomForRatePlan(mListAddedReservationRoomType.get(final_index), DateTimeUtils.getDateString(mStartDate), DateTimeUtils.getDateString(mEndDate));
                    }
                });
            }

            // Each total falls back to "0" when the reservation has no totals or the value is
            // empty, so a fresh reservation shows formatted zeros rather than blank labels.
            if (mReservation.getTotals() != null && !TextUtils.isEmpty(mReservation.getTotals().getDiscountTotal())) {
                HeapInternal.suppress_android_widget_TextView_setText(mTvDiscountTotal, CurrencyUtils.getCurrencyMoneyString(mReservation.getTotals().getDiscountTotal(), mCurrency));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(mTvDiscountTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
            }
            if (mReservation.getTotals() != null && !TextUtils.isEmpty(mReservation.getTotals().getRoomTotal())) {
                HeapInternal.suppress_android_widget_TextView_setText(mTvRoomTotal, CurrencyUtils.getCurrencyMoneyString(mReservation.getTotals().getRoomTotal(), mCurrency));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(mTvRoomTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
            }

            if (mReservation.getTotals() != null && !TextUtils.isEmpty(mReservation.getTotals().getTotal())) {
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotal, CurrencyUtils.getCurrencyMoneyString(mReservation.getTotals().getTotal(), mCurrency));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
            }

            // The with-extras label shows the same Total value as the plain total. In edit mode
            // bindExtra2View hides the plain total block and shows the extras container; in create
            // mode the branch below does the reverse.
            if (mReservation.getTotals() != null && !TextUtils.isEmpty(mReservation.getTotals().getTotal())) {
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotalWithExtra, CurrencyUtils.getCurrencyMoneyString(mReservation.getTotals().getTotal(), mCurrency));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotalWithExtra, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
            }
        }

        // Titles, extras and the form prefill follow ReservationManager.isEditBooking. Because
        // bindData2ViewOnEdit runs on every initViews call, a field whose stored value is
        // non-empty is written back to that value after each pricing answer.
        if (ReservationManager.isEditBooking) {
            HeapInternal.suppress_android_widget_TextView_setText(btnBookingAction, R.string.string_update_booking);
            HeapInternal.suppress_android_widget_TextView_setText(mTvCreateReservation,R.string.string_update_reservation);
            initializeExtrasView();
            bindData2ViewOnEdit();
            initExtraWheel();
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(btnBookingAction, R.string.string_make_booking);
            HeapInternal.suppress_android_widget_TextView_setText(mTvCreateReservation,R.string.string_create_reservation_title);
            dividerBookingTotal.setVisibility(View.VISIBLE);
            layoutBookingTotalAdd.setVisibility(View.VISIBLE);
            layoutAddExtraContainer.setVisibility(View.GONE);
        }
        // setRawInputType changes what the keyboard is told without changing how the field shows
        // text, and IME_ACTION_NEXT gives the keyboard a Next key that edtNoteEditorAction and
        // edtCommentEditorAction act on.
        mEdtNote.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEdtNote.setRawInputType(InputType.TYPE_CLASS_TEXT);

        mEdtComment.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEdtComment.setRawInputType(InputType.TYPE_CLASS_TEXT);
        hideLoadingProgress();
    }


    /**
     * Passes the extras through ReservationUtil.invalidateReservationExtra with the reservation
     * and rooms before drawing them, then hides the booking total divider and shows the extras
     * divider only when at least one extra remains.
     */
    private void initializeExtrasView() {
        ReservationUtil.invalidateReservationExtra(mListAddedExtra, mReservation,mListAddedReservationRoomType);
        bindExtra2View();
        dividerBookingTotal.setVisibility(View.GONE);
        validateDividerExtra();
    }

    /**
     * One EditExtraItemView per extra, with a divider between consecutive rows and none after the
     * last: three extras give row, divider, row, divider, row. Delete removes by the position
     * captured at build time, then redraws and reprices.
     */
    private void bindExtra2View() {
        layoutBookingTotalAdd.setVisibility(View.GONE);
        layoutAddExtraContainer.setVisibility(View.VISIBLE);
        int size = mListAddedExtra.size();
        layoutListAddedExtra.removeAllViews();
        for (int i = 0; i < size; i++) {
            EditExtraItemView editExtraItemView = new EditExtraItemView(this);
            editExtraItemView.setExtraItemData(mListAddedExtra.get(i));
            editExtraItemView.setOnChangeReservationExtra(mOnChangeReservationExtra);
            layoutListAddedExtra.addView(editExtraItemView);
            final int final_i = i;
            editExtraItemView.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                    mListAddedExtra.remove(final_i);
                    initializeExtrasView();
                    calculateReservation_Network();
                }
            });
            if (i >= 0 && i < size - 1) {
                DividerView dividerView = new DividerView(this);
                layoutListAddedExtra.addView(dividerView);
            }
        }
    }

    /**
     * A field is written only when the stored value is non-empty, so an empty stored value leaves
     * whatever the field already holds.
     */
    private void bindData2ViewOnEdit() {
        if (mReservation == null) return;
        if (!TextUtils.isEmpty(mReservation.getGuestFirstName())) HeapInternal.suppress_android_widget_TextView_setText(mEdtFirstName,mReservation.getGuestFirstName());
        if (!TextUtils.isEmpty(mReservation.getGuestLastName())) HeapInternal.suppress_android_widget_TextView_setText(mEdtLastName,mReservation.getGuestLastName());
        if (!TextUtils.isEmpty(mReservation.getGuestEmail())) HeapInternal.suppress_android_widget_TextView_setText(mEdtEmail,mReservation.getGuestEmail());
        if (!TextUtils.isEmpty(mReservation.getGuestPhoneNumber())) HeapInternal.suppress_android_widget_TextView_setText(mEdtPhone,mReservation.getGuestPhoneNumber());
        if (!TextUtils.isEmpty(mReservation.getGuestAddress())) HeapInternal.suppress_android_widget_TextView_setText(mEdtAddressLine1,mReservation.getGuestAddress());
        if (!TextUtils.isEmpty(mReservation.getGuestAddress2())) HeapInternal.suppress_android_widget_TextView_setText(mEdtAddressLine2,mReservation.getGuestAddress2());
        if (!TextUtils.isEmpty(mReservation.getGuestCity())) HeapInternal.suppress_android_widget_TextView_setText(mEdtCity,mReservation.getGuestCity());
        if (!TextUtils.isEmpty(mReservation.getGuestState())) HeapInternal.suppress_android_widget_TextView_setText(mEdtState,mReservation.getGuestState());
        if (!TextUtils.isEmpty(mReservation.getGuestPostCode())) HeapInternal.suppress_android_widget_TextView_setText(mEdtPostCode,mReservation.getGuestPostCode());
        if (!TextUtils.isEmpty(mReservation.getPaymentCardNumber())) HeapInternal.suppress_android_widget_TextView_setText(mEdtCardNumber,mReservation.getPaymentCardNumber());
        if (!TextUtils.isEmpty(mReservation.getPaymentCardName())) HeapInternal.suppress_android_widget_TextView_setText(mEdtCardName,mReservation.getPaymentCardName());
        if (!TextUtils.isEmpty(mReservation.getPaymentCardName())) HeapInternal.suppress_android_widget_TextView_setText(mEdtCardName,mReservation.getPaymentCardName());
        if (!TextUtils.isEmpty(mReservation.getGuestComments())) HeapInternal.suppress_android_widget_TextView_setText(mEdtComment,mReservation.getGuestComments());
        if (!TextUtils.isEmpty(mReservation.getNotes())) HeapInternal.suppress_android_widget_TextView_setText(mEdtNote,mReservation.getNotes());
    }

    private void validateDividerExtra() {
        if (mListAddedExtra.size() > 0) dividerExtra.setVisibility(View.VISIBLE);
        else dividerExtra.setVisibility(View.GONE);
    }


    /**
     * Reads the selected hotel, stored as a Base64 string of a Role, to get the property id and
     * currency, and mirrors both into LittleHotelierApp's static fields. A missing or unreadable
     * entry leaves both unchanged.
     */
    private void getPresetData() {
        String sRole = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(sRole)) {
            Role role = (Role) Base64Util.stringToObject(sRole);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
                LittleHotelierApp.mRoleId = mRoleId;
                mCurrency = role.getCurrency();
                LittleHotelierApp.mCurrency = mCurrency;
            }
        }
        // The lists below are adopted by reference from ReservationManager. The Tmp dates are
        // separate Date objects, so picking in the calendar never touches the committed dates.
        final Intent intent = getIntent();
        if (ReservationManager.mReservation != null) {
            mReservation = ReservationManager.mReservation;
            mStartDate = DateTimeUtils.getDateFromString(mReservation.getCheckInDate());
            mTmpStartDate = new Date(mStartDate.getTime());
            mEndDate = DateTimeUtils.getDateFromString(mReservation.getCheckOutDate());
            mTmpEndDate = new Date(mEndDate.getTime());
        }
        if (ReservationManager.mListAddedReservationRoomType != null) {
            mListAddedReservationRoomType = ReservationManager.mListAddedReservationRoomType;
        }
        if (ReservationManager.mListAddedExtra != null) {
            mListAddedExtra = ReservationManager.mListAddedExtra;
        }
        // The edit flag is read only when the extra is present, so an intent without it keeps the
        // previous value, false on first run.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("key_edit_booking")) {
            isEditBooking = intent.getExtras().getBoolean("key_edit_booking");
        }

        if (isEditBooking && mReservation.getId() != null) {
            mReservationId = mReservation.getId();
        }
    }


    /**
     * Replaces every calendar decoration with a single mark on the pending start or end date and
     * writes that pending date into the matching label, so the label shows the uncommitted choice
     * while the calendar is open.
     */
    private void showDecoratorCalendar(boolean isStartDate) {
        mCalendarWidget.removeDecorators();
        SingleDateDecorator dateDecorator = new SingleDateDecorator(this);
        if (isStartDate) {
            dateDecorator.setDate(mTmpStartDate);
            HeapInternal.suppress_android_widget_TextView_setText(tvStartDate, DateTimeUtils.getCreateReservationDateStr(mTmpStartDate, this));
        } else {
            dateDecorator.setDate(mTmpEndDate);
            HeapInternal.suppress_android_widget_TextView_setText(tvEndDate, DateTimeUtils.getCreateReservationDateStr(mTmpEndDate, this));
        }
        mCalendarWidget.addDecorator(dateDecorator);
        mCalendarWidget.invalidateDecorators();
    }

    /**
     * With the success dialog showing, returns home through the same delayed reset as
     * onDismissListener. Otherwise stores rooms, extras and reservation in ReservationManager and
     * finishes with RESULT_OK, so the calling screen can continue from them.
     */
    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        if (mSuccessReservationDialog != null && mSuccessReservationDialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReservationManager.resetData();
                    Intent intent = new Intent(CreateReservationDetailActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }, 250);
        } else {
            Intent data = new Intent();
            ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mReservation);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The system back key always takes the hand-back path, even when the success dialog is
     * showing.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mReservation);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * When the section is open and one of its own fields has focus, focus is cleared and the
     * keyboard hidden before collapsing, so no keyboard stays up for a hidden field. The button is
     * then rotated to match the isExpanded value read right after toggle().
     */
    @OnClick(R.id.btn_toggle_address_layout)
    public void onToggleAddressLayout(final View view) {
        if (mAddressExpandableLayout.isExpanded() && (mEdtAddressLine1.isFocused() || mEdtAddressLine2.isFocused() || mEdtCity.isFocused() || mEdtState.isFocused() || mEdtPostCode.isFocused())) {
            clearFocus();
            KeyboardUtil.hideSoftKeyboard(this);
        }
        mAddressExpandableLayout.toggle();
        animateToggleButton(mAddressExpandableLayout.isExpanded(), mBtnToggleAddressLayout);
    }

    @OnClick(R.id.btn_toggle_payment_layout)
    public void onTogglePaymentLayout() {
        if (mPaymentExpandableLayout.isExpanded() && (mEdtCardName.isFocused() || mEdtCardNumber.isFocused())) {
            clearFocus();
            KeyboardUtil.hideSoftKeyboard(this);
        }
        mPaymentExpandableLayout.toggle();
        animateToggleButton(mPaymentExpandableLayout.isExpanded(), mBtnTogglePaymentLayout);
    }

    @OnClick(R.id.btn_toggle_comment_layout)
    public void onToggleCommentLayout() {
        if (mCommentExpandableLayout.isExpanded() && mEdtComment.isFocused()) {
            clearFocus();
            KeyboardUtil.hideSoftKeyboard(this);
        }
        mCommentExpandableLayout.toggle();
        animateToggleButton(mCommentExpandableLayout.isExpanded(), mBtnToggleCommentLayout);

    }

    @OnClick(R.id.btn_toggle_note_layout)
    public void onToggleNoteLayout() {
        if (mNoteExpandableLayout.isExpanded() && mEdtNote.isFocused()) {
            clearFocus();
            KeyboardUtil.hideSoftKeyboard(this);
        }
        mNoteExpandableLayout.toggle();
        animateToggleButton(mNoteExpandableLayout.isExpanded(), mBtnToggleNoteLayout);

    }

    /**
     * In edit mode opens CreateReservationActivity with the current state under request code 1004;
     * in create mode returns through onBackPressed, which hands the same state to the caller.
     */
    @OnClick(R.id.btn_add_room)
    public void onAddRoom() {
        if (ReservationManager.isEditBooking) {
            Intent intent = new Intent(this, CreateReservationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mReservation);
            startActivityForResult(intent, 1004);
        } else {
            onBackPressed();
        }
    }

    /**
     * 200 ms rotation of the section's toggle button: 45 degrees when open, 0 when closed.
     */
    private void animateToggleButton(boolean isExpanded, View view) {
        if (isExpanded) view.animate().rotation(45f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        else view.animate().rotation(0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Opens the calendar overlay, marks the pending start date, highlights the start box and makes
     * the next calendar tap set the start; onEndDateClick does the same for the end.
     */
    @OnClick(R.id.layoutSelectStart)
    public void onStartDateClick() {
        toggleCalendarReservation(true);
        showDecoratorCalendar(true);
        toggleSelectDateBox(true);
        isSelectStartDate = true;
    }

    @OnClick(R.id.layoutSelectEnd)
    public void onEndDateClick() {
        toggleCalendarReservation(true);
        showDecoratorCalendar(false);
        toggleSelectDateBox(false);
        isSelectStartDate = false;
    }

    /**
     * Throws the pending choice away: labels show the committed dates again, the Tmp dates become
     * fresh copies of them, the overlay closes and both boxes turn inactive.
     */
    @OnClick(R.id.btn_cancel_calendar)
    public void onCancelCalendar() {
        HeapInternal.suppress_android_widget_TextView_setText(tvStartDate,DateTimeUtils.getCreateReservationDateStr(mStartDate, this));
        HeapInternal.suppress_android_widget_TextView_setText(tvEndDate,DateTimeUtils.getCreateReservationDateStr(mEndDate, this));
        mTmpEndDate = new Date(mEndDate.getTime());
        mTmpStartDate = new Date(mStartDate.getTime());
        toggleCalendarReservation(false);
        clearSelectDateBox();
    }


    /**
     * Typing in a field that was marked invalid clears its error label and restores its normal
     * background; the next three handlers do the same for last name, card number and card name.
     */
    @OnTextChanged(value = R.id.edt_first_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onFirtNameChanged() {
        mTvErrorFirstName.setVisibility(View.GONE);
        mEdtFirstName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_normal));
    }

    @OnTextChanged(value = R.id.edt_last_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onLastNameChanged() {
        mTvErrorLastName.setVisibility(View.GONE);
        mEdtLastName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_normal));
    }

    @OnTextChanged(value = R.id.edt_card_number, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCardNumberChanged() {
        mEdtCardNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_normal));
        mTvErrorCardNumber.setVisibility(View.GONE);
    }

    @OnTextChanged(value = R.id.edt_card_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCardNameChanged() {
        mEdtCardName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_normal));
        mTvErrorCardName.setVisibility(View.GONE);
    }


    /**
     * Confirm button of the calendar overlay: commits the pending dates, sharing the same Date
     * objects, and rechecks which added rooms are still bookable for them.
     */
    @OnClick(R.id.btn_create_reservation)
    public void onChangeDateClick() {
        toggleCalendarReservation(false);
        mStartDate = mTmpStartDate;
        mEndDate = mTmpEndDate;
        getRoomTypeAvailable_Network();
    }

    /**
     * Nights are the absolute day difference between the committed dates, for example check-in on
     * the 3rd and check-out on the 6th of a month gives 3, and they are stored on the reservation
     * before asking for room types available from the start date for that many nights.
     */
    private void getRoomTypeAvailable_Network() {
        if (mStartDate == null || mEndDate == null) return;
        mRoomTypeListUnavailable.clear();
        mCounterAvailableCheck = 0;
        mNumRoomTypeCheckAvailable = 0;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(mStartDate);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(mEndDate);
        int numNight = Math.abs(DateTimeUtils.daysBetween(c1, c2));
        mReservation.setNumberOfNights(numNight);
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "room_types_collections");
        apiService.getAvailableRoomType(mRoleId, DateTimeUtils.getDateString(mStartDate), String.valueOf(numNight), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Rooms whose selected rate plan is set but which no longer match an available
                // room type are deep-copied into the unavailable list, so later edits to the added
                // rows do not alter what the dialog shows. A null list makes listHasItem false for
                // every room, so all such rooms count as unavailable.
                if (response.isSuccessful()) {
                    mRoomTypeListAvailable = DataParser.parseRoomTypeList(response.body());
                    if (mRoomTypeListAvailable == null || mRoomTypeListAvailable.size() == 0) {
                        mListUnavailableRoomDialog = new ListUnavailableRoomDialog(CreateReservationDetailActivity.this, mListAddedReservationRoomType);
                        mListUnavailableRoomDialog.setOnReservationSuccess(mOnUnavailabeRoomListener);
                    }
                    for (int i = 0; i < mListAddedReservationRoomType.size(); i++) {
                        if (!listHasItem(mRoomTypeListAvailable, mListAddedReservationRoomType.get(i)) && mListAddedReservationRoomType.get(i).getSelectedRatePlan() != null) {
                            mRoomTypeListUnavailable.add((ReservationRoomType) DeepCopy.copy(mListAddedReservationRoomType.get(i)));
                        }
                    }
                    // One rooms request is sent per room type id returned here; their answers and
                    // failures all reach checkUnavailableRoom, which compares its counter against
                    // the total set just before the loop.
                    ArrayList<String> listNeedCheckAvailable = getListRoomTypeCheckAvail(mRoomTypeListUnavailable);
                    mNumRoomTypeCheckAvailable = listNeedCheckAvailable.size();
                    for (int i = 0; i < mNumRoomTypeCheckAvailable; i++) {
                        getRoomAvailableRatePlan_Network(listNeedCheckAvailable.get(i), DateTimeUtils.getDateString(mStartDate), DateTimeUtils.getDateString(mEndDate));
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
     * The progress dialog is shown only while no answer of this round has arrived yet. Success and
     * failure both call checkUnavailableRoom, so a failed request still counts toward the total; a
     * non-success answer counts without marking any room.
     */
    private void getRoomAvailableRatePlan_Network(String roomTypeId, String checkInDate, String checkOutDate) {
        if (mCounterAvailableCheck == 0) {
            buildProgressDialog();
            showLoadingProgress();
        }
        mAddRoomReservationDialog = null;
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_available_rooms_for_room_type");
        Call<String> call;
        // A reservation without an id is a new booking. Otherwise mReservationId is sent as
        // reservation_id, so its own rooms count as free; if it was never set, String.valueOf sends
        // the text "null".
        if (mReservation != null && mReservation.getId() == null) {
            call = apiService.getAvailableRooms(mRoleId, roomTypeId, checkInDate, checkOutDate, CurrencyUtils.currentSelectedLocale());
        } else {
            call = apiService.getAvailableRooms(mRoleId, roomTypeId, checkInDate, checkOutDate, String.valueOf(mReservationId), CurrencyUtils.currentSelectedLocale());
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    ArrayList<Room> roomTypes = DataParser.parseRoomList(response.body());
                    ArrayList<String> listRoomId = getListRoomId(roomTypes);
                    // An added room of this room type is marked unavailable when its selected room
                    // id is missing from the returned rooms. Example: type "12" returns rooms 3
                    // and 7, and an added type 12 row on room 5 is copied into the unavailable
                    // list. contains keeps the same entry from being added twice.
                    for (ReservationRoomType reservationRoomType : mListAddedReservationRoomType) {
                        if (roomTypeId.equalsIgnoreCase(String.valueOf(reservationRoomType.getRoomTypeId())) && reservationRoomType.getSelectedRoom().getId() != null && !listRoomId.contains(String.valueOf(reservationRoomType.getSelectedRoom().getId()))) {
                            ReservationRoomType tmp = (ReservationRoomType) DeepCopy.copy(reservationRoomType);
                            if (!mRoomTypeListUnavailable.contains(tmp)) {
                                mRoomTypeListUnavailable.add(tmp);
                            }
                        }
                    }
                }
                checkUnavailableRoom();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                checkUnavailableRoom();
            }
        });
    }


    /**
     * Room type id comes from getRoomTypeId when set and from getId otherwise. A reservation with
     * an id sends mReservationId as well, so availability is asked relative to that existing
     * reservation.
     */
    private void getAvailableRoomForRatePlan(final ReservationRoomType reservationRoomType, String checkInDate, String checkOutDate) {
        buildProgressDialog();
        showLoadingProgress();
        mAddRoomReservationDialog = null;
        String roomTypeId;
        if (reservationRoomType.getRoomTypeId() != null) {
            roomTypeId = String.valueOf(reservationRoomType.getRoomTypeId());
        } else roomTypeId = String.valueOf(reservationRoomType.getId());

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_available_rooms_for_room_type");
        Call<String> call;
        if (mReservation != null && mReservation.getId() == null) {
            call = apiService.getAvailableRooms(mRoleId, roomTypeId, checkInDate, checkOutDate, CurrencyUtils.currentSelectedLocale());
        } else {
            call = apiService.getAvailableRooms(mRoleId, roomTypeId, checkInDate, checkOutDate, String.valueOf(mReservationId), CurrencyUtils.currentSelectedLocale());
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // With rooms found, the dialog opens in edit mode on this row's rate plan index
                // and receives the room ids already used for the type; its result arrives in
                // onEditRoom. An empty list or an error answer shows the no-rooms message instead,
                // and a failed call only hides the progress dialog.
                if (response.isSuccessful()) {
                    ArrayList<Room> roomTypes = DataParser.parseRoomList(response.body());
                    if (roomTypes != null && roomTypes.size() != 0) {
                        mAddRoomReservationDialog = new AddRoomReservationDialog(CreateReservationDetailActivity.this, reservationRoomType, roomTypes, true, reservationRoomType.ratePlanIndex);
                        mAddRoomReservationDialog.setOnReservationDialogListener(mOnReservationDialogListener);
                        Long roomTypeId;
                        if (reservationRoomType.getRoomTypeId() != null) roomTypeId = reservationRoomType.getRoomTypeId();
                        else roomTypeId = reservationRoomType.getId();
                        mAddRoomReservationDialog.setUsedListRoomId(mRoomTypeMap.get(roomTypeId));
                        if (mAddRoomReservationDialog != null) {
                            mAddRoomReservationDialog.show();
                        }
                    } else {
                        showErrorMessage(getResources().getText(R.string.string_no_room_available_for_room_type).toString());
                    }
                } else showErrorMessage(getResources().getText(R.string.string_no_room_available_for_room_type).toString());

                if (mAddRoomReservationDialog != null) {
                    mAddRoomReservationDialog.show();
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    // Runs once every pending room type availability request has answered
    private void checkUnavailableRoom() {
        // With conflicts, the dialog lists them and totals are refreshed through the variant that
        // neither shows nor hides a progress dialog. Without conflicts the normal pricing request
        // runs, with its own progress dialog.
        mCounterAvailableCheck++;
        if (mCounterAvailableCheck == mNumRoomTypeCheckAvailable) {
            if (mRoomTypeListUnavailable != null && mRoomTypeListUnavailable.size() > 0) {
                mListUnavailableRoomDialog = new ListUnavailableRoomDialog(CreateReservationDetailActivity.this, mRoomTypeListUnavailable);
                mListUnavailableRoomDialog.setOnReservationSuccess(mOnUnavailabeRoomListener);
                mListUnavailableRoomDialog.show();
                hideLoadingProgress();
                calculateReservation_Network_NoLoadingAnim();
            } else {
                calculateReservation_Network();
            }
        }
    }

    /**
     * An added row matches when some room type in the list has the row's room type id, offers the
     * row's selected rate plan and contains the row's selected room. A null list or item never
     * matches.
     */
    private boolean listHasItem(ArrayList<ReservationRoomType> list, ReservationRoomType item) {
        if (list == null || item == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(item.getRoomTypeId()) && listHasItemRatePlan(list.get(i).getRatePlans(), item.getSelectedRatePlan()) && listHasItemRoom(list.get(i).getRooms(), item.getSelectedRoom())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row without a selected rate plan matches any non-null plan list; only a null list fails.
     */
    private boolean listHasItemRatePlan(List<RatePlan> list, RatePlan item) {
        if (list == null) return false;
        if (item == null) return true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike rate plans, a row without a selected room never matches.
     */
    private boolean listHasItemRoom(List<Room> list, Room item) {
        if (list == null || item == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    // Distinct room type ids of the added rooms that need an availability check
    private ArrayList<String> getListRoomTypeCheckAvail(ArrayList<ReservationRoomType> listAvailable) {
        // Without any added rooms the result is empty, so no rooms requests are sent and
        // checkUnavailableRoom is not reached for this date change.
        if (mListAddedReservationRoomType != null && mListAddedReservationRoomType.size() > 0) {
            ArrayList<String> listIdHasAvailable = new ArrayList<>();
            for (ReservationRoomType reservationRoomType : listAvailable) {
                if (!listIdHasAvailable.contains(String.valueOf(reservationRoomType.getRoomTypeId()))) {
                    listIdHasAvailable.add(String.valueOf(reservationRoomType.getRoomTypeId()));
                }
            }

            ArrayList<String> listIdNeedCheck = new ArrayList<>();
            for (ReservationRoomType reservationRoomType : mListAddedReservationRoomType) {
                if (!listIdNeedCheck.contains(String.valueOf(reservationRoomType.getRoomTypeId())) && !listIdHasAvailable.contains(reservationRoomType.getRoomTypeId())) {
                    listIdNeedCheck.add(String.valueOf(reservationRoomType.getRoomTypeId()));
                }
            }
            return listIdNeedCheck;
        }
        return new ArrayList<>();
    }

    /**
     * Ids are turned into strings to compare with String.valueOf of each selected room id. A null
     * or empty answer gives an empty list, so every added room of that type counts as taken.
     */
    private ArrayList<String> getListRoomId(ArrayList<Room> rooms) {
        if (rooms != null && rooms.size() > 0) {
            ArrayList<String> listId = new ArrayList<>();
            for (Room room : rooms) {
                listId.add(String.valueOf(room.getId()));
            }
            return listId;
        }
        return new ArrayList<>();
    }


    /**
     * Rooms are copied into the reservation first, so the room count and the submitted body share
     * one source. At least one room is required before any field is checked.
     */
    @OnClick(R.id.btn_booking)
    public void onBookReservation() {
        mReservation.initReservationRoomTypes(mListAddedReservationRoomType);
        int size = mReservation.getReservationRoomTypes()!=null?mReservation.getReservationRoomTypes().size():0;
        if (size == 0) {
            showErrorMessage(getResources().getText(R.string.string_you_must_add_a_room).toString());
            return;
        }
        // Both missing names are marked. First name is checked last, so when both are empty it
        // ends up holding focus.
        if (TextUtils.isEmpty(mEdtFirstName.getEditableText().toString().trim()) || TextUtils.isEmpty(mEdtLastName.getEditableText().toString().trim())) {
            if (TextUtils.isEmpty(mEdtLastName.getEditableText().toString().trim())) {
                mTvErrorLastName.setVisibility(View.VISIBLE);
                mEdtLastName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_error));
                mEdtLastName.requestFocus();
            }
            if (TextUtils.isEmpty(mEdtFirstName.getEditableText().toString().trim())) {
                mTvErrorFirstName.setVisibility(View.VISIBLE);
                mEdtFirstName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_error));
                mEdtFirstName.requestFocus();
            }
            return;
        }
        mReservation.setGuestFirstName(mEdtFirstName.getEditableText().toString().trim());
        mReservation.setGuestLastName(mEdtLastName.getEditableText().toString().trim());

        // Optional fields are trimmed and stored as "" when blank, so clearing a field also clears
        // the value on the reservation instead of keeping an older one.
        if (!TextUtils.isEmpty(mEdtEmail.getEditableText().toString().trim())) {
            mReservation.setGuestEmail(mEdtEmail.getEditableText().toString().trim());
        } else mReservation.setGuestEmail("");

        if (!TextUtils.isEmpty(mEdtPhone.getEditableText().toString().trim())) {
            mReservation.setGuestPhoneNumber(mEdtPhone.getEditableText().toString().trim());
        } else mReservation.setGuestPhoneNumber("");

        if (!TextUtils.isEmpty(mEdtAddressLine1.getEditableText().toString().trim())) {
            mReservation.setGuestAddress(mEdtAddressLine1.getEditableText().toString().trim());
        } else mReservation.setGuestAddress("");

        if (!TextUtils.isEmpty(mEdtAddressLine2.getEditableText().toString().trim())) {
            mReservation.setGuestAddress2(mEdtAddressLine2.getEditableText().toString().trim());
        } else mReservation.setGuestAddress2("");

        if (!TextUtils.isEmpty(mEdtCity.getEditableText().toString().trim())) {
            mReservation.setGuestCity(mEdtCity.getEditableText().toString().trim());
        } else mReservation.setGuestCity("");

        if (!TextUtils.isEmpty(mEdtState.getEditableText().toString().trim())) {
            mReservation.setGuestState(mEdtState.getEditableText().toString().trim());
        } else mReservation.setGuestState("");

        if (!TextUtils.isEmpty(mEdtPostCode.getEditableText().toString().trim())) {
            mReservation.setGuestPostCode(mEdtPostCode.getEditableText().toString().trim());
        } else mReservation.setGuestPostCode("");

        // The country is written only when the spinner's selection is a non-empty string;
        // otherwise the reservation keeps its earlier country.
        if (!TextUtils.isEmpty((CharSequence) mCountrySpinner.getSelectedItem())) {
            mReservation.setGuestCountry((String) mCountrySpinner.getSelectedItem());
        }

        // A card number without a chosen card type is rejected: the payment section is opened, the
        // error shown and focus moved to the number. The check compares against the placeholder
        // text initPaymentTypeDropdown appends to the list.
        if (getResources().getText(R.string.string_select_card_type).toString().equalsIgnoreCase((String) mCardTypeSpinner.getSelectedItem())) {
            if (!TextUtils.isEmpty(mEdtCardNumber.getEditableText().toString().trim())) {
                if (!mPaymentExpandableLayout.isExpanded())
                    mPaymentExpandableLayout.expand();
                mTvErrorCardNumber.setVisibility(View.VISIBLE);
                mEdtCardNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_error));
                mEdtCardNumber.requestFocus();
                return;
            } else {
                mEdtCardNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_create_reservation_normal));
                mTvErrorCardNumber.setVisibility(View.GONE);
            }
        }

        // Placeholder selections are never copied, so the reservation keeps its earlier type,
        // month or year; card number and name are always copied, even when empty.
        if (!getResources().getText(R.string.string_select_card_type).toString().equalsIgnoreCase((String) mCardTypeSpinner.getSelectedItem())) {
            mReservation.setPaymentCardType((String) mCardTypeSpinner.getSelectedItem());
        }
        mReservation.setPaymentCardNumber(mEdtCardNumber.getEditableText().toString().trim());
        mReservation.setPaymentCardName(mEdtCardName.getEditableText().toString().trim());

        if (!getResources().getText(R.string.string_choose_month).toString().equalsIgnoreCase((String) mMonthCardSpinner.getSelectedItem())) {
            mReservation.setPaymentCardExpiryMonth((String) mMonthCardSpinner.getSelectedItem());
        }

        if (!getResources().getText(R.string.string_choose_year).toString().equalsIgnoreCase((String) mYearCardSpinner.getSelectedItem())) {
            mReservation.setPaymentCardExpiryYear((String) mYearCardSpinner.getSelectedItem());
        }

        if (!TextUtils.isEmpty(mEdtComment.getEditableText().toString().trim())) {
            mReservation.setGuestComments(mEdtComment.getEditableText().toString().trim());
        } else mReservation.setGuestComments("");

        if (!TextUtils.isEmpty(mEdtNote.getEditableText().toString().trim())) {
            mReservation.setNotes(mEdtNote.getEditableText().toString().trim());
        } else mReservation.setNotes("");
        // When editing, call the update booking API, otherwise the create booking API
        if (isEditBooking  ) updateReservation_Networks();
        else {
            // For a new booking, totals, taxes, payments, organisation and the extras list on the
            // reservation are cleared along with each room's rate plan, dates and names; extras
            // reach the request through mListAddedExtra in addReservation_Networks.
            mReservation.setGuestOrganisation("");
            mReservation.setTaxes(null);
            mReservation.setTotals(null);
            mReservation.setReservationExtras(new ArrayList<ReservationExtra>());
            mReservation.setPayments(null);
            for (int i = 0; i < size; i++) {
                mReservation.getReservationRoomTypes().get(i).setRatePlan(null);
                mReservation.getReservationRoomTypes().get(i).setReservationRoomDates(null);
                mReservation.getReservationRoomTypes().get(i).setRoomTypeName(null);
                mReservation.getReservationRoomTypes().get(i).setRoomName(null);
            }
            addReservation_Networks();
        }
    }

    /**
     * Extras can be added only when ReservationManager marks an edit; the full extras list is
     * fetched each time before the sheet opens.
     */
    @OnClick(R.id.btn_add_extra)
    public void onAddExtra() {
        if (!ReservationManager.isEditBooking) return;
        getListExtra_Network();
    }

    @OnEditorAction(R.id.edt_phone)
    protected boolean edtPhoneAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (mAddressExpandableLayout.isExpanded()) mEdtAddressLine1.requestFocus();
            else {
                onToggleAddressLayout(mAddressExpandableLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.scrollTo(0, mEdtAddressLine1.getBottom());
                                mEdtAddressLine1.requestFocus();
                            }
                        });
                    }
                }, 250);
            }
            return true;
        }
        return false;
    }


    /**
     * Next from the city field hides the keyboard, scrolls 150 px and opens the country dropdown
     * after 300 ms, since a spinner cannot take keyboard focus the way an EditText does.
     */
    @OnEditorAction(R.id.edt_city)
    protected boolean edtCityEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtil.hideSoftKeyboard(this);
            clearFocus();
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollBy(0, 150);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCountrySpinner.performClick();
                }
            }, 300);
            return true;
        }
        return false;
    }


    /**
     * Next in the postcode field is consumed without moving focus anywhere.
     */
    @OnEditorAction(R.id.edt_postcode)
    protected boolean edtPostClodeEditorAction(int actionId) {
        return actionId == EditorInfo.IME_ACTION_NEXT;
    }


    /**
     * Next in the state field moves focus to the postcode field.
     */
    @OnEditorAction(R.id.edt_state)
    protected boolean edtStateEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mEdtPostCode.requestFocus();
            return true;
        }
        return false;
    }


    /**
     * Next from the card name field hides the keyboard, scrolls 150 px and, after 300 ms, opens
     * the expiry month dropdown.
     */
    @OnEditorAction(R.id.edt_card_name)
    protected boolean edtCardNameEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtil.hideSoftKeyboard(this);
            clearFocus();
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollBy(0, 150);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMonthCardSpinner.performClick();
                }
            }, 300);
            return true;
        }
        return false;
    }

    /**
     * Next in the note field submits the booking exactly like the booking button.
     */
    @OnEditorAction(R.id.edt_note)
    protected boolean edtNoteEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            onBookReservation();
            return true;
        }
        return false;
    }

    /**
     * Next in the comment field scrolls 100 px and focuses the note field; when the note section
     * is closed it is opened first and focusing waits 310 ms plus a scroll view post so the
     * section has laid out.
     */
    @OnEditorAction(R.id.edt_comment)
    protected boolean edtCommentEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollBy(0, 100);
                    if (mNoteExpandableLayout.isExpanded()) {
                        mEdtNote.requestFocus();
                    } else {
                        onToggleNoteLayout();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScrollView.scrollBy(0, 100);
                                        mEdtNote.requestFocus();
                                    }
                                });
                            }
                        }, 310);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Showing acts only while the calendar is GONE and hiding only while it is VISIBLE, so
     * repeated calls are ignored. Showing fades the calendar and dim layer in over 300 ms and
     * fades the reservation info out over 250 ms, setting it GONE at the end.
     */
    private void toggleCalendarReservation(boolean isShow) {
        if (isShow) {
            if (mLayoutCalendarSelect.getVisibility() == View.GONE) {
                mLayoutCalendarSelect.setVisibility(View.VISIBLE);
                mLayoutCalendarSelect.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutCalendarSelect.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                mLayoutDimBackground.setVisibility(View.VISIBLE);
                mLayoutDimBackground.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutDimBackground.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                mLayoutReservationInfo.animate().alpha(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutReservationInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        } else {
            // Hiding is the reverse: calendar and dim layer fade out over 250 ms and become GONE,
            // while the info layout is made visible before fading in so the fade can be seen.
            if (mLayoutCalendarSelect.getVisibility() == View.VISIBLE) {
                mLayoutCalendarSelect.animate().alpha(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutCalendarSelect.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                mLayoutDimBackground.animate().alpha(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutDimBackground.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                mLayoutReservationInfo.setVisibility(View.VISIBLE);
                mLayoutReservationInfo.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutReservationInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        }

    }

    /**
     * The wrapping adapter adds a nothing-selected row at position 0. The adapter holds the list
     * object present at this moment, so after the country request replaces mListSupportedCountry
     * the dropdown has to be rebuilt by calling this again.
     */
    private void initCountryDropdown() {
        ArrayAdapter<String> countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item, mListSupportedCountry);
        countrySpinnerAdapter.setDropDownViewResource(R.layout.layout_dropdown_item);

        mCountrySpinner.setPrompt("Select Country");
        mCountrySpinner.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        countrySpinnerAdapter,
                        R.layout.spinner_no_country_select_layout,
                        this));
        // In edit mode the stored country is matched by exact string; with no match the spinner
        // stays on the nothing-selected row.
        if (isEditBooking && !TextUtils.isEmpty(mReservation.getGuestCountry())) {
            for (int i = 0; i < mListSupportedCountry.size(); i++) {
                if (mReservation.getGuestCountry().equals(mListSupportedCountry.get(i))) {
                    // Position 0 is the "nothing selected" row
                    mCountrySpinner.programmaticallySetPosition(i+1,false);
                    break;
                }
            }
        }

        mCountrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id, boolean fromUser) {
                if (!isSelectCountryFirstTime) {
                    KeyboardUtil.hideSoftKeyboard(CreateReservationDetailActivity.this);
                    clearFocus();
                } else isSelectCountryFirstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Months are "1" to "12" with the choose-month placeholder added after them. Matching is by
     * exact string, so a stored expiry of "3" selects position 2 while "03" matches nothing.
     */
    private void initMonthDropDown() {
        ArrayList<String> listMonth = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            listMonth.add(String.valueOf(i));
        }
        SpinnerArrayAdapter spinnerArrayAdapter = new SpinnerArrayAdapter(this, R.layout.layout_spinner_item, listMonth);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_dropdown_item);
        spinnerArrayAdapter.add(getResources().getText(R.string.string_choose_month));
        mMonthCardSpinner.setAdapter(spinnerArrayAdapter);
        // The spinner is first set to the position getCount() reports and then moved to the
        // matching month if there is one, so an unmatched stored value stays on the first position
        // set.
        if (isEditBooking && !TextUtils.isEmpty(mReservation.getPaymentCardExpiryMonth())) {
            mMonthCardSpinner.programmaticallySetPosition(spinnerArrayAdapter.getCount(), false);
            for (int i = 0; i < listMonth.size(); i++) {
                if (mReservation.getPaymentCardExpiryMonth().equals(listMonth.get(i))) {
                    mMonthCardSpinner.programmaticallySetPosition(i, false);
                    break;
                }
            }
        } else mMonthCardSpinner.programmaticallySetPosition(spinnerArrayAdapter.getCount(), false);

        // The keyboard is hidden only for selections the user makes while the payment section is
        // open, not for the positions set in code above.
        mMonthCardSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id, boolean fromUser) {
                if (fromUser && mPaymentExpandableLayout.isExpanded()) {
                    KeyboardUtil.hideSoftKeyboard(CreateReservationDetailActivity.this);
                    clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Years run from the current year to fifty years later, 51 entries in all: starting at year Y,
     * the last entry is Y + 50.
     */
    private void initYearDropDown() {
        ArrayList<String> listYear = new ArrayList<>();
        int initYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentYear = initYear;
        while (currentYear <= initYear + 50) {
            listYear.add(String.valueOf(currentYear));
            currentYear++;
        }
        ArrayAdapter<String> yearSpinnerAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item, listYear);
        yearSpinnerAdapter.setDropDownViewResource(R.layout.layout_dropdown_item);
        mYearCardSpinner.setPrompt(getResources().getText(R.string.string_choose_year));
        mYearCardSpinner.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        yearSpinnerAdapter,
                        R.layout.spinner_no_year_select_layout,
                        this));
        // Matches add 1 to the index because position 0 of the wrapping adapter is the
        // nothing-selected row.
        if (isEditBooking && !TextUtils.isEmpty(mReservation.getPaymentCardExpiryYear())) {
            for (int i = 0; i < listYear.size(); i++) {
                if (mReservation.getPaymentCardExpiryYear().equals(listYear.get(i))) {
                    mYearCardSpinner.setSelection(i + 1);
                    break;
                }
            }
        }
        // This listener has no user flag, so every selection, including ones set in code, hides
        // the keyboard and clears focus.
        mYearCardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemSelectedListener_onItemSelected(view);
                KeyboardUtil.hideSoftKeyboard(CreateReservationDetailActivity.this);
                clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Built only after the card types request answers. The labels are copied in order and the
     * select-card-type placeholder is appended after them, which is the text onBookReservation
     * compares against.
     */
    private void initPaymentTypeDropdown() {
        mListSupportedPaymentType.clear();
        for (int i = 0; i < mListSupportedCardType.size(); i++)
            mListSupportedPaymentType.add(mListSupportedCardType.get(i).getLabel());
        SpinnerArrayAdapter spinnerArrayAdapter = new SpinnerArrayAdapter(this, R.layout.layout_spinner_item, mListSupportedPaymentType);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_dropdown_item);
        spinnerArrayAdapter.add(getResources().getText(R.string.string_select_card_type));
        mCardTypeSpinner.setAdapter(spinnerArrayAdapter);
        // Same preset pattern as the month dropdown: first the getCount() position, then the exact
        // label match if any.
        if (isEditBooking && !TextUtils.isEmpty(mReservation.getPaymentCardType())) {
            mCardTypeSpinner.programmaticallySetPosition(spinnerArrayAdapter.getCount(), false);
            for (int i = 0; i < mListSupportedPaymentType.size(); i++) {
                if (mReservation.getPaymentCardType().equals(mListSupportedPaymentType.get(i))) {
                    mCardTypeSpinner.programmaticallySetPosition(i, false);
                    break;
                }
            }
        } else mCardTypeSpinner.programmaticallySetPosition(spinnerArrayAdapter.getCount(), false);

        // Picking a card type by hand while the payment section is open moves focus to the card
        // number field.
        mCardTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id, boolean fromUser) {
                if (fromUser && mPaymentExpandableLayout.isExpanded()) {
                    clearFocus();
                    mEdtCardNumber.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Covers the same eleven fields as setCursorVisible; the note and comment fields keep their
     * focus.
     */
    private void clearFocus() {
        mEdtState.clearFocus();
        mEdtFirstName.clearFocus();
        mEdtLastName.clearFocus();
        mEdtEmail.clearFocus();
        mEdtPhone.clearFocus();
        mEdtAddressLine1.clearFocus();
        mEdtAddressLine2.clearFocus();
        mEdtCity.clearFocus();
        mEdtPostCode.clearFocus();
        mEdtCardNumber.clearFocus();
        mEdtCardName.clearFocus();
    }

    /**
     * Called from the keyboard visibility listener, so cursors appear only while the keyboard is
     * up.
     */
    public void setCursorVisible(boolean visible) {
        mEdtState.setCursorVisible(visible);
        mEdtFirstName.setCursorVisible(visible);
        mEdtLastName.setCursorVisible(visible);
        mEdtEmail.setCursorVisible(visible);
        mEdtPhone.setCursorVisible(visible);
        mEdtAddressLine1.setCursorVisible(visible);
        mEdtAddressLine2.setCursorVisible(visible);
        mEdtCity.setCursorVisible(visible);
        mEdtPostCode.setCursorVisible(visible);
        mEdtCardNumber.setCursorVisible(visible);
        mEdtCardName.setCursorVisible(visible);
    }


    /**
     * Skipped when apiService is not set. On success the list is replaced and the dropdown
     * rebuilt, which also applies the edit preset; a failure leaves the dropdown as it was.
     */
    private void getSupportedCountry_Network() {
        if (apiService == null) return;
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_list_countries");
        apiService.getSupportedCountry(String.valueOf(mRoleId), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListSupportedCountry = DataParser.parseListString(response.body());
                    initCountryDropdown();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Same pattern for card types: success rebuilds the card type dropdown, failure is ignored and
     * the spinner keeps whatever adapter it had.
     */
    private void getSupportedPaymentType_Network() {
        if (apiService == null) return;
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_list_card_type");
        apiService.getSupportedPaymentType(String.valueOf(mRoleId), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListSupportedCardType = DataParser.parseCardTypeList(response.body());
                    initPaymentTypeDropdown();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Needs committed dates and a reservation. The body is built with its last argument true,
     * whereas pricing requests pass false.
     */
    private void addReservation_Networks() {
        if (mStartDate == null || mEndDate == null || mReservation == null) return;
        buildProgressDialog();
        showLoadingProgress();
        new Gson().toJson(mReservation);
        CalculateReservationBody calculateReservationBody = ReservationUtil.createCalReservationBody(mReservation, mListAddedReservationRoomType, mListAddedExtra, mStartDate, mEndDate, true);

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "create_reservation");
        apiService.doReservation(mRoleId, calculateReservationBody, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The server's reservation replaces mReservation; its id decides whether the
                    // raw answer is stored through OfflineManager for this property.
                    mReservation = DataParser.getCalculatedReservation(response.body());

                    if (mSuccessReservationDialog == null) {
                        mSuccessReservationDialog = new SuccessReservationDialog(CreateReservationDetailActivity.this, mReservation);
                    }

                    mSuccessReservationDialog.setDismissListener(onDismissListener);

                    if (mReservation.getId() != null) {
                        mOfflineManager.addReservationDetail(mRoleId, response.body(), String.valueOf(mReservation.getId()));
                    }
                    mSuccessReservationDialog.setGuestName(mReservation.getGuestName());
                    mSuccessReservationDialog.setOnReservationSuccess(mOnReservationSuccess);
                    mSuccessReservationDialog.show();
                } else {
                    // The server's error message is parsed from the error body and shown; a
                    // failure to read the body shows a fixed retry message.
                    try {
                        ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showErrorMessage(errorMessage.getMessage());
                    } catch (IOException e) {
                        showErrorMessage("Can't create reservation, please try again!");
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
     * Sends the update for mReservationId with the same kind of body as creation.
     */
    private void updateReservation_Networks() {
        if (mStartDate == null || mEndDate == null || mReservation == null) return;
        buildProgressDialog();
        showLoadingProgress();
        new Gson().toJson(mReservation);
        final CalculateReservationBody calculateReservationBody = ReservationUtil.createCalReservationBody(mReservation, mListAddedReservationRoomType, mListAddedExtra, mStartDate, mEndDate, true);

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "update_reservation");
        apiService.updateReservation(mRoleId, String.valueOf(mReservationId), calculateReservationBody, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only extras and room types are taken from the answer; the updated reservation
                // goes back to the caller under "key_reservation_data" with
                // "key_update_booking_success" set, and the screen finishes.
                if (response.isSuccessful()) {
                    Reservation reservation = DataParser.getCalculatedReservation(response.body());
                    mReservation.setReservationExtras(reservation.getReservationExtras());
                    mReservation.setReservationRoomTypes(reservation.getReservationRoomTypes());

                    Intent data = new Intent();
                    data.putExtra("key_update_booking_success", true);
                    data.putExtra("key_reservation_data", mReservation);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    try {
                        ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showErrorMessage(errorMessage.getMessage());
                    } catch (IOException e) {
                        showErrorMessage("Can't update reservation, please try again!");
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
     * A tap that would put the end before the start is refused with an error, while a same-day
     * start and end is accepted. The decorator is redrawn either way, so a refused tap leaves the
     * previous pending date marked.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        if (isSelectStartDate) {
            if (mTmpEndDate != null && isEndDateBeforeStartDate(date.getDate(), mTmpEndDate)) {
                showErrorChooseDate();
            } else {
                mTmpStartDate = date.getDate();
            }
            showDecoratorCalendar(true);
        } else {
            if (mTmpStartDate != null && isEndDateBeforeStartDate(mTmpStartDate, date.getDate())) {
                showErrorChooseDate();
            } else {
                mTmpEndDate = date.getDate();
            }
            showDecoratorCalendar(false);
        }
    }

    /**
     * Compares calendar year, then day of year, ignoring time of day. Example in one non-leap
     * year: start 10 March is day 69 and end 9 March is day 68, so 69 > 68 gives true; start 31
     * December with end 1 January of the next year gives false.
     */
    private boolean isEndDateBeforeStartDate(Date startDate, Date endDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        if (start.get(Calendar.YEAR) > end.get(Calendar.YEAR)) return true;
        else if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) > end.get(Calendar.DAY_OF_YEAR))
            return true;
        return false;
    }


    /**
     * Marks the box being edited as active and the other as inactive; clearSelectDateBox makes
     * both inactive when the calendar is cancelled.
     */
    private void toggleSelectDateBox(boolean isStartDate) {
        if (isStartDate) {
            layoutSelectStart.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_active));
            tvIconCalStart.setTextColor(getResources().getColor(R.color.colorCalendarActive));
            layoutSelectEnd.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
            tvIconCalEnd.setTextColor(getResources().getColor(R.color.colorCalendarInactive));
        } else {
            layoutSelectStart.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
            tvIconCalStart.setTextColor(getResources().getColor(R.color.colorCalendarInactive));
            layoutSelectEnd.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_active));
            tvIconCalEnd.setTextColor(getResources().getColor(R.color.colorCalendarActive));
        }
    }

    private void clearSelectDateBox() {
        layoutSelectStart.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
        tvIconCalStart.setTextColor(getResources().getColor(R.color.colorCalendarInactive));
        layoutSelectEnd.setBackground(getResources().getDrawable(R.drawable.bg_date_bg_inactive));
        tvIconCalEnd.setTextColor(getResources().getColor(R.color.colorCalendarInactive));
    }


    /**
     * Asks the server to send the "booking_confirmation" email for the new reservation.
     */
    private void sendEmailConfirmation(final String reservationId) {
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "confirm_email");
        apiService.sendEmailConfirmation(mRoleId, String.valueOf(reservationId), "booking_confirmation", CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success and error answers both end in a message whose dismissal returns home; a
                // failed call only hides the progress dialog and leaves the success dialog open.
                if (response.isSuccessful()) {
                    showSuccessMsg(onDismissListener);
                } else {
                    try {
                        showErrorMessage(response.errorBody().string(), onDismissListener);
                    } catch (IOException e) {
                        showErrorMessage(getResources().getText(R.string.string_cant_send_email).toString(), onDismissListener);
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
     * Price preview: the body is built with false as its last argument, unlike create and update.
     */
    private void calculateReservation_Network() {
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "calculate_price");
        CalculateReservationBody body = ReservationUtil.createCalReservationBody(mReservation, mListAddedReservationRoomType, mListAddedExtra, mStartDate, mEndDate, false);
        apiService.calculateReservation(mRoleId, body, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Reservation reservation = DataParser.getCalculatedReservation(response.body());
                    // The extras list is cleared and refilled in place, so every holder of the
                    // same list object, ReservationManager included, sees the server's version.
                    mListAddedExtra.clear();
                    mListAddedExtra.addAll(reservation.getReservationExtras());
                    ReservationManager.mListAddedExtra = mListAddedExtra;
                    initializeExtrasView();
                    // Subtotals are copied by position only when both lists have the same length,
                    // so row i gets the server's row i; a length mismatch leaves every subtotal
                    // unchanged.
                    if (mListAddedReservationRoomType != null && reservation != null && reservation.getReservationRoomTypes() != null && mListAddedReservationRoomType.size() == reservation.getReservationRoomTypes().size()) {
                        for (int i = 0 ; i < mListAddedReservationRoomType.size(); i++) {
                            mListAddedReservationRoomType.get(i).setSubtotalAmount(reservation.getReservationRoomTypes().get(i).getSubtotalAmount());
                        }
                    }
                    mReservation.setTotals(reservation.getTotals());
                    mReservation.setTaxes(reservation.getTaxes());
                    mReservation.setPayments(reservation.getPayments());
                    initViews();
                } else if (mReservation.getReservationRoomTypes() == null || mReservation.getReservationRoomTypes().size() <= 0) {
                    HeapInternal.suppress_android_widget_TextView_setText(mTvDiscountTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvRoomTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotalWithExtra, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                }
                // The zero totals on an error answer depend on the reservation's own room type
                // list, set in onBookReservation or onActivityResult, not on
                // mListAddedReservationRoomType.
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Same request and result handling as calculateReservation_Network, but it never touches the
     * progress dialog, ignores failures and does not reassign ReservationManager.mListAddedExtra.
     */
    private void calculateReservation_Network_NoLoadingAnim() {
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "calculate_price");
        CalculateReservationBody body = ReservationUtil.createCalReservationBody(mReservation, mListAddedReservationRoomType, mListAddedExtra, mStartDate, mEndDate, false);
        apiService.calculateReservation(mRoleId,body, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Reservation reservation = DataParser.getCalculatedReservation(response.body());
                    mListAddedExtra.clear();
                    mListAddedExtra.addAll(reservation.getReservationExtras());
                    initializeExtrasView();
                    if (mListAddedReservationRoomType != null && reservation != null && reservation.getReservationRoomTypes() != null && mListAddedReservationRoomType.size() == reservation.getReservationRoomTypes().size()) {
                        for (int i = 0 ; i < mListAddedReservationRoomType.size(); i++) {
                            mListAddedReservationRoomType.get(i).setSubtotalAmount(reservation.getReservationRoomTypes().get(i).getSubtotalAmount());
                        }
                    }
                    mReservation.setTotals(reservation.getTotals());
                    mReservation.setTaxes(reservation.getTaxes());
                    mReservation.setPayments(reservation.getPayments());
                    initViews();
                } else if (mReservation.getReservationRoomTypes() == null || mReservation.getReservationRoomTypes().size() <= 0) {
                    HeapInternal.suppress_android_widget_TextView_setText(mTvDiscountTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvRoomTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotal, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                    HeapInternal.suppress_android_widget_TextView_setText(mTvBookingTotalWithExtra, CurrencyUtils.getCurrencyMoneyString("0", mCurrency));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches all extras of the property; an empty or unreadable answer opens nothing, and the
     * user sees only the progress dialog close.
     */
    private void getListExtra_Network() {
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "get_extras");
        apiService.getExtras(mRoleId, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListAllExtras = DataParser.parseExtraList(response.body());
                    if (mListAllExtras != null && mListAllExtras.size() > 0) {
                        showBottomSheetDialog();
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
     * Must run after every add or remove: replaceEditedRoom and hasDuplicatedRoomForRoomType find
     * rows through itemIndex. Example: removing the middle of [a, b, c] leaves c at position 1,
     * and this sets its itemIndex from 2 to 1.
     */
    private void reindexAddedReservationRoomType() {
        for (int i = 0; i < mListAddedReservationRoomType.size(); i++) {
            mListAddedReservationRoomType.get(i).itemIndex = i;
        }
    }

    /**
     * Copies the edited values into the existing row object rather than swapping the object, so
     * other holders of that row see the change. An itemIndex beyond the list returns false.
     */
    private boolean replaceEditedRoom(ReservationRoomType edited) {
        int size = mListAddedReservationRoomType.size();
        for (int i = 0; i < size; i++) {
            if (i == edited.itemIndex) {
                if (hasDuplicatedRoomForRoomType(mListAddedReservationRoomType, edited)) return false;
                ReservationRoomType e = mListAddedReservationRoomType.get(i);
                e.copyFieldFrom(edited);
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the edited row itself. Another row counts as a duplicate when it has the same room id
     * and also the same room type id, or failing that the same id, with both sides non-null.
     */
    private boolean hasDuplicatedRoomForRoomType(ArrayList<ReservationRoomType> list, ReservationRoomType edited) {
        if (list == null || list.size() <= 0) return false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i != edited.itemIndex) {
                if (list.get(i).getRoomId() != null && list.get(i).getRoomId().equals(edited.getRoomId())) {
                    if (list.get(i).getRoomTypeId() != null && edited.getRoomTypeId() != null && list.get(i).getRoomTypeId().equals(edited.getRoomTypeId())) {
                        return true;
                    }
                    if (list.get(i).getId() != null && edited.getId() != null && list.get(i).getId().equals(edited.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A row counts as already added when its id equals the new room's id and its selected room's
     * id equals the new room id.
     */
    private boolean isAlreadyAddedRoom(ReservationRoomType reservationRoomType) {
        int size = mListAddedReservationRoomType.size();
        for (int i = 0; i < size; i++) {
            if (mListAddedReservationRoomType.get(i).getId().equals(reservationRoomType.getId()) && mListAddedReservationRoomType.get(i).getSelectedRoom().getId().equals(reservationRoomType.getRoomId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the sheet, fills the wheel from mListAllExtras and treats position 0 as chosen until
     * the wheel reports another.
     */
    private void showBottomSheetDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        setDataForWheel();
        selectedExtraItemPos = 0;
    }

    /**
     * Runs the full setup again for any result, then, for a successful 1004 result, takes rooms
     * from ReservationManager and stores a deep copy of them on the reservation, so later row
     * edits do not change that copy, and reprices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresetData();
        initCountryDropdown();
        initMonthDropDown();
        initYearDropDown();
        getSupportedCountry_Network();
        getSupportedPaymentType_Network();
        initViews();
        if (resultCode == RESULT_OK && requestCode == 1004) {
            mReservation = ReservationManager.mReservation;
            mListAddedReservationRoomType = ReservationManager.mListAddedReservationRoomType;
            mReservation.setReservationRoomTypes((List<ReservationRoomType>) DeepCopy.copy(mListAddedReservationRoomType));
            calculateReservation_Network();
        }
    }

    /**
     * Wheel shows five rows without looping on a white background; its selection callback keeps
     * selectedExtraItemPos in step with the wheel.
     */
    public void initExtraWheel() {
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectedExtraItemPos = position;
            }
        });
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        wheelView.setLoop(false);

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("Dummy Item " + i);
        }
        wheelView.setWheelData(list);
    }

    /**
     * Each row shows the extra's name in bold followed by its localized category, in the same
     * order as mListAllExtras, so a wheel position indexes that list directly.
     */
    private void setDataForWheel() {
        mListSpannableString.clear();
        for (int i = 0; i < mListAllExtras.size(); i++) {
            SpannableStringBuilder mSpanner = StringStyleUtils.getFirstBoldLastNormalString(mListAllExtras.get(i).getName(), StringStyleUtils.localizableExtraCategory(mListAllExtras.get(i).getCategory(),this));
            mListSpannableString.add(mSpanner);
        }
        wheelView.setWheelData(mListSpannableString);
    }

    /**
     * Unregisters the keyboard listener that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnregistrar.unregister();
    }

    /**
     * Copies property id, reservation id, title and message into a FullScreenDialog. An existing
     * dialog with the same tag is removed in the same transaction, so at most one is added by this
     * method.
     */
    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id",propertyId);
        bundle.putString("key_notification_reservation_id",reservationId);
        bundle.putString("title",title);
        bundle.putString("message",message);
        FullScreenDialog fullScreenDialog = new FullScreenDialog();
        fullScreenDialog.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null){
            ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }
        fullScreenDialog.show(ft, "FullScreenDialog");
    }
}
