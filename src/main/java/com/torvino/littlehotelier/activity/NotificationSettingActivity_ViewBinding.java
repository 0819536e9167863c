/*
 * Connects the notification settings screen's views to its fields and wires five clickable rows to
 * its back handler and its four toggle handlers. The one-argument constructor searches the
 * window's decor view; each required lookup throws if an id is missing or the view has the wrong
 * type. Click targets are held in this object's fields so unbind can detach their listeners.
 * unbind may run only once.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private NotificationSettingActivity target;

  private View view7f090501;

  private View view7f09050d;

  private View view7f090517;

  private View view7f090511;

  private View view7f090512;

  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    // The activity sets its content view before binding, so the decor view already contains every
    // id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The labels and icons are rewritten by bindData2Views on each successful response, so all
    // eight must exist in the layout for the lookups to succeed.
    target.mLayoutSettingContent = Utils.findRequiredView(source, R.id.setting_content, "field 'mLayoutSettingContent'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.ivCreate, "field 'ivCreate'", ImageView.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tvCheckIn, "field 'tvCheckIn'", TextView.class);
    target.ivCheckIn = Utils.findRequiredViewAsType(source, R.id.ivCheckIn, "field 'ivCheckIn'", ImageView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tvCheckOut, "field 'tvCheckOut'", TextView.class);
    target.ivCheckOut = Utils.findRequiredViewAsType(source, R.id.ivCheckOut, "field 'ivCheckOut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onBackClick'");
    view7f090501 = view;
    // Each listener captures target and calls one handler; the debouncing base class drops a click
    // that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancel, "method 'onToggleCancel'");
    view7f09050d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_create, "method 'onToggleCreate'");
    view7f090517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_in, "method 'onToggleCheckIn'");
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCheckIn();
      }
    });
    // The handler name must match the activity's method exactly, so renaming it there requires
    // changing this call.
    view = Utils.findRequiredView(source, R.id.layout_check_out, "method 'onToggleCheckOutl'");
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCheckOutl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call throws instead of running the cleanup again.
    this.target = null;

    target.mLayoutSettingContent = null;
    target.tvCancel = null;
    target.ivCancel = null;
    target.tvCreate = null;
    target.ivCreate = null;
    target.tvCheckIn = null;
    target.ivCheckIn = null;
    target.tvCheckOut = null;
    target.ivCheckOut = null;

    // Removing the listeners drops each view's reference to the activity through the captured
    // target.
    view7f090501.setOnClickListener(null);
    view7f090501 = null;
    view7f09050d.setOnClickListener(null);
    view7f09050d = null;
    view7f090517.setOnClickListener(null);
    view7f090517 = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
  }
}
