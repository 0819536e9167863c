/*
 * Shows a scrolling list of sample form rows that a RoomRatesViewModel supplies. onAttach builds
 * that view model from the app component. onViewCreated attaches the adapter and forwards each
 * item-list emission to it. The adapter's click listener is the view model only between onResume
 * and onPause.
 */
package kitchensink.form

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.list.ItemAdapter
import app.ui.util.viewBinding
import com.torvino.home.databinding.FragmentKitchenSinkFormBinding
import com.torvino.littlehotelier.home.R
import di.AppComponentProvider

/**
 * A fragment to display kitchen sink of form elements.
 */
class KitchenSinkFormFragment : BaseFragment(R.layout.fragment_kitchen_sink_form) {

    private val binding: FragmentKitchenSinkFormBinding by viewBinding(BindFunction)
    private val adapter = ItemAdapter()
    private lateinit var viewModel: RoomRatesViewModel

    /**
     * The view model is scoped to hostActivity, so other fragments and recreated instances in the
     * same activity share it. It is fetched before super.onAttach, and the method throws if the
     * application does not implement AppComponentProvider.
     */
    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        (applicationContext as? AppComponentProvider
            ?: throw IllegalStateException("Provide the application context which implement AppComponentProvider"))
            .appComponent
            .also {
                viewModel = ViewModelProvider(
                    hostActivity,
                    ViewModelFactory(it.coroutineContextProvider, it.context),
                )[RoomRatesViewModel::class.java]
            }
        super.onAttach(context)
    }

    /**
     * Clearing the listener here stops clicks from reaching the view model while the fragment is
     * not resumed.
     */
    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lifecycle owner is the view's, not the fragment's, so bindings and the observer
        // below stop when the view is destroyed, even if the fragment stays alive.
        binding.executePendingBindings()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = adapter

        // Every emission is passed whole to applyDiff, which receives the full new list each time.
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver { adapter.applyDiff(it) })
    }

    /**
     * Binds an already-inflated view for the viewBinding delegate; it does not inflate one.
     */
    private object BindFunction : Function1<View, FragmentKitchenSinkFormBinding> {
        override fun invoke(view: View): FragmentKitchenSinkFormBinding {
            return FragmentKitchenSinkFormBinding.bind(view)
        }
    }
}
