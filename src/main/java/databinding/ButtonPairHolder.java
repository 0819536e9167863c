package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds two buttons; both references are set once and never reassigned.
 */
public final class ButtonPairHolder implements ViewBinding {
    private final View rootView;

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ButtonPairHolder(View rootView, MaterialButton firstButton, MaterialButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
