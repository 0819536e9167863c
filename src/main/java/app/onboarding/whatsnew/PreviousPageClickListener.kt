/*
 * On click, asks the view model to select the page one before the pager's current item.
 */
package app.onboarding.whatsnew

import android.view.View
import com.torvino.session.onboarding.features.WhatsNewFragment

private class PreviousPageClickListener(val fragment: WhatsNewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.selectPage(fragment.binding.viewpager.currentItem - 1)
    }
}
