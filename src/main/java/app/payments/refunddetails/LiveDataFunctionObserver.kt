/*
 * Adapts a plain function into a LiveData Observer by forwarding each changed value.
 */
package app.payments.refunddetails

import androidx.lifecycle.Observer

class LiveDataFunctionObserver(val function: (Any?) -> Unit) : Observer<Any> {
    override fun onChanged(value: Any) {
        function(value)
    }

}
