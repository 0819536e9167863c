/*
 * Connects the views of the create-reservation screen to fields and handler methods on
 * CreateReservationDetailActivity, and later disconnects them. The constructor looks up each view
 * by resource id under a root view, then assigns it to an activity field, attaches a listener that
 * calls back into the activity, or both. Click, text-change and editor-action events all reach the
 * activity through anonymous listeners that capture the final target reference. unbind reverses
 * this: it nulls every activity field and then detaches every listener through the saved view
 * references, so binding must happen before unbind, and unbind can run only once.
 */
package com.torvino.littlehotelier.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.heapanalytics.android.internal.HeapInternal;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.torvino.littlehotelier.widget.Spinner;
import com.wx.wheelview.widget.WheelView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind to drop
 * all view references when its views go away.
 */
public class CreateReservationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a second call and nulls it
   * first.
   */
  private CreateReservationDetailActivity target;

  /**
   * This field and the other private View fields are kept only so unbind can detach the listeners
   * set on these views; views that get no listener have no field here.
   */
  private View btnHomeView;

  private View btnBookingView;

  private View layoutSelectStartView;

  private View layoutSelectEndView;

  private View edtFirstNameView;

  /**
   * The watcher instance is stored because removeTextChangedListener matches by reference, so
   * unbind needs this exact object to detach it.
   */
  private TextWatcher edtFirstNameTextWatcher;

  private View edtLastNameView;

  private TextWatcher edtLastNameTextWatcher;

  private View edtPhoneView;

  private View edtCityView;

  private View edtStateView;

  private View edtCardNumberView;

  private TextWatcher edtCardNumberTextWatcher;

  private View edtCardNameView;

  private TextWatcher edtCardNameTextWatcher;

  private View btnToggleAddressLayoutView;

  private View btnTogglePaymentLayoutView;

  private View btnToggleCommentLayoutView;

  private View btnToggleNoteLayoutView;

  private View edtPostCodeView;

  private View edtCommentView;

  private View edtNoteView;

  private View layoutAddRoomsView;

  private View btnCancelCalendarView;

  private View btnChangeDateView;

  private View btnAddExtraView;

  private View btnCancelView;

  private View btnDoneView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must already be in the
   * activity's inflated layout; calling this before the content view is set makes the lookups
   * fail.
   */
  public CreateReservationDetailActivity_ViewBinding(CreateReservationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view; any missing id or a view of the wrong type throws during
   * construction, before later bindings run, leaving the activity partly bound.
   */
  public CreateReservationDetailActivity_ViewBinding(final CreateReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent; the quoted string names
    // the field and method so that error message says what the binding was for.
    view = Utils.findRequiredView(source, R.id.layout_btn_home, "field 'mBtnHome' and method 'onBackClicked'");
    target.mBtnHome = view;
    btnHomeView = view;
    // DebouncingOnClickListener drops further debounced clicks until the main thread runs its next
    // posted task, so a fast double tap on Home calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // Lookup and cast happen in one step here because this view gets no listener and needs no
    // saved reference.
    target.mTvCreateReservation = Utils.findRequiredViewAsType(source, R.id.tv_create_reservation, "field 'mTvCreateReservation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btnBookingAction' and method 'onBookReservation'");
    // The raw view was fetched first so the same object can carry the click listener; castView
    // then checks it is a TextView before it is stored in the activity field.
    target.btnBookingAction = Utils.castView(view, R.id.btn_booking, "field 'btnBookingAction'", TextView.class);
    btnBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookReservation();
      }
    });
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    // The calendar widget is only assigned here; its selection listeners, if any, are not set by
    // this binding.
    target.mCalendarWidget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarWidget'", MaterialCalendarView.class);
    // Both date rows are clickable containers; the click goes to onStartDateClick or
    // onEndDateClick, not to the date TextViews bound just above.
    view = Utils.findRequiredView(source, R.id.layoutSelectStart, "field 'layoutSelectStart' and method 'onStartDateClick'");
    target.layoutSelectStart = Utils.castView(view, R.id.layoutSelectStart, "field 'layoutSelectStart'", LinearLayout.class);
    layoutSelectStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectEnd, "field 'layoutSelectEnd' and method 'onEndDateClick'");
    target.layoutSelectEnd = Utils.castView(view, R.id.layoutSelectEnd, "field 'layoutSelectEnd'", LinearLayout.class);
    layoutSelectEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    target.tvIconCalStart = Utils.findRequiredViewAsType(source, R.id.iconCalStart, "field 'tvIconCalStart'", AwesomeFontTextView.class);
    target.tvIconCalEnd = Utils.findRequiredViewAsType(source, R.id.iconCalEnd, "field 'tvIconCalEnd'", AwesomeFontTextView.class);
    target.mLayoutAddedRooms = Utils.findRequiredViewAsType(source, R.id.layout_added_room, "field 'mLayoutAddedRooms'", LinearLayout.class);
    target.mTvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'mTvDiscountTotal'", TextView.class);
    target.mTvRoomTotal = Utils.findRequiredViewAsType(source, R.id.tv_room_total, "field 'mTvRoomTotal'", TextView.class);
    target.mTvBookingTotal = Utils.findRequiredViewAsType(source, R.id.tv_booking_total, "field 'mTvBookingTotal'", TextView.class);
    target.mTvBookingTotalWithExtra = Utils.findRequiredViewAsType(source, R.id.tv_booking_total_with_extra, "field 'mTvBookingTotalWithExtra'", TextView.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'mCountrySpinner'", Spinner.class);
    // The address toggle is stored as a plain View and is not cast to a narrower type.
    view = Utils.findRequiredView(source, R.id.btn_toggle_address_layout, "field 'mBtnToggleAddressLayout' and method 'onToggleAddressLayout'");
    target.mBtnToggleAddressLayout = view;
    btnToggleAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other three toggles, this handler receives the clicked view as an argument.
        target.onToggleAddressLayout(v);
      }
    });
    // Each toggle button is paired with an ExpandableLinearLayout bound right after it; the
    // payment, comment and note sections repeat the same pattern.
    target.mAddressExpandableLayout = Utils.findRequiredViewAsType(source, R.id.layout_address_expandable, "field 'mAddressExpandableLayout'", ExpandableLinearLayout.class);
    target.mCardTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_card, "field 'mCardTypeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_toggle_payment_layout, "field 'mBtnTogglePaymentLayout' and method 'onTogglePaymentLayout'");
    target.mBtnTogglePaymentLayout = view;
    btnTogglePaymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTogglePaymentLayout();
      }
    });
    target.mPaymentExpandableLayout = Utils.findRequiredViewAsType(source, R.id.layout_payment_expandable, "field 'mPaymentExpandableLayout'", ExpandableLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_toggle_comment_layout, "field 'mBtnToggleCommentLayout' and method 'onToggleCommentLayout'");
    target.mBtnToggleCommentLayout = view;
    btnToggleCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleCommentLayout();
      }
    });
    target.mCommentExpandableLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment_expandable, "field 'mCommentExpandableLayout'", ExpandableLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_toggle_note_layout, "field 'mBtnToggleNoteLayout' and method 'onToggleNoteLayout'");
    target.mBtnToggleNoteLayout = view;
    btnToggleNoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleNoteLayout();
      }
    });
    target.mNoteExpandableLayout = Utils.findRequiredViewAsType(source, R.id.layout_note_expandable, "field 'mNoteExpandableLayout'", ExpandableLinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // These containers are assigned as plain View, so the activity can only use View methods on
    // them without casting.
    target.mLayoutReservationInfo = Utils.findRequiredView(source, R.id.layout_reservation_info, "field 'mLayoutReservationInfo'");
    target.mLayoutDimBackground = Utils.findRequiredView(source, R.id.view_dim_background, "field 'mLayoutDimBackground'");
    target.mLayoutCalendarSelect = Utils.findRequiredView(source, R.id.layout_select_date_calendar, "field 'mLayoutCalendarSelect'");
    view = Utils.findRequiredView(source, R.id.edt_first_name, "field 'mEdtFirstName' and method 'onFirtNameChanged'");
    target.mEdtFirstName = Utils.castView(view, R.id.edt_first_name, "field 'mEdtFirstName'", EditText.class);
    edtFirstNameView = view;
    // Only onTextChanged calls back, so onFirtNameChanged runs once per edit, before the Editable
    // is handed to afterTextChanged; the other two callbacks are empty.
    edtFirstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFirtNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    // The view and watcher are passed to the Heap helper instead of calling addTextChangedListener
    // directly; unbind later detaches this same watcher instance with removeTextChangedListener.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, edtFirstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_last_name, "field 'mEdtLastName' and method 'onLastNameChanged'");
    target.mEdtLastName = Utils.castView(view, R.id.edt_last_name, "field 'mEdtLastName'", EditText.class);
    edtLastNameView = view;
    edtLastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, edtLastNameTextWatcher);
    // Email gets neither a watcher nor an editor-action listener, unlike the name, card and
    // address fields around it.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone' and method 'edtPhoneAction'");
    target.mEdtPhone = Utils.castView(view, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    edtPhoneView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // Only the action id is passed on; the TextView and KeyEvent arguments are dropped.
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's boolean is returned as is: true consumes the keyboard action, false lets
        // the platform apply its default handling.
        return target.edtPhoneAction(actionId);
      }
    });
    target.mEdtAddressLine1 = Utils.findRequiredViewAsType(source, R.id.edt_address_line_1, "field 'mEdtAddressLine1'", EditText.class);
    target.mEdtAddressLine2 = Utils.findRequiredViewAsType(source, R.id.edt_address_line_2, "field 'mEdtAddressLine2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_city, "field 'mEdtCity' and method 'edtCityEditorAction'");
    target.mEdtCity = Utils.castView(view, R.id.edt_city, "field 'mEdtCity'", EditText.class);
    edtCityView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtCityEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_state, "field 'mEdtState' and method 'edtStateEditorAction'");
    target.mEdtState = Utils.castView(view, R.id.edt_state, "field 'mEdtState'", EditText.class);
    edtStateView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtStateEditorAction(actionId);
      }
    });
    // The handler name is bound exactly as spelled on the activity, and the string also appears in
    // the lookup's error message.
    view = Utils.findRequiredView(source, R.id.edt_postcode, "field 'mEdtPostCode' and method 'edtPostClodeEditorAction'");
    target.mEdtPostCode = Utils.castView(view, R.id.edt_postcode, "field 'mEdtPostCode'", EditText.class);
    edtPostCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtPostClodeEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_card_number, "field 'mEdtCardNumber' and method 'onCardNumberChanged'");
    target.mEdtCardNumber = Utils.castView(view, R.id.edt_card_number, "field 'mEdtCardNumber'", EditText.class);
    edtCardNumberView = view;
    edtCardNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCardNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, edtCardNumberTextWatcher);
    // The card-name field is the only view bound to two methods, so its description string lists
    // both.
    view = Utils.findRequiredView(source, R.id.edt_card_name, "field 'mEdtCardName', method 'edtCardNameEditorAction', and method 'onCardNameChanged'");
    target.mEdtCardName = Utils.castView(view, R.id.edt_card_name, "field 'mEdtCardName'", EditText.class);
    edtCardNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtCardNameEditorAction(actionId);
      }
    });
    // A second listener on the same view: the editor-action listener above handles keyboard
    // actions, and this watcher reports each text change through onCardNameChanged.
    edtCardNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCardNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    // view still refers to the card-name field here, so this watcher attaches to the same EditText
    // as the editor-action listener.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, edtCardNameTextWatcher);
    target.mMonthCardSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_month, "field 'mMonthCardSpinner'", Spinner.class);
    // The year spinner is bound as AppCompatSpinner, while the month, country and card-type
    // spinners use the app's own Spinner widget.
    target.mYearCardSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'mYearCardSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.edt_comment, "field 'mEdtComment' and method 'edtCommentEditorAction'");
    target.mEdtComment = Utils.castView(view, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
    edtCommentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtCommentEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_note, "field 'mEdtNote' and method 'edtNoteEditorAction'");
    target.mEdtNote = Utils.castView(view, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    edtNoteView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.edtNoteEditorAction(actionId);
      }
    });
    // mDummyView is assigned like any other required view, so its id must be in the layout or
    // construction fails.
    target.mDummyView = Utils.findRequiredView(source, R.id.dummy_view, "field 'mDummyView'");
    target.mTvErrorFirstName = Utils.findRequiredViewAsType(source, R.id.tv_error_first_name, "field 'mTvErrorFirstName'", TextView.class);
    target.mTvErrorLastName = Utils.findRequiredViewAsType(source, R.id.tv_error_last_name, "field 'mTvErrorLastName'", TextView.class);
    target.mTvErrorCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_error_card_number, "field 'mTvErrorCardNumber'", TextView.class);
    target.mTvErrorCardName = Utils.findRequiredViewAsType(source, R.id.tv_error_card_name, "field 'mTvErrorCardName'", TextView.class);
    target.layoutBookingTotalAdd = Utils.findRequiredView(source, R.id.layout_booking_total, "field 'layoutBookingTotalAdd'");
    target.layoutAddExtraContainer = Utils.findRequiredViewAsType(source, R.id.layout_add_extra_container, "field 'layoutAddExtraContainer'", LinearLayout.class);
    target.layoutListAddedExtra = Utils.findRequiredViewAsType(source, R.id.layout_added_extra, "field 'layoutListAddedExtra'", LinearLayout.class);
    target.dividerExtra = Utils.findRequiredView(source, R.id.divider_extra, "field 'dividerExtra'");
    target.dividerBookingTotal = Utils.findRequiredView(source, R.id.divider_booking_total, "field 'dividerBookingTotal'");
    target.mBottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomSheet'");
    // The wheel view and the bottom-sheet container are bound here; the Cancel and Done buttons
    // below drive the sheet through onCancelBottomSheet and onDoneBottomSheet.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelview_extra, "field 'wheelView'", WheelView.class);
    // The description holds only a method name: this button has no activity field, and the local
    // reference is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelBottomSheet'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneBottomSheet'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneBottomSheet();
      }
    });
    // Add-room, cancel-calendar, change-date and add-extra are also method-only bindings: each is
    // looked up, saved for unbind and given a debounced click listener.
    view = Utils.findRequiredView(source, R.id.layout_add_rooms, "method 'onAddRoom'");
    layoutAddRoomsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_calendar, "method 'onCancelCalendar'");
    btnCancelCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_date, "method 'onChangeDateClick'");
    btnChangeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_extra, "method 'onAddExtra'");
    btnAddExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddExtra();
      }
    });
  }

  /**
   * Clears everything the constructor set up; after this, the activity's bound fields read null
   * and no listener on these views calls into the activity.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the field is cleared just below, before the activity's fields
    // are reset.
    CreateReservationDetailActivity target = this.target;
    // A second unbind, or an unbind after a failed construction that never set target, fails here
    // with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above throw on any later call.
    this.target = null;

    // Every activity field assigned in the constructor is reset, including views that had no
    // listener, so the activity keeps no references to the old view tree.
    target.mBtnHome = null;
    target.mTvCreateReservation = null;
    target.btnBookingAction = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.mCalendarWidget = null;
    target.layoutSelectStart = null;
    target.layoutSelectEnd = null;
    target.tvIconCalStart = null;
    target.tvIconCalEnd = null;
    target.mLayoutAddedRooms = null;
    target.mTvDiscountTotal = null;
    target.mTvRoomTotal = null;
    target.mTvBookingTotal = null;
    target.mTvBookingTotalWithExtra = null;
    target.mCountrySpinner = null;
    target.mBtnToggleAddressLayout = null;
    target.mAddressExpandableLayout = null;
    target.mCardTypeSpinner = null;
    target.mBtnTogglePaymentLayout = null;
    target.mPaymentExpandableLayout = null;
    target.mBtnToggleCommentLayout = null;
    target.mCommentExpandableLayout = null;
    target.mBtnToggleNoteLayout = null;
    target.mNoteExpandableLayout = null;
    target.mScrollView = null;
    target.mLayoutReservationInfo = null;
    target.mLayoutDimBackground = null;
    target.mLayoutCalendarSelect = null;
    target.mEdtFirstName = null;
    target.mEdtLastName = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mEdtAddressLine1 = null;
    target.mEdtAddressLine2 = null;
    target.mEdtCity = null;
    target.mEdtState = null;
    target.mEdtPostCode = null;
    target.mEdtCardNumber = null;
    target.mEdtCardName = null;
    target.mMonthCardSpinner = null;
    target.mYearCardSpinner = null;
    target.mEdtComment = null;
    target.mEdtNote = null;
    target.mDummyView = null;
    target.mTvErrorFirstName = null;
    target.mTvErrorLastName = null;
    target.mTvErrorCardNumber = null;
    target.mTvErrorCardName = null;
    target.layoutBookingTotalAdd = null;
    target.layoutAddExtraContainer = null;
    target.layoutListAddedExtra = null;
    target.dividerExtra = null;
    target.dividerBookingTotal = null;
    target.mBottomSheet = null;
    target.wheelView = null;

    // Each listener is an anonymous class holding the activity, so detaching it removes the view's
    // path back to the activity; the saved reference is nulled only after its listener is cleared.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
    layoutSelectStartView.setOnClickListener(null);
    layoutSelectStartView = null;
    layoutSelectEndView.setOnClickListener(null);
    layoutSelectEndView = null;
    ((TextView) edtFirstNameView).removeTextChangedListener(edtFirstNameTextWatcher);
    // The watcher field is nulled only after removeTextChangedListener above, because removal
    // matches this exact instance; nulling it first would pass null and leave the watcher
    // attached.
    edtFirstNameTextWatcher = null;
    edtFirstNameView = null;
    ((TextView) edtLastNameView).removeTextChangedListener(edtLastNameTextWatcher);
    edtLastNameTextWatcher = null;
    edtLastNameView = null;
    ((TextView) edtPhoneView).setOnEditorActionListener(null);
    edtPhoneView = null;
    ((TextView) edtCityView).setOnEditorActionListener(null);
    edtCityView = null;
    ((TextView) edtStateView).setOnEditorActionListener(null);
    edtStateView = null;
    ((TextView) edtPostCodeView).setOnEditorActionListener(null);
    edtPostCodeView = null;
    ((TextView) edtCardNumberView).removeTextChangedListener(edtCardNumberTextWatcher);
    edtCardNumberTextWatcher = null;
    edtCardNumberView = null;
    ((TextView) edtCardNameView).setOnEditorActionListener(null);
    ((TextView) edtCardNameView).removeTextChangedListener(edtCardNameTextWatcher);
    // Both listeners on the card-name field were detached above, the editor-action listener by
    // setting null and the watcher by reference, before the watcher and view fields are nulled.
    edtCardNameTextWatcher = null;
    edtCardNameView = null;
    btnToggleAddressLayoutView.setOnClickListener(null);
    btnToggleAddressLayoutView = null;
    btnTogglePaymentLayoutView.setOnClickListener(null);
    btnTogglePaymentLayoutView = null;
    btnToggleCommentLayoutView.setOnClickListener(null);
    btnToggleCommentLayoutView = null;
    btnToggleNoteLayoutView.setOnClickListener(null);
    btnToggleNoteLayoutView = null;
    ((TextView) edtCommentView).setOnEditorActionListener(null);
    edtCommentView = null;
    ((TextView) edtNoteView).setOnEditorActionListener(null);
    edtNoteView = null;
    // The method-only buttons are detached last; these listener removals follow a different order
    // than the bindings in the constructor, which has no effect because each removal acts on its
    // own view.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    layoutAddRoomsView.setOnClickListener(null);
    layoutAddRoomsView = null;
    btnCancelCalendarView.setOnClickListener(null);
    btnCancelCalendarView = null;
    btnChangeDateView.setOnClickListener(null);
    btnChangeDateView = null;
    btnAddExtraView.setOnClickListener(null);
    btnAddExtraView = null;
  }
}
