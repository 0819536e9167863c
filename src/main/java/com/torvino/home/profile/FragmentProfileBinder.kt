/*
 * Binds an already inflated profile fragment view to its generated view binding, for use as a
 * binder function.
 */
package com.torvino.home.profile

import android.view.View
import com.torvino.home.databinding.FragmentProfileBinding

object FragmentProfileBinder : (View) -> FragmentProfileBinding {
    override fun invoke(view: View): FragmentProfileBinding {
        return FragmentProfileBinding.bind(view)
    }
}
