/*
 * Binds CloseRoomActivity's list and home button: mRecyclerView is looked up by id, and clicks on
 * the home button go to the no-argument onBackClick through a debounced listener. unbind clears
 * both and throws IllegalStateException if run again.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class CloseRoomActivity_ViewBinding implements Unbinder {
    private CloseRoomActivity target;

    /**
     * Kept only so unbind can detach the home button's listener.
     */
    private View view2131297541;

    public CloseRoomActivity_ViewBinding(CloseRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloseRoomActivity_ViewBinding(final CloseRoomActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming mRecyclerView if the id is absent or
        // the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_btn_home, "method 'onBackClick'");
        view2131297541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onBackClick();
        }
        });
    }

    @Override
    public void unbind() {
        CloseRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        view2131297541.setOnClickListener(null);
        view2131297541 = null;
    }
}
