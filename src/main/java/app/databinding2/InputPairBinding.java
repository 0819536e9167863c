/*
 * Binds a constraint root with a container, two text inputs, an icon, and two more text inputs
 * stored as the expiry month and year dropdowns. The card-form getters return firstInput and
 * secondInput themselves, with no copy or wrapper.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputPairBinding implements ViewBinding {
    private final ConstraintLayout rootView;


    public final LinearLayout container;
    public final TextInputLayout firstInput;
    public final TextInputLayout secondInput;
    public final ImageView icon;
    public final TextInputLayout dropdownListExpiryMonth;
    public final TextInputLayout dropdownListExpiryYear;

    /**
     * Mapping is by position: the second and third arguments feed dropdownListExpiryMonth and
     * dropdownListExpiryYear. The fourth, fifth, sixth and seventh arguments feed container,
     * firstInput, secondInput and icon.
     */
    public InputPairBinding(ConstraintLayout rootView, TextInputLayout emailInputLayout, TextInputLayout phoneNumberInputLayout, LinearLayout container, TextInputLayout firstInput, TextInputLayout secondInput, ImageView icon) {
        this.rootView = rootView;
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.icon = icon;
        this.dropdownListExpiryMonth = emailInputLayout;
        this.dropdownListExpiryYear = phoneNumberInputLayout;
    }

    /** The card form's names for its two inputs: the card number first, the CVC second. */
    public TextInputLayout getInputLayoutCardNumber() {
        return firstInput;
    }

    public TextInputLayout getInputLayoutCvc() {
        return secondInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
