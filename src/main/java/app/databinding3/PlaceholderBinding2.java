/*
 * Gives a view one binding object. bind returns the ViewDataBinding already attached to the view
 * when it is a PlaceholderBinding2, and otherwise creates a FrameBinding with the default
 * component.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding2 extends ViewDataBinding {

    public PlaceholderBinding2(View view, Object o) {
        super(o, view, 0);
    }

    public static final int DEFAULT_ID = 0;

    public static PlaceholderBinding2 bind(View view) {
        ViewDataBinding existing = DataBindingUtil.getBinding(view);
        if (existing instanceof PlaceholderBinding2) {
            return (PlaceholderBinding2) existing;
        }
        return new FrameBinding(DataBindingUtil.getDefaultComponent(), view);
    }

}
