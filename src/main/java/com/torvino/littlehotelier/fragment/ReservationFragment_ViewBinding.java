/*
 * Connects ReservationFragment's @BindView fields to views in an inflated layout, and releases
 * them again. The constructor looks up each id in source through ButterKnife's Utils. A missing
 * view, or one of the wrong type, fails there, and the message names the field. unbind sets every
 * field back to null so the fragment stops holding the views. A second unbind throws, because
 * target is cleared on the first.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class ReservationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings that are already released.
     */
    private ReservationFragment target;

    @UiThread
    public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
        this.target = target;

        // Fields typed as plain View use findRequiredView, with no type check.
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        // findRequiredViewAsType also casts to the given class, so a layout change to another
        // widget type fails here rather than later.
        target.imgEmtpyItem = Utils.findRequiredViewAsType(source, R.id.img_empty_checkin, "field 'imgEmtpyItem'", ImageView.class);
        target.tvEmptyItem = Utils.findRequiredViewAsType(source, R.id.tvEmptyItem, "field 'tvEmptyItem'", TextView.class);
        target.mLayoutCheckInsContainer = Utils.findRequiredView(source, R.id.layout_check_container, "field 'mLayoutCheckInsContainer'");
        target.mTvNumItem = Utils.findRequiredViewAsType(source, R.id.tv_num_check_in, "field 'mTvNumItem'", TextView.class);
        target.mImgItemIcon = Utils.findRequiredViewAsType(source, R.id.img_topleft_icon, "field 'mImgItemIcon'", ImageView.class);
        target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'mTvItemName'", TextView.class);
        target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_total_title, "field 'mLayoutTitle'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationFragment target = this.target;
        // Guards against a second unbind, which would otherwise null fields that may have been
        // bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutEmpty = null;
        target.imgEmtpyItem = null;
        target.tvEmptyItem = null;
        target.mLayoutCheckInsContainer = null;
        target.mTvNumItem = null;
        target.mImgItemIcon = null;
        target.mTvItemName = null;
        target.mLayoutTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
