/*
 * View binding for a LinearLayout with a close image, a title and a notes text. bind looks up the
 * three children in a fixed order inside a labelled block, and the first one not found breaks out
 * of it. The id of that lookup then becomes the message of a NullPointerException. If all three
 * exist, the root is cast and wrapped.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvino.littlehotelier.R;

public final class LinearImageTextBinding implements ViewBinding {
    private final LinearLayout rootView;


    public LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Binds a layout whose root LinearLayout holds iv_close, tv_title and tv_notes.
     */
    @NonNull
    public static LinearImageTextBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tv_notes;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The cast runs only after every lookup succeeds, so a root that isn't a LinearLayout
            // throws ClassCastException rather than the missing-view error.
            return new LinearImageTextBinding((LinearLayout) rootView, imageView, titleText, subtitleText);
        }
        // getResourceName gives the package:type/entry form; for example, a missing title yields
        // "Missing required view with ID: <package>:id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
