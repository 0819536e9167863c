/*
 * Closes the web view activity with RESULT_OK and returns the given string in an intent extra
 * under the key webview.result.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import com.torvino.littlehotelier.feature.web.WebviewActivity

class WebviewResultAction(
    private val activity: WebviewActivity,
    private val resultValue: String
) : Function0<Unit> {

    override fun invoke() {
        val resultIntent: Intent = Intent()
        resultIntent.putExtra("webview.result", resultValue)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
