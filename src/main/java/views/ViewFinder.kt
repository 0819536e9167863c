package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a required child of a list row by id; null when the row's layout lacks it.
 */
object ViewFinder {
    fun <T : View> findView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
