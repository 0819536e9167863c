/*
 * Abstract ViewDataBinding base that registers zero observed local fields with the library.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
    public PlainBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }
}
