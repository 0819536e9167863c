/*
 * Abstract binding that holds a constraint root, a divider and a spacer view. A subclass passes
 * these views to the constructor and implements updateViews. The base class is set up with one
 * local field.
 */
package app.databinding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final View divider;

    public final View spacer;

    public final ConstraintLayout root;

    public PlaceholderBinding(Object systemServiceManager, View anchorView, ConstraintLayout root, View divider, View spacer) {
        super(systemServiceManager, anchorView, 1);
        this.divider = divider;
        this.spacer = spacer;
        this.root = root;
    }

    public abstract void updateViews();
}
