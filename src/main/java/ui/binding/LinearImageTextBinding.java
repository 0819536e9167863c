package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearImageTextBinding implements z4.a_2 {

    /**
     * The LinearLayout root is not stored. The image view and the two text views are fixed at
     * construction.
     */
    public LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText) {
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
}
