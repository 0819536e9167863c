/*
 * Divider view that inflates layout_divider into itself from every constructor, so it works the
 * same whether declared in XML or created in code, then binds itself with ButterKnife outside the
 * layout editor.
 */
package com.torvino.littlehotelier.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvino.littlehotelier.R;

public class DividerView extends RelativeLayout {

    /**
     * Holds the root returned by inflate, which is this view itself because the layout is attached
     * to it.
     */
    private View mView;

    public DividerView(Context context) {
        super(context);
        init();
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DividerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mView = inflate(getContext(), R.layout.layout_divider, this);

        // In the layout editor preview only the inflation runs; the ButterKnife binding is skipped
        // there and happens only in the running app.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }
}
