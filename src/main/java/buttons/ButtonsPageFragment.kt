package buttons

import app.base.BaseFragment
import com.torvino.littlehotelier.home.R

/**
 * The kitchen sink's Buttons page: the app's button styles side by side.
 */
class ButtonsPageFragment : BaseFragment(R.layout.fragment_kitchen_sink_buttons)
