/*
 * Wraps a list row's linear root and its checkbox. The checkbox is exposed as a final field set
 * once in the constructor, and getRoot hands back the root.
 */
package app.databinding2;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

public final class CheckboxItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialCheckBox checkBox;

    public CheckboxItemBinding(LinearLayout rootView, MaterialCheckBox checkBox, TextView checkBoxLabelView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
