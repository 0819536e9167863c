package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.R;

import lookup.ViewFinder;

import bindings.LayoutBinding;

public final class ContinueButtonBinding implements LayoutBinding {
    public final MaterialButton continueButton;

    public final ProgressBar progressBar;

    public ContinueButtonBinding(MaterialButton button, ProgressBar bar) {
        this.continueButton = button;
        this.progressBar = bar;
    }

    /**
     * Requires the button, its container and the progress bar under rootView. The first one absent
     * aborts with a NullPointerException naming its resource.
     */
    public static ContinueButtonBinding bind(View rootView) {

        int id;
        // id is set before each lookup, so the labeled break reports whichever view was not found.
        missingId: {
            id = R.id.btn_continue;
            MaterialButton button = (MaterialButton) ViewFinder.findChild(R.id.btn_continue, rootView);
            if (button == null) {
                break missingId;
            }

            id = R.id.container_btn_continue;
            FrameLayout container = (FrameLayout) ViewFinder.findChild(R.id.container_btn_continue, rootView);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_bar_continue;
            ProgressBar bar = (ProgressBar) ViewFinder.findChild(R.id.progress_bar_continue, rootView);
            if (bar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new ContinueButtonBinding(button, bar);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
