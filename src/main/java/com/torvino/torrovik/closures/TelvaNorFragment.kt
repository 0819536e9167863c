package com.torvino.torrovik.closures

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.closures.ui.TelvaNorListViewModel
import app.closures.ui.TelvaNorListViewModel.Event
import closures.TelvaNorViewModelFactory
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.FragmentTelvaNorBinding
import di.AppComponentProvider
import extensions.observeEvent
import extensions.viewBinding
import injection.InjectionChecks
import app.list.ItemAdapter
import navigation.AppNavigator
import views.setViewVisible

class TelvaNorFragment : BaseFragment(R.layout.fragment_room_closure),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding: FragmentTelvaNorBinding by viewBinding(FragmentTelvaNorBinding::bind)
    private val adapter = ItemAdapter(0)

    /**
     * Dependencies are resolved and viewModel and appNavigator are assigned before super.onAttach,
     * so both lateinit fields are set before any later lifecycle callback reads them.
     */
    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        // The application object must implement AppComponentProvider; otherwise attaching throws
        // IllegalStateException.
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val component = applicationContext.appComponent()
        val activity = hostActivity
        val coroutineContextProvider = component.coroutineContextProvider()
        InjectionChecks.checkFromComponent(coroutineContextProvider)
        val analytics = component.analytics()
        InjectionChecks.checkFromComponent(analytics)
        val propertyRepository = component.propertyRepository()
        InjectionChecks.checkFromComponent(propertyRepository)
        val roomRepository = component.roomRepository()
        InjectionChecks.checkFromComponent(roomRepository)
        val timeRepository = component.timeRepository()
        InjectionChecks.checkFromComponent(timeRepository)
        val componentContext = component.context
        InjectionChecks.checkFromComponent(componentContext)
        // Scoped to the host activity, so fragments in that activity share one list view model and
        // it survives this fragment being recreated.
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
        InjectionChecks.checkFromProvider(listViewModel)
        viewModel = listViewModel

        val navigator = component.appNavigator()
        InjectionChecks.checkFromComponent(navigator)
        appNavigator = navigator
        super.onAttach(context)
    }

    /**
     * Item callbacks reach the view model only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        adapter.customListener = viewModel
    }

    /**
     * The adapter is a fragment field that outlives the view, so its listener reference is dropped
     * on pause.
     */
    override fun onPause() {
        super.onPause()
        adapter.customListener = null
    }

    override fun onRefresh() {
        // The spinner is not reset here; isLoading drives it off again.
        viewModel.refreshRequested.value = true
    }

    lateinit var viewModel: TelvaNorListViewModel
    lateinit var appNavigator: AppNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            viewModel = this@TelvaNorFragment.viewModel
            // Bound LiveData follows the view lifecycle, so updates stop once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            swipeRefresh.setOnRefreshListener(this@TelvaNorFragment)
            recyclerView.adapter = adapter
        }

        viewModel.events.observeEvent(viewLifecycleOwner) {
            when (it) {
                is Event.TelvaNorSelected -> appNavigator.openTelvaNor(
                    requireActivity(),
                    it.closureId
                )

                is Event.CreateClicked -> appNavigator.openTelvaNor(
                    requireActivity(),
                    null
                )
            }
        }
        // The add button is shown only when the list has items.
        viewModel.isEmpty.observe(viewLifecycleOwner) { setViewVisible(binding.btnAdd, !it) }
        viewModel.items.observe(viewLifecycleOwner) { adapter.applyDiff(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }
}
