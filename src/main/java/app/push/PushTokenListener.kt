/*
 * Receives Firebase's token task and, on success only, starts a coroutine on the fetcher's base
 * context that runs the Intercom and per-property registration. A failed task is ignored.
 */
package app.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PushTokenListener(
    private val owner: PushTokenFetcher
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result

            CoroutineScope(owner
                .coroutineContextProvider
                .baseContext).launch {
                // Passes the launched coroutine's own scope, so the registrar's async property
                // fetch runs as its child.
                IntercomTokenRegistrar(owner, token).register(this)
            }
        }
    }
}
