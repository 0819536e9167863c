/*
 * Binds the one required TextView of an inflated helper-text layout to a typed field. Callers
 * inflate the layout themselves and pass its root to bind, since no inflate method is offered
 * here.
 */
package com.torvino.littlehotelier.payments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.payments.R;

/**
 * View binding of list_item_rectification_notes_helper_text: the helper text and its learn-more link.
 */
public final class ListItemRectificationNotesHelperTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvLearnMore;

    private ListItemRectificationNotesHelperTextBinding(LinearLayout rootView, TextView tvLearnMore) {
        this.rootView = rootView;
        this.tvLearnMore = tvLearnMore;
    }

    public static ListItemRectificationNotesHelperTextBinding bind(View rootView) {
        int id;
        // There is a single lookup, so the break can only carry R.id.tv_learn_more to the throw
        // below, and a missing view is always reported by that resource name.
        missingId: {
            id = R.id.tv_learn_more;
            TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnMore == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new ListItemRectificationNotesHelperTextBinding((LinearLayout) rootView, tvLearnMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
