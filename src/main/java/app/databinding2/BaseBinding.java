/*
 * Gives data-binding subclasses a two-argument constructor that always passes zero as the local
 * field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    public BaseBinding(Object bindingComponent, View view) {
        super(bindingComponent, view, 0);
    }

}
