package databinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds two buttons; both references are set once and never reassigned.
 */
public final class ButtonPairHolder implements z4.a_2 {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ButtonPairHolder(MaterialButton firstButton, MaterialButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
