/*
 * Runs the screen that charges a card against one reservation, then shows a success or failure
 * panel in place of the form. onCreate binds the views and reads the selected property's id and
 * currency from preferences, so getPresetData must run before initData. initData then builds one
 * ProcessPaymentBody that wraps a PaymentBody, which in turn wraps a CreditCardBody; every request
 * mutates and resends these same instances. Changes to the amount, the card number, the surcharge
 * switch or the wheel selection call onCaculatePayment, which posts the body and writes the
 * server's amount, total and surcharge back into it. onProcessPayment validates the inputs, posts
 * the payment and swaps to the result panel. Four boolean flags keep the calculate and payment
 * requests from overlapping and let a payment wait for a calculation that is already running.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.WheelSelectCardAdapter;
import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.model.body.CreditCardBody;
import com.torvino.littlehotelier.model.body.PaymentBody;
import com.torvino.littlehotelier.model.body.ProcessPaymentBody;
import com.torvino.littlehotelier.model.data.CreditCard;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.roomtype.CardOnFile;
import com.torvino.littlehotelier.model.data.roomtype.ProcessPaymentResponse;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.offline.OfflineManager;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.receiver.NetworkChangeReceiver;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CardValidator;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.MoneyTextWatcher;
import com.torvino.littlehotelier.util.OnKeyboardVisibilityListener;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.torvino.littlehotelier.util.TouchLayout;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.torvino.littlehotelier.widget.FullScreenDialog;
import com.torvino.littlehotelier.widget.UserLockBottomSheetBehavior;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnKeyboardVisibilityListener so that setKeyboardVisibilityListener can be handed this
 * activity. A closed keyboard then clears field focus, which in turn fires the focus-loss
 * recalculation.
 */
public class ProcessPaymentActivity extends BaseActivity implements OnKeyboardVisibilityListener {

    @BindView(R.id.id_imv_payment_status)
    ImageView mImvPaymentResponseStatus;
    @BindView(R.id.id_tv_payment_status)
    TextView mTvPaymentResponseStatus;
    @BindView(R.id.id_tv_payment_detail)
    TextView mTvPaymentResponseDetail;
    @BindView(R.id.id_tv_payment_detail_sub)
    TextView mTvPaymentResponseDetailSub;
    @BindView(R.id.et_card_number)
    EditText mEtCardNumber;
    @BindView(R.id.et_card_expiry)
    EditText mEtExpiry;
    @BindView(R.id.et_name_card)
    EditText mEtCardName;
    @BindView(R.id.et_card_security_code)
    EditText mEtCardSecurityCode;
    @BindView(R.id.et_amount_to_charge)
    EditText mEtAmountToCharge;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.edt_email_invoice)
    EditText mEtEmailInvoice;
    /**
     * Its change handler flips emailInvoice and shows or hides mEtEmailInvoice.
     */
    @BindView(R.id.id_switch_email_invoice)
    SwitchCompat mSwitchEmailInvoice;
    /**
     * Root layout whose intercept listener hides the keyboard when a touch lands outside every
     * input field.
     */
    @BindView(R.id.id_layout_main_content)
    TouchLayout mRootTouchableView;
    @BindView(R.id.id_tv_error_card_number)
    TextView mTvErrorCardNumber;
    @BindView(R.id.id_tv_error_expiry)
    TextView mTvErrorExpiry;
    @BindView(R.id.id_tv_error_name_on_card)
    TextView mTvErrorNameOnCard;
    @BindView(R.id.id_tv_error_security_code)
    TextView mTvErrorSecurityCode;
    @BindView(R.id.id_tv_error_amount_to_charge)
    TextView mTvErrorAmountToCharge;
    @BindView(R.id.id_tv_error_email)
    TextView mTvErrorEmail;
    @BindView(R.id.id_switch_surcharge)
    SwitchCompat mSwitchSurcharge;
    @BindView(R.id.id_switch_show_note)
    SwitchCompat mSwitchShowNote;
    @BindView(R.id.tv_surcharge_total)
    TextView mTvSurchargeTotal;
    @BindView(R.id.tv_amount_total)
    TextView mTvAmountTotal;
    @BindView(R.id.tv_payment_card)
    TextView mTvCardNumber;
    @BindView(R.id.img_credits_card)
    AwesomeFontTextView mImvCreditsCard;
    @BindView(R.id.tv_payment_name)
    TextView mTvPaymentCardName;
    @BindView(R.id.tv_payment_expires)
    TextView mTvPaymentCardExpire;
    @BindView(R.id.img_credits_card_input)
    AwesomeFontTextView mImvCreditsCardInput;
    /**
     * Card picker inside the bottom sheet. Its positions index mListCreditCard once
     * setDataForWheel has run.
     */
    @BindView(R.id.wheelview_extra)
    WheelView wheelView;
    @BindView(R.id.btn_take_payment)
    View mBtnProcessPayment;
    /**
     * Sheet that holds the card wheel. Its peek height is 0, so when collapsed it is not visible
     * at all.
     */
    @BindView(R.id.bottom_sheet)
    View mBottomSheet;
    /**
     * Overlay shown while the sheet is open. The sheet callback hides it again once the sheet
     * collapses.
     */
    @BindView(R.id.id_layout_blur)
    View mLayoutBlur;
    @BindView(R.id.btn_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;
    @BindView(R.id.tv_total_outstanding)
    TextView mTvTotalOutStanding;
    @BindView(R.id.tv_total_amount_to_charge)
    TextView mTvAmountToCharge;
    /**
     * Shows the deposit state, swapped between the check and uncheck icons by onChangeDeposit.
     */
    @BindView(R.id.img_check_box)
    ImageView mImvDeposit;
    @BindView(R.id.id_layout_container)
    View mLayoutMainContainer;
    /**
     * Panel shown by showSuccessResult and showFailResult in place of mLayoutMainContainer.
     */
    @BindView(R.id.id_layout_result_container)
    View mLayoutResultContainer;
    /**
     * Manual card-entry form. It is visible only while the wheel's "add new payment details" entry
     * is selected.
     */
    @BindView(R.id.id_layout_add_new_card)
    View mLayoutAddNewCard;
    @BindView(R.id.id_layout_card_name)
    View mLayoutCardName;
    @BindView(R.id.id_layout_card_number)
    View mLayoutCardNumber;
    @BindView(R.id.id_layout_amount_charge_input)
    View mLayoutAmountToCharge;
    /**
     * Offline banner, toggled by NetworkStatusEvent.
     */
    @BindView(R.id.layout_device_offline)
    View mLayoutOfflineMode;

    /**
     * Group separator that afterCreditCardNumberChanged inserts and removes in the card number.
     */
    private static final char space = ' ';

    /**
     * Entries backing the card wheel. initData adds the "add new payment details" placeholder
     * first and inserts every real card at index 0, so the placeholder always ends up last.
     */
    private ArrayList<CreditCard> mListCreditCard = new ArrayList<CreditCard>();
    /**
     * cardType is rewritten on every card-number edit. mRoleId is the selected property id, used
     * both as the body's property id and as the API path argument.
     */
    private String cardType, mRoleId;
    private BottomSheetBehavior mBottomSheetBehavior;
    private Currency mCurrency;
    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the activity is
     * visible.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();
    private Reservation mReservationDetail;
    /**
     * isDeposit mirrors the check box and is sent as payment_type. The other three flags in use
     * are flipped by their switch handlers and copied into the bodies before a request.
     */
    private boolean isSurchargePercentage = false, isDeposit = false, applySurcharge = false, showNoteOnInvoice = false, emailInvoice = false;
    private float totalAmountToCharge = 0f;
    /**
     * These three instances are linked at the end of initData. Calculate and payment requests then
     * reuse them, so values written by one request carry into the next.
     */
    private ProcessPaymentBody mProcessPaymentBody = null;
    private PaymentBody mPaymentBody = null;
    private CreditCardBody mCreditCardBody = null;
    /**
     * Overwritten in initData with the reservation's outstanding payment, clamped to 0 or more.
     */
    private float defaultAmountToCharge = 5.0f;
    /**
     * Shared by the expiry, name, security code, email and note fields. Card number and amount
     * have their own listeners.
     */
    private View.OnFocusChangeListener onFocusChangeListener;
    /**
     * Set once onProcessPayment gets past its guards. It is cleared by either result panel, by
     * failed validation, or when the device is offline.
     */
    private boolean isProcessingPayment = false;
    /**
     * True while a calculate request is in flight. onProcessPayment and onCaculatePayment both
     * back off while it is set.
     */
    private boolean isProcessingCalculate = false;
    /**
     * Set when Take Payment is tapped while the amount or card number field is focused. The
     * calculate response then calls onProcessPayment itself, and that run skips showing a new
     * progress dialog.
     */
    private boolean isProcessPaymentAfterCalculate = false;
    /**
     * Records that a recalculation was asked for while one was in flight. The in-flight response
     * is then discarded and the calculation re-run with current inputs.
     */
    private boolean isCalculatePending = false;
    private boolean isShowWheel = false;
    /**
     * Index into mListCreditCard. Its starting value 0 is the reservation's card or first card on
     * file, or the placeholder when no card exists.
     */
    private int selectedWheelItemPos = 0;
    /**
     * Expiry text length captured before each edit, so onChangeExpiry can tell typing from
     * deleting.
     */
    private int previousLength;
    private OfflineManager mOfflineManager;
    /**
     * Handle returned by the keyboard-visibility library registration.
     */
    private Unregistrar mUnregistrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics auto-initialisation runs before super.onCreate.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_payment);
        ButterKnife.bind(this);
        mOfflineManager = new OfflineManager(this);
        // Peek height 0 means the collapsed state hides the sheet completely. It is opened only
        // from showBottomSheetDialog.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once fully expanded, a UserLockBottomSheetBehavior is locked, so the sheet
                // closes only through the cancel, done and dismiss handlers that set
                // STATE_COLLAPSED.
                if(newState == BottomSheetBehavior.STATE_EXPANDED && mBottomSheetBehavior instanceof UserLockBottomSheetBehavior) {
                    ((UserLockBottomSheetBehavior) mBottomSheetBehavior).setLocked(true);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mLayoutBlur.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The take-payment button is hidden while the soft keyboard is open. Field cursors are
        // shown only while it is open.
        mUnregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    mBtnProcessPayment.setVisibility(View.GONE);
                } else {
                    mBtnProcessPayment.setVisibility(View.VISIBLE);
                }
                setCursorVisible(isOpen);
            }
        });

        mTvCancel.setVisibility(View.GONE);
        // Decides on each touch whether the keyboard should close, and returns false so the touch
        // still reaches the children.
        mRootTouchableView.setOnInterceptTouchEventListener(new TouchLayout.OnInterceptTouchEventListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                List<EditText> editTexts = getAllEditTexts();
                Boolean willHideSoftInput = false;
                for (int i = 0; i < editTexts.size(); i++) {
                    EditText view = editTexts.get(i);
                    int viewPos[] = new int[2];
                    view.getLocationOnScreen(viewPos);

                    // Subtracting the field's screen position and adding its left and top offsets
                    // puts the raw touch in the same frame as getLeft and getRight. For example, a
                    // field 200px wide at screen x 100 with left 40, touched at raw x 150, gives x
                    // = 90, which lies in 40 to 240 and counts as a hit.
                    float x = ev.getRawX() + view.getLeft() - viewPos[0];
                    float y = ev.getRawY() + view.getTop() - viewPos[1];

                    if (x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom()) {
                        willHideSoftInput = true;
                    }
                }
                // No field was hit, so the keyboard is hidden and focus is cleared. The focus-loss
                // listeners for amount and card number then trigger a recalculation.
                if (!willHideSoftInput) {
                    hideSoftKeyboard();
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }

                return false;
            }
        });


        // The amount text can therefore carry grouping characters. Every reader of this field
        // strips spaces and CurrencyUtils.thousandsSeparator() and turns commas into dots before
        // use.
        mEtAmountToCharge.addTextChangedListener(new MoneyTextWatcher(mEtAmountToCharge));

        // Order matters here: initData reads mCurrency and mRoleId, which getPresetData sets.
        // initCardWheel only installs placeholder rows until the sheet is first opened.
        getPresetData();
        initData();
        handlerFocusEditText();

        initCardWheel();

        // A second, layout-based keyboard detector. Its only effect is clearing focus when the
        // keyboard closes.
        setKeyboardVisibilityListener(this);
    }

    /**
     * Detects the keyboard by how much of the root view the visible window frame no longer covers.
     * The threshold is 100dp, plus 48dp on Lollipop and later. At density 3.0 the 148dp estimate
     * is 444px, so a 2400px root with a 1500px visible frame (difference 900) counts as shown.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Many layout passes happen without a keyboard change. Only transitions, tracked
                // in alreadyOpen, reach the listener.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Clearing focus when the keyboard closes commits any amount or card number being typed,
     * through their focus listeners.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if(!visible) {
            clearForcus();
        }
    }

    /**
     * The seven input fields, in the order the touch hit-test walks them. The order does not
     * change the result.
     */
    private List<EditText> getAllEditTexts() {
        List<EditText> editTexts = new ArrayList<>();
        editTexts.add(mEtCardNumber);
        editTexts.add(mEtExpiry);
        editTexts.add(mEtCardName);
        editTexts.add(mEtCardSecurityCode);
        editTexts.add(mEtAmountToCharge);
        editTexts.add(mEtEmailInvoice);
        editTexts.add(mEtNote);
        return editTexts;
    }

    Rect outRect = new Rect();
    int[] location = new int[2];

    /**
     * Offsets the view's drawing rect by its screen location and tests the point against it.
     * outRect and location are shared fields, overwritten on every call.
     */
    private boolean inViewInBounds(View view, int x, int y){
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are held only between onStart and onStop. NetworkStatusEvent is delivered
        // on the main thread.
        EventBus.getDefault().register(this);
        // Listens for connectivity broadcasts. NetworkChangeReceiver is what posts the network
        // events this activity subscribes to.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        unregisterReceiver(mNetworkChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearForcus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent event) {
        // Only the offline banner changes. Requests still check isConnected themselves before
        // going out.
        if (event.isAvailable) {
            mLayoutOfflineMode.setVisibility(View.GONE);
        } else {
            mLayoutOfflineMode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.id_layout_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.id_btn_close)
    public void onBackToBookingDetail() {
        onBackPressed();
    }


    /**
     * Inverts applySurcharge on every checked change, starting from false, then recalculates so
     * the surcharge amount and total come back from the server.
     */
    @OnCheckedChanged(R.id.id_switch_surcharge)
    public void onCheckedChangedSurcharge() {
        applySurcharge = !applySurcharge;
        mPaymentBody.setApply_surcharge(applySurcharge);
        onCaculatePayment();
    }

    /**
     * Turning the switch on pre-fills the guest's email when the reservation has one. Both
     * directions clear any earlier email error styling.
     */
    @OnCheckedChanged(R.id.id_switch_email_invoice)
    public void onCheckedChangedEmailInvoice() {
        emailInvoice = !emailInvoice;
        if (emailInvoice) {
            mEtEmailInvoice.setVisibility(View.VISIBLE);
            String emailGuest = mReservationDetail.getGuestEmail();
            if (!TextUtils.isEmpty(emailGuest)) {
                mEtEmailInvoice.setText(emailGuest);
            }
        } else {
            mEtEmailInvoice.setVisibility(View.GONE);
        }
        mTvErrorEmail.setVisibility(View.GONE);
        mEtEmailInvoice.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_date_bg_inactive));
        // Padding is reapplied because setting a background drawable can replace the view's
        // padding with the drawable's own.
        mEtEmailInvoice.setPadding(20, 20, 20, 20);
    }

    /**
     * Only the flag changes here. It is copied into the payment body when onProcessPayment sends
     * the request.
     */
    @OnCheckedChanged(R.id.id_switch_show_note)
    public void onCheckedChangedShowNote() {
        showNoteOnInvoice = !showNoteOnInvoice;
    }


    /**
     * Entry point for Take Payment. It may return early to let a focus-loss recalculation finish
     * first, in which case the calculate response calls this method again.
     */
    @OnClick(R.id.btn_take_payment)
    public void onProcessPayment() {
        // Clearing focus runs the amount listener, which recalculates when the amount is
        // non-empty. The payment then resumes from the calculate response with the server's
        // totals.
        if (mEtAmountToCharge.hasFocus()) {
            isProcessPaymentAfterCalculate = true;
            mEtAmountToCharge.clearFocus();
            return;
        }

        // The card-number focus listener always calls onCaculatePayment, so the payment resumes
        // from its response.
        if (mEtCardNumber.hasFocus()) {
            isProcessPaymentAfterCalculate = true;
            mEtCardNumber.clearFocus();
            return;
        }

        // Guards against a second tap, or a chained call, while either request is running.
        if (isProcessingPayment || isProcessingCalculate) {
            return;
        }

        isProcessingPayment = true;

        // Errors from an earlier attempt are hidden before the checks below show only the current
        // ones.
        mTvErrorCardNumber.setVisibility(View.GONE);
        mTvErrorExpiry.setVisibility(View.GONE);
        mTvErrorNameOnCard.setVisibility(View.GONE);
        mTvErrorSecurityCode.setVisibility(View.GONE);
        mTvErrorAmountToCharge.setVisibility(View.GONE);
        mTvErrorEmail.setVisibility(View.GONE);

        // The placeholder entry is recognised only by comparing its card number with the "add new
        // payment details" text.
        CreditCard creditCard = mListCreditCard.get(selectedWheelItemPos);
        String trimCardNumber = null;
        String trimExpiryDate = null;
        String month = null, year = null;
        String trimNameCard = null;
        String trimSecurityCode = null;
        CardValidator.Cards cardType = null;
        String amountCharge = null;
        String emailInvoice = null;

        // Despite its name, isInvalid stays true only while every check passes. Each failing check
        // sets it false and shows its own error, so all errors appear at once.
        boolean isInvalid = true;

        if (creditCard.getCardNumber().equals(getResources().getText(R.string.string_add_new_payment_details))) {

            trimCardNumber = mEtCardNumber.getEditableText().toString().trim();
            // The group separators are removed so that validation and the body both get digits
            // only.
            trimCardNumber = trimCardNumber.replaceAll(" ","");

            if (TextUtils.isEmpty(trimCardNumber) || !CardValidator.validateCardNumber(trimCardNumber)) {
                mTvErrorCardNumber.setVisibility(View.VISIBLE);
                mLayoutCardNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                isInvalid = false;
            }

            trimExpiryDate = mEtExpiry.getEditableText().toString().trim();

            if (TextUtils.isEmpty(trimExpiryDate)) {
                mTvErrorExpiry.setVisibility(View.VISIBLE);
                mTvErrorExpiry.setText(R.string.string_expiry_is_required);
                mEtExpiry.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                mEtExpiry.setPadding(20, 20, 20, 20);

                isInvalid = false;
            } else {
                // Expiry must be MM/YYYY. For example, "08/2027" splits into month "08" and year
                // "2027", while "08/27" fails the four-character year check.
                String[] arrTime = trimExpiryDate.split("/");
                if (arrTime.length != 2) {
                    mTvErrorExpiry.setVisibility(View.VISIBLE);
                    mTvErrorExpiry.setText(R.string.string_expiry_is_invalid);
                    mEtExpiry.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                    mEtExpiry.setPadding(20, 20, 20, 20);
                    isInvalid = false;

                } else {
                    month = arrTime[0];
                    year = arrTime[1];

                    if (year.length() != 4) {
                        mTvErrorExpiry.setVisibility(View.VISIBLE);
                        mTvErrorExpiry.setText(R.string.string_year_is_invalid);
                        mEtExpiry.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                        mEtExpiry.setPadding(20, 20, 20, 20);
                        isInvalid = false;
                    } else if(!CardValidator.validateExpiryDate(month, year)) {
                        mTvErrorExpiry.setVisibility(View.VISIBLE);
                        mTvErrorExpiry.setText(R.string.string_expiry_cannot_past);
                        mEtExpiry.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                        mEtExpiry.setPadding(20, 20, 20, 20);
                        isInvalid = false;
                    }
                }
            }

            trimNameCard = mEtCardName.getEditableText().toString().trim();
            if (TextUtils.isEmpty(trimNameCard)) {
                mTvErrorNameOnCard.setVisibility(View.VISIBLE);
                mEtCardName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                mEtCardName.setPadding(20, 20, 20, 20);
                isInvalid = false;
            }

            trimSecurityCode = mEtCardSecurityCode.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(trimSecurityCode)) {
                // This local cardType, a CardValidator.Cards, hides the String field. It is set
                // only for a typed card with a security code, and later a non-null value is what
                // selects the new-card body.
                cardType = CardValidator.getCardType(trimCardNumber);
                if (!CardValidator.validateCVV(trimSecurityCode, cardType)) {
                    mTvErrorSecurityCode.setVisibility(View.VISIBLE);
                    mEtCardSecurityCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                    mEtCardSecurityCode.setPadding(20, 20, 20, 20);
                    mTvErrorSecurityCode.setText(R.string.string_security_code_invalid);
                    isInvalid = false;
                }
            } else {
                mTvErrorSecurityCode.setVisibility(View.VISIBLE);
                mEtCardSecurityCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                mTvErrorSecurityCode.setText(R.string.string_security_code_is_required);
                mEtCardSecurityCode.setPadding(20, 20, 20, 20);
                isInvalid = false;
            }
        }


        amountCharge = mEtAmountToCharge.getText().toString().trim();

        // Normalises the amount for parsing. With "." as the thousands separator, "1.234,50"
        // becomes "1234,50" and then "1234.50"; with "," it turns "1,234.50" into "1234.50".
        amountCharge = amountCharge.replaceAll(" ","");
        amountCharge = amountCharge.replaceAll(String.format("[%s]",CurrencyUtils.thousandsSeparator()), "");
        amountCharge = amountCharge.replaceAll("[,]", ".");


        if (TextUtils.isEmpty(amountCharge)) {
            mTvErrorAmountToCharge.setVisibility(View.VISIBLE);
            mLayoutAmountToCharge.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
            mTvErrorAmountToCharge.setText(R.string.string_amount_is_required);
            isInvalid = false;
        } else {
            Float value = Float.parseFloat(amountCharge);
            // Amounts below 1, such as 0.50, are rejected.
            if (value < 1) {
                mTvErrorAmountToCharge.setVisibility(View.VISIBLE);
                mLayoutAmountToCharge.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
                mTvErrorAmountToCharge.setText(R.string.string_amount_invalid);
                isInvalid = false;
            }
        }

        emailInvoice = mEtEmailInvoice.getEditableText().toString().trim();
        // An email is required only while the email-invoice switch is on.
        if (TextUtils.isEmpty(emailInvoice) && this.emailInvoice) {
            mTvErrorEmail.setVisibility(View.VISIBLE);
            mEtEmailInvoice.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_input_payment_error));
            mEtEmailInvoice.setPadding(20, 20, 20, 20);
            mTvErrorEmail.setText(R.string.string_no_email_entered);
            isInvalid = false;
        }

        if (isInvalid) {
            // A payment chained from a calculate response does not build a new progress dialog.
            if (!isProcessPaymentAfterCalculate) {
                buildProgressDialog();
                showLoadingProgress();
            }
        } else {
            // Clearing all three flags lets the next tap start a fresh attempt.
            hideLoadingProgress();

            isProcessingPayment = false;
            isProcessingCalculate = false;
            isProcessPaymentAfterCalculate = false;

            return;
        }


        // When offline, the flags are cleared without any message on screen; the banner from
        // onEvent is the only signal.
        if (isConnected(ProcessPaymentActivity.this)) {

            // Payment method precedence: the type detected from the typed number, then the
            // selected wheel card's type, then the reservation's stored card type.
            if (cardType != null)
                mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(cardType.name()));
            else if(!TextUtils.isEmpty(creditCard.getCardType())) {
                mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(creditCard.getCardType()));
            } else if(!TextUtils.isEmpty(mReservationDetail.getPaymentCardType())) {
                mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(mReservationDetail.getPaymentCardType()));
            }

            // Invoice options are copied at send time, so later switch changes do not affect a
            // request already sent.
            mPaymentBody.setShow_note_on_invoice(showNoteOnInvoice);
            mPaymentBody.setDescription(mEtNote.getEditableText().toString().trim());
            mPaymentBody.setGuest_email(emailInvoice);
            mPaymentBody.setEmail_invoice(this.emailInvoice);

            // A typed card fills every CreditCardBody field and turns off use_card_on_file. A
            // saved card only sends its id and type with use_card_on_file true.
            if (cardType != null) {
                mCreditCardBody.setCard_number(trimCardNumber);
                mCreditCardBody.setName_on_card(trimNameCard);
                mCreditCardBody.setCard_type(StringStyleUtils.capitailizeWord(cardType.name()));
                mCreditCardBody.setCvv(trimSecurityCode);
                mCreditCardBody.setExpiry_month(month);
                mCreditCardBody.setExpiry_year(year);
                mCreditCardBody.setUse_card_on_file(false);
                mCreditCardBody.setEmail_invoice(this.emailInvoice);
                mCreditCardBody.setGuest_email(emailInvoice);
                mCreditCardBody.setId(null);
            } else {
                mCreditCardBody.setUse_card_on_file(true);
                if (creditCard != null) {
                    mCreditCardBody.setId(creditCard.getCardId());
                    mCreditCardBody.setCard_type(StringStyleUtils.capitailizeWord(creditCard.getCardType()));
                }
            }

            Gson gson = new Gson();
            String json = gson.toJson(mProcessPaymentBody);

            //analytics
            AnalyticsHelper.with(ProcessPaymentActivity.this);
            // The track event fires before the request, whatever the outcome.
            AnalyticsHelper.Track.track("api_action", "process_payment");
            //analytics
            apiService.processPayment(mRoleId, mReservationDetail.getId().toString(), mProcessPaymentBody, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    // A 2xx body containing an "errors" key still counts as a failure and reports
                    // the HTTP status, for example "200". A non-2xx response reports its code, for
                    // example "422".
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonArray = new JSONObject(response.body());
                            JSONObject jsonObj = jsonArray.has("errors") ? jsonArray.getJSONObject("errors") : null;
                            if (jsonObj == null) {
                                // runOnUiThread keeps the result panels on the UI thread whatever
                                // executor delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSuccessResult();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFailResult(new Integer(response.code()).toString());
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFailResult(new Integer(response.code()).toString());
                            }
                        });
                    }

                    // The loading dialog is hidden after the result panel has been posted.
                    hideLoadingProgress();
                }

                @Override
                public void onFailure(Call<String> call, final Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Network or conversion failures show the throwable's message as the
                            // error text.
                            showFailResult(t.getMessage());
                        }
                    });

                    hideLoadingProgress();
                }
            });
        } else {
            hideLoadingProgress();
            isProcessingPayment = false;
            isProcessPaymentAfterCalculate = false;
        }
    }

    /**
     * Clears all request flags before swapping to the result panel, so a later calculate or
     * payment is not blocked.
     */
    private void showSuccessResult() {
        isProcessingPayment = false;
        isProcessingCalculate = false;
        isProcessPaymentAfterCalculate = false;

        mLayoutMainContainer.setVisibility(View.GONE);
        mLayoutResultContainer.setVisibility(View.VISIBLE);
        mImvPaymentResponseStatus.setImageResource(R.drawable.ico_confirm);
        mTvPaymentResponseStatus.setText(R.string.string_payment_successful);

        // Name precedence: the typed name for a new card, otherwise the selected card's name when
        // non-empty, otherwise the reservation's card name, otherwise the guest's name.
        String nameByCard = mReservationDetail.getPaymentCardName();
        if (TextUtils.isEmpty(nameByCard)) {
            nameByCard = mReservationDetail.getGuestName();
        }

        CreditCard creditCard = mListCreditCard.get(selectedWheelItemPos);
        if (creditCard.getCardNumber().equals(getResources().getText(R.string.string_add_new_payment_details))) {
            nameByCard = mEtCardName.getEditableText().toString().trim();
        } else {
            if(!TextUtils.isEmpty(creditCard.getCardName())) {
                nameByCard = creditCard.getCardName();
            }
        }

        // The amount is the total_amount written by the last calculate response, converted to a
        // number and reformatted in the property currency for the {AMOUNT} placeholder.
        String amount = String.valueOf(CurrencyUtils.convertCurrencyMoneyToDouble(mPaymentBody.getTotal_amount()));
        String string = getResources().getString(R.string.string_has_been_charged);
        string = string.replace("{NAME}", nameByCard);
        string = string.replace("{AMOUNT}", CurrencyUtils.getCurrencyMoneyString(amount, mCurrency));
        mTvPaymentResponseDetail.setText(string);

        if (emailInvoice) {
            mTvPaymentResponseDetailSub.setVisibility(View.VISIBLE);
            String email = mEtEmailInvoice.getEditableText().toString().trim();
            mTvPaymentResponseDetailSub.setText(getResources().getText(R.string.string_a_receipt_emailed_to) +email);
        } else {
            mTvPaymentResponseDetailSub.setVisibility(View.GONE);
        }

        //analytics
        AnalyticsHelper.with(ProcessPaymentActivity.this);
        // Sends the charged currency code and amount as properties of the payment event.
        Map<String, String> map = new HashMap<>();
        map.put("Currency", mCurrency.getCode());
        map.put("Amount", amount);
        AnalyticsHelper.Track.heapTrackProperties("payment_action", map);
        //analytics

    }

    /**
     * Hides the detail line and puts the error text, either an HTTP code or a throwable message,
     * after the failure message in the sub line.
     */
    private void showFailResult(String error) {
        isProcessingPayment = false;
        isProcessingCalculate = false;
        isProcessPaymentAfterCalculate = false;

        mLayoutMainContainer.setVisibility(View.GONE);
        mLayoutResultContainer.setVisibility(View.VISIBLE);
        mImvPaymentResponseStatus.setImageResource(R.drawable.ic_payment_warning);
        mTvPaymentResponseStatus.setText(R.string.string_payment_faild_process);
        mTvPaymentResponseDetail.setVisibility(View.GONE);
        mTvPaymentResponseDetailSub.setText(getResources().getText(R.string.string_payment_faild_message) + error);
    }

    @OnClick(R.id.layout_cancel_bottom_sheet)
    public void onDismissBottomSheet() {
        // The cancel, done and dismiss handlers all just collapse the sheet. The selection made on
        // the wheel has already been applied by its item listener.
        isShowWheel = false;
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelBottomSheet() {
        isShowWheel = false;
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btn_done)
    public void onDoneBottomSheet() {
        isShowWheel = false;
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.id_layout_drop_down)
    public void showBottomSheetDialog() {
        // With no reservation card and no cards on file, the wheel would hold only the
        // placeholder, so the sheet is not opened.
        if(TextUtils.isEmpty(mReservationDetail.getPaymentCardNumber()) && mReservationDetail.getCardsOnFile().size() <= 0) {
            return;
        }
        mLayoutBlur.setVisibility(View.VISIBLE);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The wheel gets a fresh copy of mListCreditCard on every open, replacing the placeholder
        // rows set in initCardWheel.
        setDataForWheel();
        isShowWheel = true;
    }


    /**
     * Keeps the number grouped in fours. The edits below re-fire this callback, but on text that
     * is already grouped neither loop changes anything, so the recursion stops.
     */
    @OnTextChanged(value = R.id.et_card_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCreditCardNumberChanged(Editable editable) {
        // drop spaces that are not at a group separator position or that trail the text
        int pos = 0;
        while (pos < editable.length()) {
            // Keeps a space only at index 4, 9, 14 and so on, where (pos + 1) % 5 == 0, and only
            // when it is not the final character. Typing "1234 " therefore drops the trailing
            // space.
            if (space == editable.charAt(pos) && (((pos + 1) % 5) != 0 || pos + 1 == editable.length())) {
                editable.delete(pos, pos + 1);
            } else {
                pos++;
            }
        }

        //format card number XXXX XXXX XXXX XXXX
        final String allowedChars = "0123456789";
        // Inserts a separator where a digit sits at a group boundary. For example, "12345" has '5'
        // at index 4 and becomes "1234 5".
        for (int i = 4; i < editable.length(); i += 5) {
            final char c = editable.charAt(i);
            if (allowedChars.indexOf(c) >= 0) {
                editable.insert(i, " ");
            }
        }

        // This field cardType, a String, only drives the input icon. onProcessPayment detects the
        // type again from the number.
        cardType = CurrencyUtils.getCreditCardTypeByNumber(editable.toString());
        mImvCreditsCardInput.setText(CurrencyUtils.getCreditCardTypeFontIcon(this, cardType));
    }

    @OnTextChanged(value = R.id.et_card_expiry, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeExpireEtChanged() {
        // Captured before the change so onChangeExpiry can tell growth from deletion.
        previousLength = mEtExpiry.getText().toString().length();
    }

    @OnTextChanged(R.id.et_card_expiry)
    public void onChangeExpiry() {
        int enteredCharacters = mEtExpiry.getText().toString().trim().length();
        if (enteredCharacters > 0) {
            // Auto-formatting runs only while typing forward in the first two characters, so
            // backspacing over the "/" does not re-add it. The setText calls re-enter this handler
            // but stop there, because "03/" has three characters and "1" is shorter than the
            // previous length.
            if (previousLength <= enteredCharacters && enteredCharacters < 3) {
                int enteredValue = Integer.parseInt(mEtExpiry.getText().toString());
                // A first digit of 2 to 9 can only be a single-digit month. For example, "3"
                // becomes "03/".
                if (enteredCharacters == 1 && enteredValue >= 2) {
                    String text = "0" + enteredValue + "/";
                    mEtExpiry.setText(text);
                    mEtExpiry.setSelection(3);
                } else if (enteredCharacters == 2 && enteredValue <= 12) {
                    String text = mEtExpiry.getText().toString() + "/";
                    mEtExpiry.setText(text);
                    mEtExpiry.setSelection(3);
                } else if (enteredCharacters == 2 && enteredValue > 12) {
                    String text = "1";
                    mEtExpiry.setText(text);
                    mEtExpiry.setSelection(1);
                }
            } else if (enteredCharacters == 7) {
                mEtCardName.requestFocus();
            }
        }
    }

    @OnClick(R.id.layout_check_box)
    public void onChangeDeposit() {
        if (!isDeposit) {
            mImvDeposit.setImageResource(R.drawable.ico_check_deposit);
            isDeposit = true;
        } else {
            mImvDeposit.setImageResource(R.drawable.ico_uncheck_deposit);
            isDeposit = false;
        }
        // The boolean is sent as payment_type on the next request.
        mPaymentBody.setPayment_type(isDeposit);
    }

    /**
     * Asks the server for the charge breakdown of the current body. It does nothing while a
     * payment is running, and it only marks a rerun when another calculate is already in flight.
     */
    private void onCaculatePayment() {
        if (isProcessingPayment || isProcessingCalculate) {
            if (isProcessingCalculate)
                isCalculatePending = true;
            return;
        }

        isProcessingCalculate = true;

        // For a typed card, whatever has been entered so far is copied into the body without
        // validation. Month and year stay null unless the expiry splits into exactly two parts.
        if (mListCreditCard.get(selectedWheelItemPos).getCardNumber().equals(getResources().getText(R.string.string_add_new_payment_details))) {
            String cardNumber = mEtCardNumber.getEditableText().toString().trim();
            cardNumber = cardNumber.replaceAll(" ","");

            String expireDate = mEtExpiry.getEditableText().toString().trim();

            String month = null;
            String year = null;
            if(!TextUtils.isEmpty(expireDate)) {
                String[] arrTime = expireDate.split("/");
                if(arrTime.length == 2) {
                    month = arrTime[0];
                    year = arrTime[1];
                }
            }

            if (!TextUtils.isEmpty(cardNumber)) {
                String cardType = CurrencyUtils.getCreditCardTypeByNumber(cardNumber);
                mCreditCardBody.setCard_type(StringStyleUtils.capitailizeWord(cardType));
                mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(cardType));
            }

            String nameOnCard = mEtCardName.getEditableText().toString().trim();
            String securityCode = mEtCardSecurityCode.getEditableText().toString().trim();

            mCreditCardBody.setCard_number(cardNumber);
            mCreditCardBody.setName_on_card(nameOnCard);
            mCreditCardBody.setCvv(securityCode);
            mCreditCardBody.setExpiry_month(month);
            mCreditCardBody.setExpiry_year(year);
            mCreditCardBody.setUse_card_on_file(false);
            mCreditCardBody.setEmail_invoice(this.emailInvoice);
            // The guest email is left null on calculate requests; onProcessPayment sets it only
            // for the real payment.
            mCreditCardBody.setGuest_email(null);
            mCreditCardBody.setId(null);
        }

        Gson gson = new Gson();
        String json = gson.toJson(mProcessPaymentBody);
        //analytics
        AnalyticsHelper.with(ProcessPaymentActivity.this);
        AnalyticsHelper.Track.track("api_action", "calculate_payment");
        //analytics
        apiService.calculatePayment(mRoleId, mReservationDetail.getId().toString(), mProcessPaymentBody, CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response reflects outdated inputs, so it is discarded. The flag is cleared
                // first so that the rerun passes the guard.
                if (isCalculatePending) {
                    isCalculatePending = false;
                    isProcessingCalculate = false;
                    onCaculatePayment();
                    return;
                }
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        ProcessPaymentResponse processPaymentResponse = DataParser.getProcessPaymentResponse(response.body());
                        // Server values replace the local amount, total and surcharge.
                        // showSuccessResult later reports the total written here.
                        mPaymentBody.setAmount(processPaymentResponse.getAmount());
                        mPaymentBody.setTotal_amount(processPaymentResponse.getTotal_amount());
                        mPaymentBody.setCredit_card_surcharge_amount(processPaymentResponse.getCredit_card_surcharge_amount());
                        mPaymentBody.setCredit_card_surcharge_percentage(Float.parseFloat(processPaymentResponse.getCredit_card_surcharge_percentage()));
                        mTvSurchargeTotal.setText(CurrencyUtils.getCurrencyMoneyString(processPaymentResponse.getCredit_card_surcharge_amount(), mCurrency));
                        mTvAmountToCharge.setText(CurrencyUtils.getCurrencyMoneyString(processPaymentResponse.getTotal_amount(), mCurrency));
                    } else {
                        showErrorMessage();
                    }
                } else {
                    showErrorMessage();
                }

                // Cleared before chaining, because onProcessPayment returns early while a
                // calculation is marked as running.
                isProcessingCalculate = false;
                if (isProcessPaymentAfterCalculate) {
                    onProcessPayment();
                } else {
                    hideLoadingProgress();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Clears the in-flight and pending flags so the next edit can start a fresh
                // calculation.
                hideLoadingProgress();
                isProcessingCalculate = false;
                isCalculatePending = false;
            }
        });
    }

    private void initData() {
        // The reservation arrives as a Serializable intent extra. mCurrency must already be set by
        // getPresetData before the code line below.
        mReservationDetail = (Reservation) getIntent().getSerializableExtra("key_reservation_data_detail");

        mTvCurrency.setText(mCurrency.getCode());
        // A negative outstanding balance, such as "-20.00", is clamped to 0 as the default charge.
        defaultAmountToCharge = (float) CurrencyUtils.convertCurrencyMoneyToDouble(mReservationDetail.getTotals().getPaymentOutstanding());
        if (defaultAmountToCharge < 0)
            defaultAmountToCharge = 0f;

        // The placeholder goes in first. Every real card is later inserted at index 0, so the
        // placeholder stays last.
        mListCreditCard.add(new CreditCard(getResources().getString(R.string.awesome_fa_credits_card), getResources().getText(R.string.string_add_new_payment_details).toString(), ""));

        // Float.toString gives, for example, "150.5". The amount field below reformats it with two
        // decimals as "150.50".
        String amountToCharge = new Float(defaultAmountToCharge).toString();
        mProcessPaymentBody = new ProcessPaymentBody();
        mProcessPaymentBody.setLocale("en");
        mPaymentBody = new PaymentBody();
        mPaymentBody.setPaid_at(mReservationDetail.getLhProperty().getToday());

        mPaymentBody.setProperty_id(mRoleId);
        mPaymentBody.setReservation_id(mReservationDetail.getId());
        mPaymentBody.setAmount(amountToCharge);
        mPaymentBody.setPayment_type(isDeposit);
        mPaymentBody.setShow_note_on_invoice(showNoteOnInvoice);
        mPaymentBody.setApply_surcharge(applySurcharge);
        mPaymentBody.setCredit_card_surcharge_percentage(0f);
        mPaymentBody.setCredit_card_surcharge_amount("0");
        mPaymentBody.setTotal_amount(amountToCharge);

        mCreditCardBody = new CreditCardBody();
        CreditCard creditCard = new CreditCard();

        // The reservation's own card counts as present when it has a number, a type, or both
        // expiry parts.
        boolean isDefaultShowCreditCard = false;
        if (!TextUtils.isEmpty(mReservationDetail.getPaymentCardNumber())) {
            creditCard.setCardNumber(mReservationDetail.getPaymentCardNumber());
            isDefaultShowCreditCard = true;
        }
        if (!TextUtils.isEmpty(mReservationDetail.getPaymentCardType())) {
            creditCard.setCardType(mReservationDetail.getPaymentCardType());
            isDefaultShowCreditCard = true;
        }
        if (!TextUtils.isEmpty(mReservationDetail.getPaymentCardExpiryMonth()) && !TextUtils.isEmpty(mReservationDetail.getPaymentCardExpiryYear())) {
            String expire = mReservationDetail.getPaymentCardExpiryMonth() + "/" + mReservationDetail.getPaymentCardExpiryYear();
            creditCard.setExpire(expire);
            isDefaultShowCreditCard = true;
        }


        if (isDefaultShowCreditCard) {
            mLayoutAddNewCard.setVisibility(View.GONE);
            mLayoutCardName.setVisibility(View.VISIBLE);
            mTvCardNumber.setText(creditCard.getCardNumber());
            mImvCreditsCard.setVisibility(View.VISIBLE);
            mImvCreditsCard.setText(CurrencyUtils.getCreditCardTypeFontIcon(this, creditCard.getCardType()));
            mTvPaymentCardName.setText(mReservationDetail.getPaymentCardName());
            mTvPaymentCardExpire.setText(creditCard.getExpire());
            mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(creditCard.getCardType()));
            // Defaults the payment to the card on file; its id comes from the reservation's
            // current card on file, when there is one.
            mCreditCardBody.setUse_card_on_file(true);
            creditCard.setCardName(mReservationDetail.getPaymentCardName());

            //default show credit card
            CardOnFile cardOnFile = mReservationDetail.getCurrentCardOnFile();
            if (cardOnFile != null) {
                mCreditCardBody.setId(cardOnFile.getId());
                creditCard.setCardId(cardOnFile.getId());
            }

            //all card on file

            List<CardOnFile> cardOnFileList = mReservationDetail.getCardsOnFile();
            // Each saved card with last four digits becomes a masked entry such as
            // "XXXX-XXXX-XXXX-1234". Inserting at 0 puts them in reverse order ahead of the
            // placeholder.
            for (CardOnFile cardOnFile2 : cardOnFileList) {
                if (!TextUtils.isEmpty(cardOnFile2.getLast4())) {
                    String cardNumber = "XXXX" + "-" + "XXXX" + "-" + "XXXX" + "-" + cardOnFile2.getLast4();
                    CreditCard cardA = new CreditCard();
                    cardA.setCardNumber(cardNumber);
                    if (!TextUtils.isEmpty(cardOnFile2.getExp_month()) && !TextUtils.isEmpty(cardOnFile2.getExp_year())) {
                        cardA.setExpire(cardOnFile2.getExp_month() + "/" + cardOnFile2.getExp_year());
                    }
                    cardA.setCardType(cardOnFile2.getBrand());
                    cardA.setCardId(cardOnFile2.getId());

                    mListCreditCard.add(0, cardA);
                }
            }

            // Inserted last at index 0, the reservation's card sits at position 0 and so matches
            // the default selectedWheelItemPos.
            mListCreditCard.add(0, creditCard);

        } else {

            List<CardOnFile> cardOnFileList = mReservationDetail.getCardsOnFile();
            if (cardOnFileList.size() > 0) {
                for (int i = 0; i < cardOnFileList.size(); i++) {
                    CardOnFile cardOnFile = cardOnFileList.get(i);
                    if(TextUtils.isEmpty(cardOnFile.getLast4())) {
                        continue;
                    }
                    String cardNumber = "XXXX" + "-" + "XXXX" + "-" + "XXXX" + "-" + cardOnFile.getLast4();
                    CreditCard creditCard123 = new CreditCard();
                    creditCard123.setCardNumber(cardNumber);
                    if (!TextUtils.isEmpty(cardOnFile.getExp_month()) && !TextUtils.isEmpty(cardOnFile.getExp_year())) {
                        creditCard123.setExpire(cardOnFile.getExp_month() + "/" + cardOnFile.getExp_year());
                    }
                    creditCard123.setCardType(cardOnFile.getBrand());
                    creditCard123.setCardId(cardOnFile.getId());

                    mListCreditCard.add(0, creditCard123);
                    // After the loop, creditCard is the last card inserted, which sits at index 0
                    // and so matches the default selection shown in the summary below.
                    creditCard = creditCard123;
                }
                mLayoutAddNewCard.setVisibility(View.GONE);
                mLayoutCardName.setVisibility(View.VISIBLE);
                mTvCardNumber.setText(creditCard.getCardNumber());
                mImvCreditsCard.setVisibility(View.VISIBLE);
                mImvCreditsCard.setText(CurrencyUtils.getCreditCardTypeFontIcon(this, creditCard.getCardType()));
                mTvPaymentCardName.setText(mReservationDetail.getPaymentCardName());
                mTvPaymentCardExpire.setText(creditCard.getExpire());
                mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(creditCard.getCardType()));
                mCreditCardBody.setUse_card_on_file(true);
                mCreditCardBody.setId(creditCard.getCardId());
            } else {
                mCreditCardBody.setUse_card_on_file(false);
            }
        }

        // Links the three bodies into one, so that later changes to any part are carried by the
        // next request.
        mPaymentBody.setCredit_card(mCreditCardBody);

        mProcessPaymentBody.setPayment(mPaymentBody);

        // The amount field is formatted with the English locale first, so "%.2f" always yields a
        // dot before decimalFormat is applied.
        mEtAmountToCharge.setText(CurrencyUtils.decimalFormat(String.format(Locale.ENGLISH, "%.2f", Double.valueOf(amountToCharge))));
        mTvTotalOutStanding.setText(CurrencyUtils.getCurrencyMoneyString(mReservationDetail.getTotals().getOutstanding(), mCurrency));
        mTvAmountTotal.setText(CurrencyUtils.getCurrencyMoneyString(amountToCharge, mCurrency));

        // The first calculate request fetches surcharge and totals for the default card and
        // amount.
        onCaculatePayment();
    }


    private boolean checkCardExist(ArrayList<CreditCard> listCreditCardA, String cardNumberA) {
        for (CreditCard card : listCreditCardA) {
            // Card numbers are matched case-insensitively. The masked form "XXXX-XXXX-XXXX-1234"
            // therefore also matches "xxxx-xxxx-xxxx-1234".
            if (card.getCardNumber().equalsIgnoreCase(cardNumberA)) {
                return true;
            }
        }
        return false;
    }


    private void getPresetData() {
        String hotelString = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        // The selected property is stored as a Base64-serialised Role. If it is missing or does
        // not decode, mRoleId and mCurrency stay null.
        if (TextUtils.isEmpty(hotelString)) {
            return;
        }
        Role role = (Role) Base64Util.stringToObject(hotelString);
        if(role == null) {
            return;
        }
        mRoleId = String.valueOf(role.getPropertyId());
        mCurrency = role.getCurrency();
    }

    /**
     * Selecting a real card points the body at that card on file and recalculates. Selecting the
     * placeholder only shows the entry form, and recalculation then waits for the typed fields to
     * lose focus.
     */
    private void initCardWheel() {
        WheelSelectCardAdapter adapter = new WheelSelectCardAdapter(this);
        wheelView.setWheelAdapter(adapter);
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectedWheelItemPos = position;
                CreditCard card = mListCreditCard.get(position);

                if (!card.getCardNumber().equals(getResources().getText(R.string.string_add_new_payment_details))) {
                    mLayoutAddNewCard.setVisibility(View.GONE);
                    mTvCardNumber.setText(card.getCardNumber());
                    mImvCreditsCard.setVisibility(View.VISIBLE);
                    mImvCreditsCard.setText(CurrencyUtils.getCreditCardTypeFontIcon(ProcessPaymentActivity.this, card.getCardType()));
                    if (TextUtils.isEmpty(card.getCardName()) && TextUtils.isEmpty(card.getExpire())) {
                        mLayoutCardName.setVisibility(View.GONE);
                    } else {
                        mLayoutCardName.setVisibility(View.VISIBLE);
                    }
                    mTvPaymentCardName.setText(card.getCardName());
                    mTvPaymentCardExpire.setText(card.getExpire());
                    mCreditCardBody.setId(card.getCardId());
                    mCreditCardBody.setUse_card_on_file(true);
                    mCreditCardBody.setCard_type(StringStyleUtils.capitailizeWord(card.getCardType()));
                    mPaymentBody.setPayment_method(StringStyleUtils.capitailizeWord(card.getCardType()));

                    onCaculatePayment();
                } else {
                    mTvCardNumber.setText(R.string.string_add_new_payment_details);
                    mLayoutAddNewCard.setVisibility(View.VISIBLE);
                    mLayoutCardName.setVisibility(View.GONE);
                    mImvCreditsCard.setVisibility(View.GONE);
                }
            }
        });

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.Holo);
        // Shows three rows at a time. The ten placeholder rows only fill the wheel until
        // setDataForWheel supplies the real list.
        wheelView.setWheelSize(3);
        ArrayList<CreditCard> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new CreditCard(getResources().getString(R.string.awesome_fa_credits_card), getResources().getText(R.string.string_add_new_payment_details).toString(), ""));
        }
        wheelView.setWheelData(list);
    }

    private void setDataForWheel() {
        ArrayList<CreditCard> list = new ArrayList<>();
        // A copy is passed so the wheel's list is separate from mListCreditCard, though both hold
        // the same CreditCard objects.
        for (int i = 0; i < mListCreditCard.size(); i++) {
            list.add(mListCreditCard.get(i));
        }
        wheelView.setWheelData(list);
    }

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        // Copies the four notification extras into the dialog's arguments.
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("message");

        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", propertyId);
        bundle.putString("key_notification_reservation_id", reservationId);
        bundle.putString("title", title);
        bundle.putString("message", body);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final FullScreenDialog fullScreenDialog = new FullScreenDialog();
        fullScreenDialog.setArguments(bundle);
        // Any dialog already shown under the same tag is removed in its own transaction before the
        // new one is shown, so only one is open at a time.
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog")).commit();
        }
        fullScreenDialog.show(transaction, "FullScreenDialog");
    }

    private void setCursorVisible(boolean status) {
        mEtCardNumber.setCursorVisible(status);
        mEtExpiry.setCursorVisible(status);
        mEtCardName.setCursorVisible(status);
        mEtCardSecurityCode.setCursorVisible(status);
        mEtAmountToCharge.setCursorVisible(status);
        mEtEmailInvoice.setCursorVisible(status);
        mEtNote.setCursorVisible(status);
    }

    /**
     * Clearing focus on the amount or card number field fires their focus listeners, which
     * recalculate.
     */
    private void clearForcus() {
        if(mEtCardNumber.hasFocus()) {
            mEtCardNumber.clearFocus();
        }
        if(mEtExpiry.hasFocus()) {
            mEtExpiry.clearFocus();
        }
        if(mEtCardName.hasFocus()) {
            mEtCardName.clearFocus();
        }
        if(mEtCardSecurityCode.hasFocus()) {
            mEtCardSecurityCode.clearFocus();
        }
        if(mEtAmountToCharge.hasFocus()) {
            mEtAmountToCharge.clearFocus();
        }
        if(mEtEmailInvoice.hasFocus()) {
            mEtEmailInvoice.clearFocus();
        }
        if(mEtNote.hasFocus()) {
            mEtNote.clearFocus();
        }
    }

    /**
     * The shared listener swaps the field between active and inactive backgrounds and opens the
     * keyboard on focus. The card number and amount listeners restyle their wrapper layouts
     * instead, and recalculate when focus is lost.
     */
    private void handlerFocusEditText() {
        onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.bg_date_bg_active);
                    showSoftKeyboard(view);
                } else {
                    view.setBackgroundResource(R.drawable.bg_date_bg_inactive);
                }
                view.setPadding(20, 20, 20, 20);
            }
        };

        mEtCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mLayoutCardNumber.setBackgroundResource(R.drawable.bg_date_bg_active);
                    showSoftKeyboard(view);
                } else {
                    mLayoutCardNumber.setBackgroundResource(R.drawable.bg_date_bg_inactive);
                    onCaculatePayment();
                }
            }
        });


        mEtAmountToCharge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    mLayoutAmountToCharge.setBackgroundResource(R.drawable.bg_date_bg_active);
                    showSoftKeyboard(view);
                } else {
                    mLayoutAmountToCharge.setBackgroundResource(R.drawable.bg_date_bg_inactive);

                    // Applies the same normalisation as onProcessPayment. An empty amount skips
                    // the body update and the recalculation.
                    String amount = mEtAmountToCharge.getText().toString().trim();
                    amount = amount.replaceAll(" ","");
                    amount = amount.replaceAll(String.format("[%s]",CurrencyUtils.thousandsSeparator()), "");
                    amount = amount.replaceAll("[,]", ".");

                    if (!TextUtils.isEmpty(amount)) {
                        mPaymentBody.setAmount(amount);
                        // Total is set to the typed amount until the calculate response replaces
                        // it with the server's figure.
                        mPaymentBody.setTotal_amount(amount);
                        mTvAmountTotal.setText(CurrencyUtils.getCurrencyMoneyString(amount, mCurrency));
                        onCaculatePayment();
                    }
                }
            }
        });
        mEtExpiry.setOnFocusChangeListener(onFocusChangeListener);
        mEtCardName.setOnFocusChangeListener(onFocusChangeListener);
        mEtCardSecurityCode.setOnFocusChangeListener(onFocusChangeListener);
        mEtEmailInvoice.setOnFocusChangeListener(onFocusChangeListener);
        mEtNote.setOnFocusChangeListener(onFocusChangeListener);
    }


}
