/*
 * Connects LoginActivity's fields and handlers to the views of its layout: the constructor looks
 * up each required view by id, assigns it to the activity's field and attaches editor-action,
 * text-watcher and debounced click listeners that call back into the activity. It keeps its own
 * references to the views that received listeners and to the two watchers, so unbind can detach
 * exactly those listeners later. unbind also clears every bound field on the activity and works
 * only once per binding; a second call throws.
 */
package com.torvino.littlehotelier.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views that received listeners are kept here so unbind can remove them; the watchers are stored
   * because removeTextChangedListener needs the same instance that was added.
   */
  private View view7f090121;
  private TextWatcher view7f090121TextWatcher;
  private View view7f09011d;
  private TextWatcher view7f09011dTextWatcher;
  private View view7f090a4a;
  private View view7f09050f;
  private View view7f09050e;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set, as
    // LoginActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and methods affected in that failure.
    view = Utils.findRequiredView(source, R.id.edt_user_name, "field 'mEdtUserName', method 'userNameEditorAction', and method 'afterUserNameInput'");
    target.mEdtUserName = Utils.castView(view, R.id.edt_user_name, "field 'mEdtUserName'", EditText.class);
    view7f090121 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only actionId is forwarded; the text view and the key event are not passed on.
        return target.userNameEditorAction(actionId);
      }
    });
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback the
    // activity asked for; the other two methods do nothing.
    view7f090121TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterUserNameInput(editable);
      }
    };
    // The watcher is attached through HeapInternal's instrumented call rather than by calling
    // addTextChangedListener directly.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(((TextView) view), view7f090121TextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword', method 'passwordEditorAction', and method 'afterPasswordInput'");
    target.mEdtPassword = Utils.castView(view, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view7f09011d = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.passwordEditorAction(actionId);
      }
    });
    view7f09011dTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterPasswordInput(editable);
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(((TextView) view), view7f09011dTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_btn_login, "field 'mBtnLogin' and method 'onLoginLittleHotelier'");
    target.mBtnLogin = Utils.castView(view, R.id.tv_btn_login, "field 'mBtnLogin'", TextView.class);
    view7f090a4a = view;
    // DebouncingOnClickListener ignores a second click arriving in quick succession, so a double
    // tap starts only one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginLittleHotelier();
      }
    });
    // Views without listeners are assigned straight to the activity and are not kept here, because
    // unbind has nothing to detach from them.
    target.layoutUserName = Utils.findRequiredView(source, R.id.layout_user_name, "field 'layoutUserName'");
    target.layoutPassword = Utils.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'");
    target.dividerUserName = Utils.findRequiredView(source, R.id.divider_username, "field 'dividerUserName'");
    target.dividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'dividerPassword'");
    target.mIconUserName = Utils.findRequiredViewAsType(source, R.id.icon_user_name, "field 'mIconUserName'", ImageView.class);
    target.mIconPassword = Utils.findRequiredViewAsType(source, R.id.icon_password, "field 'mIconPassword'", ImageView.class);
    target.mLayoutValidationError = Utils.findRequiredView(source, R.id.layout_validation_error, "field 'mLayoutValidationError'");
    target.mTextValidationError = Utils.findRequiredViewAsType(source, R.id.tv_validation_error, "field 'mTextValidationError'", TextView.class);
    // These two views are looked up only for their click handlers; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layout_change_region, "method 'onClickChangeRegion'");
    view7f09050f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeRegion(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_language, "method 'onClickChangeLanguages'");
    view7f09050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeLanguages(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared first so that a repeated unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object is
    // still referenced.
    target.mEdtUserName = null;
    target.mEdtPassword = null;
    target.mBtnLogin = null;
    target.layoutUserName = null;
    target.layoutPassword = null;
    target.dividerUserName = null;
    target.dividerPassword = null;
    target.mIconUserName = null;
    target.mIconPassword = null;
    target.mLayoutValidationError = null;
    target.mTextValidationError = null;

    ((TextView) view7f090121).setOnEditorActionListener(null);
    ((TextView) view7f090121).removeTextChangedListener(view7f090121TextWatcher);
    // Each watcher is dropped only after it has been removed from its view with the same instance.
    view7f090121TextWatcher = null;
    view7f090121 = null;
    ((TextView) view7f09011d).setOnEditorActionListener(null);
    ((TextView) view7f09011d).removeTextChangedListener(view7f09011dTextWatcher);
    view7f09011dTextWatcher = null;
    view7f09011d = null;
    view7f090a4a.setOnClickListener(null);
    view7f090a4a = null;
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
  }
}
