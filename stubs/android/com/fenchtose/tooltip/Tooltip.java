/*
 * Stand-in for the tooltip library (stubs/android; the library is not served): the calls the app
 * makes. show() puts the content view into the given root view just below the anchor view;
 * dismiss() takes it out again. The tip arrow is not drawn.
 */
package com.fenchtose.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Tooltip {

    public static class Tip {
        public Tip(int width, int height, int color, int radius) {
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private View content;
        private ViewGroup root;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The position is ignored, so show() always puts the content under the anchor, whereas the
         * library places the tooltip on the side that the position names.
         */
        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder into(ViewGroup root) {
            this.root = root;
            return this;
        }

        public Builder withPadding(int padding) {
            return this;
        }

        public Builder withTip(Tip tip) {
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(root, content);
            int[] anchorAt = new int[2];
            int[] rootAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            root.getLocationInWindow(rootAt);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = anchorAt[1] - rootAt[1] + anchor.getHeight();
            FrameLayout holder = new FrameLayout(context);
            holder.addView(content, params);
            tooltip.holder = holder;
            root.addView(holder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return tooltip;
        }
    }

    private final ViewGroup root;
    private final View content;
    private View holder;

    private Tooltip(ViewGroup root, View content) {
        this.root = root;
        this.content = content;
    }

    public void dismiss() {
        if (holder != null && holder.getParent() == root) {
            root.removeView(holder);
        }
    }
}
