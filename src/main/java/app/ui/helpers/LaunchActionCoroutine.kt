/*
 * Adds a pointer-input extension that runs the given action each time a tap is detected.
 */
package app.ui.helpers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

object LaunchActionCoroutine {
    suspend fun PointerInputScope.launchAction(action: () -> Unit) {
        detectTapGestures(onTap = { action() })
    }
}
