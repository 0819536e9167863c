package app.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps the dialog up: the back key is consumed, every other key goes on as usual.
 */
class ReservationKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
