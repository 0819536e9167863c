/*
 * Hosts the date picker and implements the fragment's listener callbacks by applying update
 * functions to the view model's search state. When the view model emits a navigation event, the
 * activity returns the selected value to its caller and closes. setupContent reads the
 * dependencies from the application's component and builds the view model. viewModel is lateinit
 * and is read right after super.onCreate, so setupContent must have assigned it by then, or that
 * read throws. Each navigation event sets RESULT_OK, puts the selected value under
 * EXTRA_DATE_RANGE and finishes the activity.
 */
package app.datepicker

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import analytics.Event
import app.base.BaseActivity
import app.datepicker.DatePickerFragment2.DatePickerListener
import app.ui.util.observeEvent
import di.AppComponentProvider
import dagger.internal.Preconditions
import java.util.Date

open class DatePickerActivity2 : BaseActivity(), DatePickerListener {
    lateinit var viewModel: DraftAvailabilityViewModel

    override fun clearSelection() {
        viewModel.searchState.update(null, ClearSelectionUpdate)
    }

    override fun onRangeSelected(from: Date, to: Date) {
        // Wraps the picked dates in a DateRangeUpdate, so the state copy gets exactly these from
        // and to values.
        viewModel.searchState.update(null, DateRangeUpdate(from, to))
    }

    override fun onSelectionScrolled() {
        // no-op
    }

    override fun setupContent() {
        val applicationContext = applicationContext
        // Dependencies come only from an application that implements AppComponentProvider; any
        // other application reaches the IllegalStateException below.
        if (applicationContext is AppComponentProvider) {
            val appComponent = applicationContext.appComponent

            // Each component getter is checked for null, so a missing binding fails here and not
            // later when it is first used.
            activityLauncher = Preconditions.checkNotNullFromComponent(appComponent.activityAnimations)
            appNavigator = Preconditions.checkNotNullFromComponent(appComponent.appNavigator)
            currentScreenHookProvider = Preconditions.checkNotNullFromComponent(appComponent.activityNavigator)

            languageRepository = Preconditions.checkNotNullFromComponent(appComponent.languageRepository)
            darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)

            // ViewModelProvider returns the DraftAvailabilityViewModel already stored for this
            // activity if one exists, so the factory only runs when there is none yet.
            viewModel = ViewModelProvider(
                this,
                DatePickerViewModelFactory(
                    Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider),
                    Preconditions.checkNotNullFromComponent(appComponent.eventListener),
                    Preconditions.checkNotNullFromComponent(appComponent.reservationPager),
                    Preconditions.checkNotNullFromComponent(appComponent.context),
                ),
            ).get(DraftAvailabilityViewModel::class.java)

            viewModel = Preconditions.checkNotNullFromProvides(viewModel)
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.navigationEvents.observeEvent(this) { selectedDate ->
            setResult(RESULT_OK, Intent().putExtra("EXTRA_DATE_RANGE", selectedDate))
            finish()
        }
    }

    override fun onDismissRequested() {
        // Logs the dismiss event through the view model's analytics before navigating back, so it
        // is recorded while the activity is still active.
        viewModel.analytics.onWhatsNew(
            Event(
                name = "mob_date_picker_dismiss",
            ),
        )
        onBackPressed()
    }
}
