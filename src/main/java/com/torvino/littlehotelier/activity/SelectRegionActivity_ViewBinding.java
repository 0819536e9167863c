/*
 * Connects SelectRegionActivity's two bound fields to views found under a source view, routes taps
 * on the continue layout to onContinue, and lets unbind undo both. The one-argument constructor
 * searches the activity's decor view.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class SelectRegionActivity_ViewBinding implements Unbinder {
    private SelectRegionActivity target;

    /**
     * Continue view kept so unbind can remove its click listener.
     */
    private View view7f09050b;

    public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRegionActivity_ViewBinding(final SelectRegionActivity target, View source) {
        this.target = target;

        target.mRegionContainerView = Utils.findRequiredViewAsType(source, R.id.layout_region_container, "field 'mRegionContainerView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_button_continue, "field 'mLayoutBtnContinue' and method 'onContinue'");
        target.mLayoutBtnContinue = view;
        view7f09050b = view;
        // ButterKnife's DebouncingOnClickListener drops repeat taps that come in quick succession,
        // so a double tap calls onContinue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectRegionActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegionContainerView = null;
        target.mLayoutBtnContinue = null;

        view7f09050b.setOnClickListener(null);
        view7f09050b = null;
    }
}
