/*
 * Demo fragment with an empty body; BaseFragment receives the typography layout resource.
 */
package app.ui.demo

import app.base.BaseFragment
import com.torvino.littlehotelier.home.R

class TypographyFragment : BaseFragment(R.layout.fragment_kitchen_sink_typography) {
}
