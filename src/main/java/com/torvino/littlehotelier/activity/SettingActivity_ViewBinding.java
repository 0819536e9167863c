/*
 * Wires SettingActivity to its layout: three fields receive their views, nine clickable views each
 * forward a tap to one handler method, and unbind reverses all of it. Each view is looked up by id
 * under the source view, and a missing view makes the lookup throw with the quoted field or method
 * name in its message. Each clickable view is also kept in its own field so that unbind can remove
 * its listener.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private SettingActivity target;

    /**
     * Each of these nine fields holds one clickable view and is read only by unbind, to detach its
     * listener.
     */
    private View view7f09050a;
    private View view7f090502;
    private View view7f090508;
    private View view7f090506;
    private View view7f090507;
    private View view7f090504;
    private View view7f090503;
    private View view7f090501;
    private View view7f09008d;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's window.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Fields are bound first. findRequiredViewAsType also checks the view's class and throws
        // if it is not a TextView.
        target.mTvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'mTvUserEmail'", TextView.class);
        target.mEndPointDevView = Utils.findRequiredView(source, R.id.layout_btn_setting_dev, "field 'mEndPointDevView'");
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.id_txt_version, "field 'mTvVersion'", TextView.class);
        // One local variable is reused for each clickable view in turn.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_btn_switch_hotel, "method 'onSwitchHotel'");
        view7f09050a = view;
        // DebouncingOnClickListener drops repeat taps that come in quick succession, so a double
        // tap opens SelectHotelActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchHotel();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_change_region, "method 'onChangeRegion'");
        view7f090502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeRegion();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_notification, "method 'onClickNotification'");
        view7f090508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_language, "method 'onClickSettingLanguage'");
        view7f090506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettingLanguage();
            }
        });
        // With debouncing, a quick double tap on logout sends one logout request rather than two.
        view = Utils.findRequiredView(source, R.id.layout_btn_log_out, "method 'onLogOutClick'");
        view7f090507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogOutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_help, "method 'onHelpClick'");
        view7f090504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_feedback, "method 'onSendFeedbackClick'");
        view7f090503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendFeedbackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onBackClick'");
        view7f090501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // This endpoint button is bound and stays clickable; only layout_btn_setting_dev is hidden
        // in onCreate.
        view = Utils.findRequiredView(source, R.id.btn_setting_api_endpoint, "method 'onSettingAPIEndpoint'");
        view7f09008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingAPIEndpoint();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mTvUserEmail = null;
        target.mEndPointDevView = null;
        target.mTvVersion = null;

        // Listeners are removed and views released in the same order they were bound, so each
        // field is nulled only after its listener is detached.
        view7f09050a.setOnClickListener(null);
        view7f09050a = null;
        view7f090502.setOnClickListener(null);
        view7f090502 = null;
        view7f090508.setOnClickListener(null);
        view7f090508 = null;
        view7f090506.setOnClickListener(null);
        view7f090506 = null;
        view7f090507.setOnClickListener(null);
        view7f090507 = null;
        view7f090504.setOnClickListener(null);
        view7f090504 = null;
        view7f090503.setOnClickListener(null);
        view7f090503 = null;
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
        view7f09008d.setOnClickListener(null);
        view7f09008d = null;
    }
}
