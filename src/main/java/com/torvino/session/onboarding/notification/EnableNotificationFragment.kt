/*
 * Shows the notification opt-in screen: either button sends the notification settings through the
 * view model, then tells the host activity which choice was made. onAttach must run first. It
 * takes dependencies from the application's component, builds a view model scoped to the host
 * activity and casts the host context to the listener. onDetach drops the listener, so clicks
 * after that reach nobody.
 */
package com.torvino.session.onboarding.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import dagger.internal.Preconditions
import com.torvino.littlehotelier.session.R
import databinding.ButtonPairHolder
import di.AppComponentProvider
import enablenotification.EnableNotificationViewModel
import enablenotification.EnableNotificationViewModelFactory
import enablenotification.sendNotificationSettings
import app.ui.helpers.setDebouncedClickListener
import kotlinx.coroutines.launch
import app.ui.util.viewBinding

class EnableNotificationFragment : BaseFragment(R.layout.fragment_enable_notification) {

    /**
     * The delegate binds the inflated layout; the listener calls wired below make firstButton the
     * allow button and secondButton the not-now button.
     */
    private val binding: ButtonPairHolder by viewBinding(ButtonPairHolder::bind)

    private lateinit var viewModel: EnableNotificationViewModel
    private var listener: EnableNotificationListener? = null

    override fun onAttach(context: Context) {
        val applicationContext = hostActivity.applicationContext
        // The component can only come from an application class that implements
        // AppComponentProvider, so any other setup fails at attach time instead of later.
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
        val settingsRepository = appComponent.settingsRepository
        Preconditions.checkNotNullFromComponent(settingsRepository)
        // The provider is keyed to the host activity, so the factory runs only when that activity
        // holds no instance yet; otherwise the existing view model is reused, including across
        // fragment recreation.
        val createdViewModel = ViewModelProvider(
            fragmentActivity,
            EnableNotificationViewModelFactory(coroutineContextProvider, analyticsClient, settingsRepository),
        ).get(EnableNotificationViewModel::class.java)
        Preconditions.checkNotNullFromProvides(createdViewModel)
        viewModel = createdViewModel

        super.onAttach(context)
        try {
            listener = context as EnableNotificationListener
        } catch (e: ClassCastException) {
            // Rethrown with the listener's name so a host that lacks the interface fails with a
            // readable message.
            throw ClassCastException("Please ensure your parent activity implements ${EnableNotificationListener::class.java.simpleName}")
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

        binding.secondButton.setDebouncedClickListener {
            // launch returns without waiting, so the listener hears of the choice before the
            // settings send has finished.
            viewModel.launch {
                viewModel.sendNotificationSettings()
            }
            listener?.onNotNowClicked()
        }
        binding.firstButton.setDebouncedClickListener {
            viewModel.launch {
                viewModel.sendNotificationSettings()
            }
            listener?.onAllowClicked()
        }
    }

    interface EnableNotificationListener {
        fun onAllowClicked()
        fun onNotNowClicked()
    }
}
