package app.debug

import android.view.View

/**
 * The debug sheet's save button: stores the edited feature-flag overrides.
 */
class SaveClickListener(private val fragment: DebugBottomSheetFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.viewModel.save()
        }
    }
}
