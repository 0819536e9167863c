/*
 * Connects a ProcessPaymentActivity to the views of its layout and routes their events back to it.
 * The constructor looks up each required view by resource id, stores it in the activity's fields,
 * and attaches text watchers, click listeners and checked-change listeners that call the
 * activity's handler methods. Each view that gets a listener is also kept in a private field here,
 * so that unbind can later detach that listener. unbind may run once after construction; it clears
 * the activity's view fields first, then removes the listeners one by one.
 */
package com.torvino.littlehotelier.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.util.TouchLayout;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.wx.wheelview.widget.WheelView;

/**
 * Holds the bound activity until unbind, plus one field per view that carries a listener; the
 * TextWatcher fields keep the exact watcher instances because removeTextChangedListener needs the
 * same object that was added.
 */
public class ProcessPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null here to detect a second call.
   */
  private ProcessPaymentActivity target;

  private View view7f090139;

  /**
   * The instance passed to the HeapInternal call below, kept so unbind can remove that same
   * watcher.
   */
  private TextWatcher view7f090139TextWatcher;

  private View view7f090138;

  private TextWatcher view7f090138TextWatcher;

  private View view7f090473;

  private View view7f09045b;

  private View view7f090459;

  private View view7f09045a;

  private View view7f09008e;

  private View view7f090440;

  private View view7f09007a;

  private View view7f090505;

  private View view7f09044b;

  private View view7f090081;

  private View view7f09044c;

  /**
   * Searches the window's decor view, so every id is looked up across the whole activity window;
   * the activity's content must already be set, or the required lookups throw.
   */
  public ProcessPaymentActivity_ViewBinding(ProcessPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it; they call the parameter
   * directly, not this.target, so clearing the field in unbind would not silence them on its own.
   * Each findRequiredView throws if its id is absent under source, which stops binding part way
   * through.
   */
  public ProcessPaymentActivity_ViewBinding(final ProcessPaymentActivity target, View source) {
    this.target = target;

    // Both locals are reused for each bound view; whatever unbind will need is copied into its
    // private field before the next lookup overwrites them.
    View view;
    TextWatcher textWatcher;
    // Views bound only as fields get no private copy, since no listener has to be removed from
    // them later; the quoted description names the field in the exception message if the lookup
    // fails.
    target.mLayoutOfflineMode = Utils.findRequiredView(source, R.id.layout_device_offline, "field 'mLayoutOfflineMode'");
    target.mImvCreditsCard = Utils.findRequiredViewAsType(source, R.id.img_credits_card, "field 'mImvCreditsCard'", AwesomeFontTextView.class);
    target.mImvCreditsCardInput = Utils.findRequiredViewAsType(source, R.id.img_credits_card_input, "field 'mImvCreditsCardInput'", AwesomeFontTextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_payment_card, "field 'mTvCardNumber'", TextView.class);
    target.mLayoutAddNewCard = Utils.findRequiredView(source, R.id.id_layout_add_new_card, "field 'mLayoutAddNewCard'");
    target.mLayoutCardNumber = Utils.findRequiredView(source, R.id.id_layout_card_number, "field 'mLayoutCardNumber'");
    target.mLayoutAmountToCharge = Utils.findRequiredView(source, R.id.id_layout_amount_charge_input, "field 'mLayoutAmountToCharge'");
    view = Utils.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber' and method 'afterCreditCardNumberChanged'");
    // castView checks that the found view is an EditText; the untyped view is what gets kept for
    // unbinding.
    target.mEtCardNumber = Utils.castView(view, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
    view7f090139 = view;
    // Only afterTextChanged is used, handing the target the final Editable after each edit; the
    // other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterCreditCardNumberChanged(s);
      }
    };
    view7f090139TextWatcher = textWatcher;
    // The watcher is attached through HeapInternal rather than by calling addTextChangedListener
    // directly; unbind removes it with the plain removeTextChangedListener and the saved instance.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, textWatcher);
    view = Utils.findRequiredView(source, R.id.et_card_expiry, "field 'mEtExpiry', method 'beforeExpireEtChanged', and method 'onChangeExpiry'");
    target.mEtExpiry = Utils.castView(view, R.id.et_card_expiry, "field 'mEtExpiry'", EditText.class);
    view7f090138 = view;
    // By the TextWatcher contract beforeTextChanged runs before the text changes and onTextChanged
    // right after, so a single typed digit calls beforeExpireEtChanged once and then
    // onChangeExpiry once, in that order.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onChangeExpiry();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
        target.beforeExpireEtChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    view7f090138TextWatcher = textWatcher;
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, textWatcher);
    target.mEtCardName = Utils.findRequiredViewAsType(source, R.id.et_name_card, "field 'mEtCardName'", EditText.class);
    target.mEtCardSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_card_security_code, "field 'mEtCardSecurityCode'", EditText.class);
    target.mLayoutCardName = Utils.findRequiredView(source, R.id.id_layout_card_name, "field 'mLayoutCardName'");
    target.mTvTotalOutStanding = Utils.findRequiredViewAsType(source, R.id.tv_total_outstanding, "field 'mTvTotalOutStanding'", TextView.class);
    // An ImageView stands in for a check box here; a click calls onChangeDeposit with no argument,
    // so no checked state comes from this binding.
    view = Utils.findRequiredView(source, R.id.img_check_box, "field 'mImvDeposit' and method 'onChangeDeposit'");
    target.mImvDeposit = Utils.castView(view, R.id.img_check_box, "field 'mImvDeposit'", ImageView.class);
    view7f090473 = view;
    // DebouncingOnClickListener suppresses further clicks on any debounced view until the main
    // thread has handled its next posted message, so two clicks in the same instant reach at most
    // one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDeposit();
      }
    });
    target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
    target.mEtAmountToCharge = Utils.findRequiredViewAsType(source, R.id.et_amount_to_charge, "field 'mEtAmountToCharge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_switch_surcharge, "field 'mSwitchSurcharge' and method 'onCheckedChangedSurcharge'");
    target.mSwitchSurcharge = Utils.castView(view, R.id.id_switch_surcharge, "field 'mSwitchSurcharge'", SwitchCompat.class);
    view7f09045b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The HeapInternal call receives the button and its new state before the handler runs;
        // isChecked itself is not passed on to onCheckedChangedSurcharge.
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(button, isChecked);
        target.onCheckedChangedSurcharge();
      }
    });
    // Same pattern as the surcharge switch, but routed to onCheckedChangedEmailInvoice;
    // mEtEmailInvoice is bound right after.
    view = Utils.findRequiredView(source, R.id.id_switch_email_invoice, "field 'mSwitchEmailInvoice' and method 'onCheckedChangedEmailInvoice'");
    target.mSwitchEmailInvoice = Utils.castView(view, R.id.id_switch_email_invoice, "field 'mSwitchEmailInvoice'", SwitchCompat.class);
    view7f090459 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(button, isChecked);
        target.onCheckedChangedEmailInvoice();
      }
    });
    target.mEtEmailInvoice = Utils.findRequiredViewAsType(source, R.id.edt_email_invoice, "field 'mEtEmailInvoice'", EditText.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    // Third switch with the same shape; its handler likewise gets no checked value.
    view = Utils.findRequiredView(source, R.id.id_switch_show_note, "field 'mSwitchShowNote' and method 'onCheckedChangedShowNote'");
    target.mSwitchShowNote = Utils.castView(view, R.id.id_switch_show_note, "field 'mSwitchShowNote'", SwitchCompat.class);
    view7f09045a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(button, isChecked);
        target.onCheckedChangedShowNote();
      }
    });
    target.mTvAmountTotal = Utils.findRequiredViewAsType(source, R.id.tv_amount_total, "field 'mTvAmountTotal'", TextView.class);
    target.mTvSurchargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_surcharge_total, "field 'mTvSurchargeTotal'", TextView.class);
    target.mTvAmountToCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_to_charge, "field 'mTvAmountToCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_take_payment, "field 'mBtnProcessPayment' and method 'onProcessPayment'");
    // Stored as a plain View with no cast, so the layout may use any view type under this id.
    target.mBtnProcessPayment = view;
    view7f09008e = view;
    // Debouncing applies here too, so clicks on the pay button delivered in the same instant as
    // another debounced click are dropped rather than calling onProcessPayment again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProcessPayment();
      }
    });
    target.mBottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomSheet'");
    // The blur layer and the cancel, done and selection-card views below all feed the bottom
    // sheet's handlers; this one calls onDismissBottomSheet on a click.
    view = Utils.findRequiredView(source, R.id.id_layout_blur, "field 'mLayoutBlur' and method 'onDismissBottomSheet'");
    target.mLayoutBlur = view;
    view7f090440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissBottomSheet();
      }
    });
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelview_extra, "field 'wheelView'", WheelView.class);
    target.mTvErrorCardNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_error_card_number, "field 'mTvErrorCardNumber'", TextView.class);
    target.mTvErrorExpiry = Utils.findRequiredViewAsType(source, R.id.id_tv_error_expiry, "field 'mTvErrorExpiry'", TextView.class);
    target.mTvErrorNameOnCard = Utils.findRequiredViewAsType(source, R.id.id_tv_error_name_on_card, "field 'mTvErrorNameOnCard'", TextView.class);
    target.mTvErrorSecurityCode = Utils.findRequiredViewAsType(source, R.id.id_tv_error_security_code, "field 'mTvErrorSecurityCode'", TextView.class);
    target.mTvErrorAmountToCharge = Utils.findRequiredViewAsType(source, R.id.id_tv_error_amount_to_charge, "field 'mTvErrorAmountToCharge'", TextView.class);
    target.mTvErrorEmail = Utils.findRequiredViewAsType(source, R.id.id_tv_error_email, "field 'mTvErrorEmail'", TextView.class);
    target.mTvPaymentCardName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'mTvPaymentCardName'", TextView.class);
    target.mTvPaymentCardExpire = Utils.findRequiredViewAsType(source, R.id.tv_payment_expires, "field 'mTvPaymentCardExpire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mTvCancel' and method 'onCancelBottomSheet'");
    target.mTvCancel = Utils.castView(view, R.id.btn_cancel, "field 'mTvCancel'", TextView.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBottomSheet();
      }
    });
    target.mLayoutMainContainer = Utils.findRequiredView(source, R.id.id_layout_container, "field 'mLayoutMainContainer'");
    target.mLayoutResultContainer = Utils.findRequiredView(source, R.id.id_layout_result_container, "field 'mLayoutResultContainer'");
    target.mImvPaymentResponseStatus = Utils.findRequiredViewAsType(source, R.id.id_imv_payment_status, "field 'mImvPaymentResponseStatus'", ImageView.class);
    target.mTvPaymentResponseStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_status, "field 'mTvPaymentResponseStatus'", TextView.class);
    target.mTvPaymentResponseDetail = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_detail, "field 'mTvPaymentResponseDetail'", TextView.class);
    target.mTvPaymentResponseDetailSub = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_detail_sub, "field 'mTvPaymentResponseDetailSub'", TextView.class);
    // Cast to the app's TouchLayout; a view of another type under this id makes binding throw.
    target.mRootTouchableView = Utils.findRequiredViewAsType(source, R.id.id_layout_main_content, "field 'mRootTouchableView'", TouchLayout.class);
    // Bound for its click only: the activity gets no field for this view, so the private copy is
    // the only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_btn_home, "method 'onBackClicked'");
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_layout_return_booking_detail, "method 'onBackToBookingDetail'");
    view7f09044b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToBookingDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneBottomSheet'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneBottomSheet();
      }
    });
    // Last binding; if any lookup above threw, the listeners after that point were never attached
    // and the constructor never returned an object to unbind.
    view = Utils.findRequiredView(source, R.id.id_layout_selection_card, "method 'showBottomSheetDialog'");
    view7f09044c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBottomSheetDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy lets the check and the clearing of this.target come before any other
    // work, so a second call throws IllegalStateException instead of failing on views already set
    // to null.
    ProcessPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; activity code that reads
    // them after unbind sees null.
    target.mLayoutOfflineMode = null;
    target.mImvCreditsCard = null;
    target.mImvCreditsCardInput = null;
    target.mTvCardNumber = null;
    target.mLayoutAddNewCard = null;
    target.mLayoutCardNumber = null;
    target.mLayoutAmountToCharge = null;
    target.mEtCardNumber = null;
    target.mEtExpiry = null;
    target.mEtCardName = null;
    target.mEtCardSecurityCode = null;
    target.mLayoutCardName = null;
    target.mTvTotalOutStanding = null;
    target.mImvDeposit = null;
    target.mTvCurrency = null;
    target.mEtAmountToCharge = null;
    target.mSwitchSurcharge = null;
    target.mSwitchEmailInvoice = null;
    target.mEtEmailInvoice = null;
    target.mEtNote = null;
    target.mSwitchShowNote = null;
    target.mTvAmountTotal = null;
    target.mTvSurchargeTotal = null;
    target.mTvAmountToCharge = null;
    target.mBtnProcessPayment = null;
    target.mBottomSheet = null;
    target.mLayoutBlur = null;
    target.wheelView = null;
    target.mTvErrorCardNumber = null;
    target.mTvErrorExpiry = null;
    target.mTvErrorNameOnCard = null;
    target.mTvErrorSecurityCode = null;
    target.mTvErrorAmountToCharge = null;
    target.mTvErrorEmail = null;
    target.mTvPaymentCardName = null;
    target.mTvPaymentCardExpire = null;
    target.mTvCancel = null;
    target.mLayoutMainContainer = null;
    target.mLayoutResultContainer = null;
    target.mImvPaymentResponseStatus = null;
    target.mTvPaymentResponseStatus = null;
    target.mTvPaymentResponseDetail = null;
    target.mTvPaymentResponseDetailSub = null;
    target.mRootTouchableView = null;

    ((TextView) view7f090139).removeTextChangedListener(view7f090139TextWatcher);
    // The watcher is removed before either reference is dropped, because the removal needs both
    // the view and the exact watcher instance.
    view7f090139TextWatcher = null;
    view7f090139 = null;
    ((TextView) view7f090138).removeTextChangedListener(view7f090138TextWatcher);
    view7f090138TextWatcher = null;
    view7f090138 = null;
    // A null listener detaches the anonymous one, which holds the activity through the captured
    // constructor parameter; without this the views would keep calling the activity's handlers.
    view7f090473.setOnClickListener(null);
    view7f090473 = null;
    ((CompoundButton) view7f09045b).setOnCheckedChangeListener(null);
    // Removing the checked-change listener also ends the HeapInternal capture for this switch,
    // since that call lived inside the removed listener.
    view7f09045b = null;
    ((CompoundButton) view7f090459).setOnCheckedChangeListener(null);
    view7f090459 = null;
    ((CompoundButton) view7f09045a).setOnCheckedChangeListener(null);
    view7f09045a = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f090440.setOnClickListener(null);
    view7f090440 = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090505.setOnClickListener(null);
    view7f090505 = null;
    view7f09044b.setOnClickListener(null);
    view7f09044b = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    // With this last detach every listener view is cleared, leaving this object with no view or
    // activity references.
    view7f09044c.setOnClickListener(null);
    view7f09044c = null;
  }
}
