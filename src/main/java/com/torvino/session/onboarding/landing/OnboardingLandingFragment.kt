/*
 * Plays a Lottie animation while an OnboardingViewModel, shared with the host activity, does its
 * loading. The fragment turns the view model's navigation events into calls on the host through
 * OnboardingNavigator. onAttach must run first: it builds the view model from the application's
 * component and casts the host context to the navigator, and it throws if either is missing. A
 * showError signal reveals the error layout. The retry button hides that layout and starts
 * retryLoad, and tapping the image starts closeOnboarding.
 */
package com.torvino.session.onboarding.landing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.DebouncedClickListener
import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingViewModel.Navigation
import app.onboarding.OnboardingViewModelFactory
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import app.ui.util.viewBinding
import com.torvino.littlehotelier.session.R
import databinding.LottieErrorBaseBinding
import di.AppComponentProvider
import kotlinx.coroutines.launch

class OnboardingLandingFragment : BaseFragment(R.layout.fragment_onboarding_landing) {

    /**
     * Uses the shared Lottie error layout binding to reach the animation, the error layout, the
     * retry button and the image.
     */
    private val binding by viewBinding(LottieErrorBaseBinding::bind)
    /**
     * Assigned in onAttach, so it is ready before onViewCreated reads it.
     */
    private lateinit var viewModel: OnboardingViewModel

    override fun onAttach(context: Context) {
        // The application object, not the fragment's own context, has to implement
        // AppComponentProvider to supply the factory's dependencies.
        val applicationContext = hostActivity.applicationContext
        if (applicationContext is AppComponentProvider) {
            val component = applicationContext.appComponent

            val activity = hostActivity
            val factory = OnboardingViewModelFactory(
                coroutineContextProvider = component.coroutineContextProvider,
                analytics = component.eventListener,
                settingsRepository = component.settingsRepository,
                propertyRepository = component.propertyRepository
            )
            // Shared with the host activity
            viewModel = ViewModelProvider(activity, factory).get(OnboardingViewModel::class.java)
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }

        super.onAttach(context)

        // A host that does not implement OnboardingNavigator fails here with a message naming the
        // interface, instead of the bare cast error.
        try {
            navigator = context as OnboardingNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Please ensure your parent activity implements " + OnboardingNavigator::class.java.simpleName
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Ties the binding's observations to the view lifecycle rather than to the fragment's.
            setLifecycleOwner(viewLifecycleOwner)
            lottie.playAnimation()
        }

        with(viewModel) {
            // Each navigation event is handled once per emission through observeEvent. Navigation
            // values other than the three listed are ignored, and navigator calls are skipped
            // while it is null.
            navigation.observeEvent(viewLifecycleOwner) { event ->
                when (event) {
                    Navigation.SELECT_PROPERTY -> navigator?.onSelectProperty()
                    Navigation.NO_PROPERTIES -> navigator?.onNoProperties()
                    Navigation.LOGOUT -> navigator?.onLogout()
                    else -> {}
                }
            }

            showError.observeSignal(viewLifecycleOwner) {
                binding.layout.setViewVisible(true)
            }
        }

        // The 2500 ms debounce keeps rapid taps from starting overlapping retries. The error
        // layout is hidden before retryLoad begins, so it reappears only if showError fires again.
        binding.button.setOnClickListener(DebouncedClickListener(2500L) {
            binding.layout.setViewVisible(false)
            with(viewModel) {
                launch {
                    retryLoad()
                }
            }
        })

        binding.image.setDebouncedClickListener {
            with(viewModel) {
                launch {
                    closeOnboarding()
                }
            }
        }
    }

    /**
     * Implemented by the host activity, and each method handles one Navigation value from the view
     * model.
     */
    interface OnboardingNavigator {
        fun onSelectProperty()
        fun onNoProperties()
        fun onLogout()
    }

    /**
     * Nullable until onAttach casts the host context into it.
     */
    private var navigator: OnboardingNavigator? = null
}
