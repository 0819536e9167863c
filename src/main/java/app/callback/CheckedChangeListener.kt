package app.callback

import android.widget.CompoundButton

/**
 * Forwards a switch's checked changes to the binding that attached it.
 */
class CheckedChangeListener(private val callback: CheckedChangeCallback) : CompoundButton.OnCheckedChangeListener {

    interface CheckedChangeCallback {
        fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {}
    }

    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) = callback.onCheckedChanged(view, isChecked)
}
