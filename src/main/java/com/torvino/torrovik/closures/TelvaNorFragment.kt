/*
 * Shows a swipe-to-refresh list of closures backed by TelvaNorListViewModel and sends the view
 * model's events to AppNavigator. onAttach takes its dependencies from the application's component
 * and gets the view model scoped to the host activity. onViewCreated then binds the layout and
 * observes the view model's LiveData. Because viewModel and appNavigator are lateinit, onAttach
 * must run before onViewCreated touches them. The adapter forwards item clicks to the view model
 * only between onResume and onPause.
 */
package com.torvino.torrovik.closures

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.closures.ui.TelvaNorListViewModel
import app.closures.ui.TelvaNorListViewModel.Event
import app.closures.ui.TelvaNorViewModelFactory
import com.torvino.littlehotelier.torrovik.R
import app.databinding.SwipeListBinding as FragmentTelvaNorBinding
import di.AppComponentProvider
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import dagger.internal.Preconditions
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.ui.helpers.setViewVisible

class TelvaNorFragment : BaseFragment(R.layout.fragment_room_closure),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding: FragmentTelvaNorBinding by viewBinding(FragmentTelvaNorBinding::bind)
    private val adapter = ItemAdapter()

    /**
     * An application context that does not implement AppComponentProvider throws
     * IllegalStateException before any field is set. Each component value is null-checked before
     * use.
     */
    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val component = applicationContext.appComponent
        val activity = hostActivity
        val coroutineContextProvider = component.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analytics = component.eventListener
        Preconditions.checkNotNullFromComponent(analytics)
        val propertyRepository = component.propertyRepository
        Preconditions.checkNotNullFromComponent(propertyRepository)
        val roomRepository = component.telvaNorRepository
        Preconditions.checkNotNullFromComponent(roomRepository)
        val timeRepository = component.timeRepository
        Preconditions.checkNotNullFromComponent(timeRepository)
        val componentContext = component.context
        Preconditions.checkNotNullFromComponent(componentContext)
        // The provider is keyed to the activity, not the fragment. Any fragment of that activity
        // asking for this class gets the same instance, and the factory is used only when none
        // exists yet.
        val listViewModel = ViewModelProvider(
            activity,
            TelvaNorViewModelFactory(
                coroutineContextProvider,
                analytics,
                propertyRepository,
                roomRepository,
                timeRepository,
                componentContext
            )
        ).get(TelvaNorListViewModel::class.java)
        Preconditions.checkNotNullFromProvides(listViewModel)
        viewModel = listViewModel

        val navigator = component.appNavigator
        Preconditions.checkNotNullFromComponent(navigator)
        appNavigator = navigator
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Clicks reach the view model only while the fragment is resumed. onPause clears the
        // listener so a paused screen sends nothing.
        adapter.onItemClickListener = viewModel
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    override fun onRefresh() {
        // This only signals the view model. The spinner is switched off later by the isLoading
        // observer in onViewCreated.
        viewModel.refreshRequested.value = true
    }

    lateinit var viewModel: TelvaNorListViewModel
    lateinit var appNavigator: AppNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            viewModel = this@TelvaNorFragment.viewModel
            // Data-binding expressions in the layout follow the view's lifecycle, so they stop
            // updating when the view is destroyed even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            swipeRefresh.setOnRefreshListener(this@TelvaNorFragment)
            recyclerView.adapter = adapter
        }

        viewModel.events.observeEvent(viewLifecycleOwner) {
            // A selected closure opens the editor with its args. CreateClicked opens it with null
            // args, so the editor starts without an existing closure.
            when (it) {
                is Event.TelvaNorSelected -> appNavigator.openTorroVik(
                    requireActivity(),
                    it.args
                )

                is Event.CreateClicked -> appNavigator.openTorroVik(
                    requireActivity(),
                    null
                )
            }
        }
        viewModel.isEmpty.observe(viewLifecycleOwner) { binding.text.setViewVisible(!it) }
        viewModel.items.observe(viewLifecycleOwner) { adapter.applyDiff(it) }
        // Keeps the pull-to-refresh spinner in step with loading state, including the load that
        // onRefresh triggers.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }
}
