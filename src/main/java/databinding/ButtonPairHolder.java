/*
 * Plain view binding that finds two MaterialButtons under a root view and keeps them with that
 * root. bind is the only path that looks the buttons up, and it refuses to build a holder if
 * either button is absent.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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
        // This is the same view that bind was given.
        return rootView;
    }

    /**
     * Searches the whole subtree of rootView, so the buttons may sit at any depth.
     */
    public static ButtonPairHolder bind(View rootView) {
        MaterialButton firstButton = rootView.findViewById(com.torvino.littlehotelier.session.R.id.first_button);
        MaterialButton secondButton = rootView.findViewById(com.torvino.littlehotelier.session.R.id.second_button);
        // Fails at bind time so that neither button field is ever null. The message names both ids
        // because the check does not say which one was missing.
        if (firstButton == null || secondButton == null) {
            throw new NullPointerException("Missing required view with ID: first_button or second_button");
        }
        return new ButtonPairHolder(rootView, firstButton, secondButton);
    }
}
