/*
 * Binds a continue button and its progress bar under a constraint-layout root. bind checks three
 * children in turn, including a frame container it does not keep, and returns a binding only when
 * all three are found. A missing child raises a NullPointerException that names its resource.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ContinueButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton continueButton;

    public final ProgressBar progressBar;

    public ContinueButtonBinding(ConstraintLayout rootView, MaterialButton button, ProgressBar bar) {
        this.rootView = rootView;
        this.continueButton = button;
        this.progressBar = bar;
    }

    public static ContinueButtonBinding bind(View rootView) {

        int id;
        // This is a labeled block. Each failed lookup breaks out with id still set to the ID just
        // searched, so control skips the success return and falls to the error path below.
        missingId: {
            id = R.id.btn_continue;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
            if (button == null) {
                break missingId;
            }

            id = R.id.container_btn_continue;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container_btn_continue);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_bar_continue;
            ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar_continue);
            if (bar == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout. Any other type
            // throws ClassCastException here, after all three children were found.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new ContinueButtonBinding(root, button, bar);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
