/*
 * Shows the kitchen sink widget layout by passing its resource to BaseFragment.
 */
package app.kitchensink2

import app.base.BaseFragment
import com.torvino.littlehotelier.home.R

class KitchenSinkFragment : BaseFragment(R.layout.fragment_kitchen_sink_widget)
