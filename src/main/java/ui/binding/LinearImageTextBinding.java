package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {
    private final LinearLayout rootView;


    /**
     * The LinearLayout root is not stored. The image view and the two text views are fixed at
     * construction.
     */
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

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
