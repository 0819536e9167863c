/*
 * Connects SettingApiEndPointctivity to its layout. The constructor looks up the five views by id,
 * stores them in the activity's fields, and attaches click listeners to the back and continue
 * views that call onBackClick and onContinueClick. unbind reverses this by nulling the fields and
 * removing the listeners. It can run only once.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class SettingApiEndPointctivity_ViewBinding implements Unbinder {
    private SettingApiEndPointctivity target;

    private View layoutBtnBackView;

    private View btnContinueView;

    public SettingApiEndPointctivity_ViewBinding(SettingApiEndPointctivity target) {
        // Searches from the window's decor view, so setContentView must already have run, as it
        // does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public SettingApiEndPointctivity_ViewBinding(final SettingApiEndPointctivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted field name is used in that error.
        target.mSCDevAPI = Utils.findRequiredViewAsType(source, R.id.switch_dev_api, "field 'mSCDevAPI'", SwitchCompat.class);
        target.mSCStagingAPI = Utils.findRequiredViewAsType(source, R.id.switch_staging_api, "field 'mSCStagingAPI'", SwitchCompat.class);
        target.mSCLiveAPI = Utils.findRequiredViewAsType(source, R.id.switch_live_api, "field 'mSCLiveAPI'", SwitchCompat.class);
        target.mSCManualAPI = Utils.findRequiredViewAsType(source, R.id.switch_manual_api, "field 'mSCManualAPI'", SwitchCompat.class);
        target.mEdtManualEndpoint = Utils.findRequiredViewAsType(source, R.id.edt_manual_endpoint, "field 'mEdtManualEndpoint'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onBackClick'");
        layoutBtnBackView = view;
        // DebouncingOnClickListener forwards a click to doClick while filtering rapid repeats, so
        // a double tap does not run onContinueClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingApiEndPointctivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSCDevAPI = null;
        target.mSCStagingAPI = null;
        target.mSCLiveAPI = null;
        target.mSCManualAPI = null;
        target.mEdtManualEndpoint = null;

        layoutBtnBackView.setOnClickListener(null);
        layoutBtnBackView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
