/*
 * Binds ChangeRegionActivity's region container and its back button: the constructor sets
 * mRegionContainerView and routes debounced clicks on the button to onBackClick, and unbind clears
 * the field and the listener. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class ChangeRegionActivity_ViewBinding implements Unbinder {
    private ChangeRegionActivity target;

    /**
     * Holds the back button only so unbind can remove its click listener.
     */
    private View view2131297537;

    public ChangeRegionActivity_ViewBinding(ChangeRegionActivity target) {
        // Views are searched from the activity window's decor view, so this must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeRegionActivity_ViewBinding(final ChangeRegionActivity target, View source) {
        this.target = target;

        View view;
        target.mRegionContainerView = Utils.findRequiredViewAsType(source, R.id.layout_region_container, "field 'mRegionContainerView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onBackClick'");
        view2131297537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onBackClick(clickedView);
        }
        });
    }

    @Override
    public void unbind() {
        ChangeRegionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegionContainerView = null;
        view2131297537.setOnClickListener(null);
        view2131297537 = null;
    }
}
