/*
 * Shows a list of properties to choose from and tells its host activity when to continue. On
 * attach, it takes its dependencies from the application's component and gets a view model scoped
 * to the activity. It then requires the activity to implement SelectionListener. Once the view
 * exists, each uiState value replaces the adapter's items, and each navigation event calls
 * onContinueRequested on the listener. Item taps reach the view model only while the fragment is
 * resumed.
 */
package com.torvino.session.onboarding.properties.select

import android.content.Context
import android.os.Bundle
import android.view.View

import app.ui.util.observeEvent
import app.ui.util.viewBinding
import app.list.ItemAdapter
import app.base.BaseFragment
import dagger.internal.Preconditions
import com.torvino.littlehotelier.session.R
import databinding.RecyclerBaseBinding
import com.torvino.session.onboarding.properties.item.SelectPropertyItem
import selectproperty.SelectPropertyViewModel
import selectproperty.SelectPropertyViewModelFactory
import di.AppComponentProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get

/**
 * Select Property fragment.
 */
class SelectPropertyFragment : BaseFragment(R.layout.fragment_select_property) {

    private val binding by viewBinding(RecyclerBaseBinding::bind)

    private val adapter = ItemAdapter()
    lateinit var viewModel: SelectPropertyViewModel

    private var listener: SelectionListener? = null

    /**
     * Dependencies come from hostActivity's application context, not from the context argument. If
     * that is not an AppComponentProvider, the fragment fails at attach time.
     */
    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent
        val fragmentActivity = hostActivity
        val appContext = appComponent.context
        Preconditions.checkNotNullFromComponent(appContext)
        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analyticsClient = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analyticsClient)
        val propertyRepository = appComponent.propertyRepository
        Preconditions.checkNotNullFromComponent(propertyRepository)

        // Scoping to the activity means every fragment of that activity that asks for this type
        // gets one shared instance, which is kept across configuration changes.
        val viewModel: SelectPropertyViewModel = ViewModelProvider(
            fragmentActivity,
            SelectPropertyViewModelFactory(
                appContext,
                analyticsClient,
                coroutineContextProvider,
                propertyRepository
            )
        ).get()
        Preconditions.checkNotNullFromProvides(viewModel)
        this.viewModel = viewModel

        super.onAttach(context)
        try {
            // A host that does not implement SelectionListener fails here with a message naming
            // the required interface.
            listener = context as SelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Please ensure your parent activity implements ${SelectionListener::class.java.simpleName}"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onPause() {
        super.onPause()
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        // The view model is the adapter's click listener, so item taps are delivered to it only
        // between onResume and onPause.
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.adapter = adapter

        // UI state events
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            adapter.setItems(state)
        })

        // Navigation state events
        viewModel.navigationEvents.observeEvent(viewLifecycleOwner) {
            // After onDetach the listener is null, so the event is dropped.
            listener?.onContinueRequested()
        }
    }

    /**
     * Listener interface for actions of SelectPropertyFragment.
     */
    interface SelectionListener {
        /**
         * Triggered when the view model emits a navigation event.
         */
        fun onContinueRequested()
    }
}
