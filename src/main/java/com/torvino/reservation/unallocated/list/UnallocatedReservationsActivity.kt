/*
 * Shows the list of unallocated reservations in a swipe-to-refresh recycler view, and routes the
 * view model's events to navigation, toasts and the refresh spinner. setupContent reads the launch
 * arguments from the intent, fills the base activity's dependencies from the application component
 * and builds the view model. onCreate binds the layout and subscribes to the view model's streams,
 * so the view model must already be assigned by then. The adapter passes item clicks to the view
 * model only between onResume and onPause.
 */
package com.torvino.reservation.unallocated.list

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import databinding.ActivityUnallocatedReservationsBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.unallocated.UnallocatedLaunchArgs
import app.unallocated.UnallocatedListViewModel
import app.unallocated.UnallocatedViewModelFactory
import app.ui.util.observeEvent

class UnallocatedReservationsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityUnallocatedReservationsBinding
    private lateinit var viewModel: UnallocatedListViewModel
    /**
     * Created with the activity and attached in onCreate; only its click listener changes
     * afterwards, in onResume and onPause.
     */
    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUnallocatedReservationsBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.refreshLayout.setOnRefreshListener(this)
        binding.recyclerView.adapter = adapter

        // viewModel is lateinit, so reading it here throws unless setupContent has already
        // assigned it. Each list state is applied to the adapter as a diff rather than replacing
        // every row.
        viewModel.listState.observe(this) { adapter.applyDiff(it) }
        viewModel.infoMessage.observeEvent(this) {
            // The event's value goes into ReservationDetailsArgs, so the details screen opens with
            // the UNALLOCATED source.
            appNavigator.openReservationDetails(
                this, ReservationDetailsArgs(
                    it, ReservationDetailsArgs.ReservationDetailsSource.UNALLOCATED
                )
            )
        }
        viewModel.successMessage.observeEvent(this) { appNavigator.openAssignUnallocated(this, it) }
        viewModel.errorMessage.observeEvent(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        // The spinner shown by a swipe is turned off only through these busy events.
        viewModel.busy.observeEvent(this) { binding.refreshLayout.isRefreshing = it }
    }

    override fun onPause() {
        super.onPause()

        // Without a listener, clicks made while the screen is paused go nowhere.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()

        adapter.onItemClickListener = viewModel
    }

    override fun onStart() {
        // Set before super.onStart() so the value is already in place while that call runs.
        navigationIconRes = R.drawable.ic_close
        super.onStart()
    }

    override fun onRefresh() {
        // A swipe only raises this flag.
        viewModel.loading.value = true
    }

    override fun setupContent() {
        // A missing extra and an extra of another type both end in IllegalArgumentException.
        val args =
            intent.getSerializableExtra("unallocated_details") as? UnallocatedReservationsArgs
                ?: throw IllegalArgumentException("params missing")

        val applicationContext = applicationContext
        // Dependencies come only from an application that implements AppComponentProvider; any
        // other application fails with IllegalStateException.
        if (applicationContext is AppComponentProvider) {
            with(
                applicationContext.appComponent
            ) {
                // This activity, held in launchArgs, owns the ViewModelStore below. The key is
                // args.toString(), so arguments with the same string get the same view model
                // instance back.
                val launchArgs = UnallocatedLaunchArgs(this@UnallocatedReservationsActivity, args)

                // Dependencies held by the base activity
                this@UnallocatedReservationsActivity.activityLauncher = activityAnimations
                this@UnallocatedReservationsActivity.appNavigator = appNavigator
                this@UnallocatedReservationsActivity.currentScreenHookProvider = activityNavigator
                this@UnallocatedReservationsActivity.languageRepository = languageRepository
                this@UnallocatedReservationsActivity.darkModePreferencesRepository = darkModePreferencesRepository

                // The view model is keyed by the launch arguments
                viewModel = ViewModelProvider(
                    launchArgs.fragmentActivity,
                    UnallocatedViewModelFactory(
                        context,
                        eventListener,
                        coroutineContextProvider,
                        reservationRepository,
                        timeRepository,
                        launchArgs
                    )
                ).get(launchArgs.args.toString(), UnallocatedListViewModel::class.java)
            }
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
