/*
 * Hosts the screen for assigning rooms to an unallocated reservation. setupContent builds an
 * AssignRoomViewModel for the reservation id taken from the intent. onCreate binds the view
 * model's items, progress, loading, navigation and error streams to the list, toolbar and toasts.
 * The view model is lateinit, so it must be assigned before the observers in onCreate run. Touches
 * are blocked while loading, and item clicks reach the view model only between onResume and
 * onPause.
 */
package com.torvino.reservation.unallocated.assign

import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.unallocated.assign.AssignRoomNavigation
import app.unallocated.assign.AssignRoomViewModel
import app.unallocated.assign.AssignRoomViewModelFactory
import app.base.BaseActivity
import com.torvino.littlehotelier.reservation.R
import app.databinding3.CoordinatorBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import com.torvino.littlehotelier.R as CoreR

class AssignUnallocatedActivity : BaseActivity() {
    private lateinit var binding: CoordinatorBinding

    private lateinit var viewmodel: AssignRoomViewModel

    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorBinding
            .inflate(layoutInflater)
            .also { setContentView(it.root) }

        setSupportActionBar(binding.toolbar)

        binding.recycleView.adapter = adapter

        viewmodel.items.observe(this) {
            // When the result of applyDiff contains 0, the list scrolls back to the top.
            val diffed = adapter.applyDiff(it).contains(0)
            if (diffed) {
                binding.recycleView.scrollToPosition(0)
            }
        }

        viewmodel.progress.observe(this) {
            val (current, total) = it
            // Progress is shown one-based: current 0 with total 3 gives "(1/3)" after the plural
            // title. A null or zero total clears the title.
            val progress = "${current + 1}/$total"
            binding.toolbar.title = if (total == null || total == 0) "" else
                resources.getQuantityString(
                    R.plurals.reservation_assign_room,
                    total,
                    total
                ) + " ($progress)"
        }

        viewmodel.isLoading.observe(this) { isLoading ->
            touchEnabled = !isLoading
        }
        viewmodel.navigation.observeSignal(this) {
            // Any navigation signal closes the activity.
            finish()
        }

        viewmodel.errorMessage.observeEvent(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener while paused keeps taps on the list from reaching the view model.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewmodel
    }

    override fun onStart() {
        // The icon is set before the base onStart call, so any use of it there already sees the
        // back icon.
        navigationIconRes = CoreR.drawable.ic_back
        super.onStart()
    }

    override fun setupContent() {
        // A missing reservation id extra fails at once with IllegalArgumentException. An
        // application that is not an AppComponentProvider fails with IllegalStateException.
        val reservationId = intent.getStringExtra(PARAM_ID) ?: throw  IllegalArgumentException(
            "params missing"
        )

        val app = applicationContext as? AppComponentProvider ?: throw IllegalStateException(
            "Provide the application context which implement AppComponentProvider"
        )
        val appComponent = app.appComponent

        val roomRepository = appComponent.telvaNorRepository
        val propertyRepository = appComponent.propertyRepository
        val reservationRepository = appComponent.reservationRepository

        val navigation = AssignRoomNavigation(this, reservationId)

        // Dependencies of the base activity
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        val factory = AssignRoomViewModelFactory(
            applicationContext = appComponent.context,
            analyticsTracker = appComponent.eventListener,
            coroutineContextProvider = appComponent.coroutineContextProvider,
            roomRepository = roomRepository,
            propertyRepository = propertyRepository,
            reservationRepository = reservationRepository,
            navigation = navigation
        )

        // Keying the provider by reservationId gives each reservation its own view model instance
        // in the store of navigation.fragmentActivity.
        viewmodel = ViewModelProvider(navigation.fragmentActivity, factory)[reservationId, AssignRoomViewModel::class.java]
    }


    private var touchEnabled = true
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While touchEnabled is false, the event is reported as handled without being dispatched,
        // so the screen ignores touches during loading.
        return !touchEnabled || super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val PARAM_ID = "RESERVATION_ID"
    }
}
