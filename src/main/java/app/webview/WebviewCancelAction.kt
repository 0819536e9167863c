/*
 * Closes the web view activity with a cancelled result and no data.
 */
package app.webview

import android.app.Activity
import com.torvino.littlehotelier.feature.web.WebviewActivity

class WebviewCancelAction(
    private val activity: WebviewActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
