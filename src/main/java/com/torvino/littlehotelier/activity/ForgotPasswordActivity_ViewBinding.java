/*
 * Connects ForgotPasswordActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's fields. It also forwards text edits on the email field to
 * afterUserNameInput and forwards clicks on three layouts to the activity's reset and back
 * handlers. The listened-to views and the text watcher are kept here, so unbind can detach them
 * after clearing the activity's fields. A missing id or a wrong view type throws during
 * construction, and unbind throws if called a second time.
 */
package com.torvino.littlehotelier.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view7f090117;

  /**
   * Kept so that unbind can pass the exact same watcher instance to removeTextChangedListener.
   */
  private TextWatcher view7f090117TextWatcher;

  private View view7f090532;

  private View view7f0904fe;

  private View view7f090522;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'mBtnResetPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edt_email, "field 'mEdtEmail' and method 'afterUserNameInput'");
    target.mEdtEmail = Utils.castView(view, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    view7f090117 = view;
    // Only afterTextChanged is forwarded, and the other two callbacks do nothing, so
    // afterUserNameInput sees the final text after each change.
    view7f090117TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterUserNameInput(p0);
      }
    };
    // The watcher is attached through HeapInternal. The view is cast because the text-listener
    // method belongs to TextView.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, view7f090117TextWatcher);
    target.layoutSuccessReset = Utils.findRequiredView(source, R.id.layout_success_reset, "field 'layoutSuccessReset'");
    target.layoutInputReset = Utils.findRequiredView(source, R.id.layout_input_reset, "field 'layoutInputReset'");
    target.mLayoutValidationError = Utils.findRequiredView(source, R.id.layout_validation_error, "field 'mLayoutValidationError'");
    target.mTextValidationError = Utils.findRequiredViewAsType(source, R.id.tv_validation_error, "field 'mTextValidationError'", TextView.class);
    target.layoutUserName = Utils.findRequiredView(source, R.id.layout_input_email, "field 'layoutUserName'");
    target.dividerUserName = Utils.findRequiredView(source, R.id.divider_username, "field 'dividerUserName'");
    target.mIconUserName = Utils.findRequiredViewAsType(source, R.id.icon_user_name, "field 'mIconUserName'", AwesomeFontTextView.class);
    // These click targets have no activity field. Only the listener is bound, and the view is kept
    // solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.layout_reset_password, "method 'onClickReset'");
    view7f090532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickReset and onBackToLogin receive the clicked view, while onBackForgot takes no
        // argument.
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_back_to_login, "method 'onBackToLogin'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_forgot_back, "method 'onBackForgot'");
    view7f090522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackForgot();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the bindings as cleared, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mBtnResetPassword = null;
    target.mEdtEmail = null;
    target.layoutSuccessReset = null;
    target.layoutInputReset = null;
    target.mLayoutValidationError = null;
    target.mTextValidationError = null;
    target.layoutUserName = null;
    target.dividerUserName = null;
    target.mIconUserName = null;

    ((TextView) view7f090117).removeTextChangedListener(view7f090117TextWatcher);
    view7f090117TextWatcher = null;
    view7f090117 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f090532.setOnClickListener(null);
    view7f090532 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f090522.setOnClickListener(null);
    view7f090522 = null;
  }
}
