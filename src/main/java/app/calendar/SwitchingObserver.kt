/*
 * Forwards every value the observed LiveData reports straight to handler, whatever kind holds.
 */
package app.calendar

class SwitchingObserver(
    private val kind: Int,
    private val handler: (Any?) -> Unit,
) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            handler(value)
        } else {
            handler(value)
        }
    }
}
