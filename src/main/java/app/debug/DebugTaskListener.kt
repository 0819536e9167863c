/*
 * When task.n() is true, updates the view model's state holder with a SourceUpdater built from the
 * task.
 */
package app.debug

import ha.c_2
import ha.g_2

class DebugTaskListener(private val viewModel: DebugSettingsViewModel) : c_2<Any?> {
    override fun a(task: g_2<Any?>) {
        if (task.n()) {
            viewModel.stateHolder.update(null, SourceUpdater(task))
        }
    }
}
