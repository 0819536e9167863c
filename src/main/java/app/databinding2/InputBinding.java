package app.databinding2;

import com.google.android.material.textfield.TextInputLayout;

import bindings.LayoutBinding;

public final class InputBinding implements LayoutBinding {
    public final TextInputLayout inputLayout;

    /**
     * inputLayout is the third argument, roomPriceInputLayout.
     */
    public InputBinding(TextInputLayout childLayout, TextInputLayout bulkPriceInputLayout, TextInputLayout roomPriceInputLayout) {
        this.inputLayout = roomPriceInputLayout;
    }
}
