/*
 * Binds SettingLanguageActivity's language container field and sends back-view clicks, through a
 * debouncing listener, to onBackClick with the clicked view. unbind clears the field and the
 * listener, and throws if it is called a second time.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
    private SettingLanguageActivity target;

    private View layoutBtnBackView;

    public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target) {
        // Searches from the decor view, so the activity's layout must already be set when binding
        // happens.
        this(target, target.getWindow().getDecorView());
    }

    public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
        this.target = target;

        target.mLanguageContainerView = Utils.findRequiredViewAsType(source, R.id.layout_language_container, "field 'mLanguageContainerView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onBackClick'");
        layoutBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLanguageContainerView = null;

        layoutBtnBackView.setOnClickListener(null);
        layoutBtnBackView = null;
    }
}
