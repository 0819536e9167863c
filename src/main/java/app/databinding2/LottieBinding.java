/*
 * Base data binding for a layout with a Lottie animation and a label inside a linear root. It
 * passes zero local fields to ViewDataBinding and exposes the three views as final fields, filled
 * once by subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBinding extends ViewDataBinding {
    /**
     * Set to zero by the static initializer below and never changed afterward.
     */
    public static final int DEFAULT_FLAGS;

    /** The animation. */
    public final LottieAnimationView animation;

    /** The label view. */
    public final TextView labelView;

    /** The root layout. */
    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public LottieBinding(Object bindingComponent, View view, LinearLayout rootLayout, LottieAnimationView animation, TextView labelView) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.animation = animation;
        this.labelView = labelView;
    }
}
