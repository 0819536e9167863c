package app.databinding2;

import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import bindings.LayoutBinding;

/**
 * View holder that exposes only the checkbox.
 */
public final class CheckboxPairBinding implements LayoutBinding {
    public final MaterialCheckBox checkBox;

    public CheckboxPairBinding(MaterialCheckBox checkBox, TextView subtitleLabelView, TextView summaryLabelView) {
        this.checkBox = checkBox;
    }
}
