/*
 * Binds a checkbox, a label and a sub-label found under a given root view. bind looks up the three
 * children in order and builds the binding only when all of them exist; otherwise it throws,
 * naming the missing view.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.R;

public final class CheckboxPairBinding implements ViewBinding {
    private final View rootView;

    public final MaterialCheckBox checkBox;

    public final TextView tvLabel;

    public final TextView tvSubLabel;

    public CheckboxPairBinding(View rootView, MaterialCheckBox checkBox, TextView subtitleLabelView, TextView summaryLabelView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.tvLabel = subtitleLabelView;
        this.tvSubLabel = summaryLabelView;
    }

    public static CheckboxPairBinding bind(View rootView) {
        // id is updated before each lookup, so at the first null it still holds the ID that
        // failed. For example, a found checkbox with an absent label leaves id at R.id.tv_label.
        int id = R.id.checkbox;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.tv_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = R.id.tv_sub_label;
                TextView subLabel = ViewBindings.findChildViewById(rootView, id);
                if (subLabel != null) {
                    return new CheckboxPairBinding(rootView, checkBox, label, subLabel);
                }
            }
        }
        // This line is reached only after a lookup returned null. getResourceName turns the
        // failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
