/*
 * Shows the no-properties screen by data binding a ButtonItem view model and forwards that view
 * model's event signal to the host activity. onAttach must run first. It takes dependencies from
 * the application's component, builds the view model scoped to the host activity and casts the
 * host context to the listener. onViewCreated binds the item and observes the event; onDetach
 * clears the listener so later signals reach nobody.
 */
package com.torvino.session.onboarding.properties.empty

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import dagger.internal.Preconditions
import com.torvino.littlehotelier.session.R
import databinding.ButtonItemBinding
import di.AppComponentProvider
import item.ButtonItem
import noproperties.NoPropertiesViewModelFactory
import app.ui.util.observeSignal
import app.ui.util.viewBinding

class NoPropertiesFragment :
    BaseFragment(R.layout.fragment_no_properties) {

    private val binding: ButtonItemBinding by viewBinding(ButtonItemBinding::bind)

    private lateinit var viewModel: ButtonItem
    private var listener: NoPropertiesListener? = null

    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        // Only an application class that implements AppComponentProvider can supply the component,
        // so attaching fails at once otherwise.
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent

        // Build the view model from the dependencies exposed by the app component
        val fragmentActivity = hostActivity
        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analyticsClient = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analyticsClient)
        val authenticationRepository = appComponent.authenticationRepository
        Preconditions.checkNotNullFromComponent(authenticationRepository)
        // Because the provider is keyed to the host activity, an existing ButtonItem is reused,
        // and the factory with its authentication repository is used only on the first request.
        val createdViewModel = ViewModelProvider(
            fragmentActivity,
            NoPropertiesViewModelFactory(coroutineContextProvider, analyticsClient, authenticationRepository),
        ).get(ButtonItem::class.java)
        Preconditions.checkNotNullFromProvides(createdViewModel)
        viewModel = createdViewModel

        super.onAttach(context)
        try {
            listener = context as NoPropertiesListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${NoPropertiesListener::class.java.simpleName}")
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.item = viewModel
        // Gives the binding the view's lifecycle, so observable values it reads stop updating once
        // the view is destroyed, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Tied to the view's lifecycle owner, so the observer ends with the view rather than with
        // the fragment.
        viewModel.event.observeSignal(viewLifecycleOwner) {
            listener?.onNoPropertiesAction()
        }
    }

    interface NoPropertiesListener {
        fun onNoPropertiesAction()
    }
}
