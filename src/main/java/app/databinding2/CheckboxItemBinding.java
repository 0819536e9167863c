package app.databinding2;

import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import bindings.LayoutBinding;

/**
 * View holder that exposes only the checkbox.
 */
public final class CheckboxItemBinding implements LayoutBinding {
    public final MaterialCheckBox checkBox;

    public CheckboxItemBinding(MaterialCheckBox checkBox, TextView checkBoxLabelView) {
        this.checkBox = checkBox;
    }
}
