package app.databinding2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * View holder that exposes only the checkbox.
 */
public final class CheckboxPairBinding implements ViewBinding {
    private final View rootView;

    public final MaterialCheckBox checkBox;

    public CheckboxPairBinding(View rootView, MaterialCheckBox checkBox, TextView subtitleLabelView, TextView summaryLabelView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
