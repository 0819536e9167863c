/*
 * On each change to a non-null owner, passes a new ViewLifecycleOwnerObserver wrapping the
 * delegate to that owner's lifecycle a method. Null values are ignored.
 */
package app.base

import androidx.lifecycle.Observer
import androidx.lifecycle.f0_2
import com.torvino.littlehotelier.view.ViewBindingDelegate
import com.torvino.littlehotelier.view.ViewLifecycleOwnerObserver

internal class ViewBindingLifecycleObserver(private val delegate: ViewBindingDelegate) : Observer<f0_2?> {
    override fun onChanged(lifecycleOwner: f0_2?) {
        lifecycleOwner?.lifecycle?.a(ViewLifecycleOwnerObserver(delegate))
    }

}
