/*
 * Adapts a lambda into a LiveData Observer that receives every changed value.
 */
package confirmrefund

import androidx.lifecycle.Observer

public class LambdaObserver(val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        callback(o)
    }
}
