/*
 * Shows the profile "More" screen: a list whose rows come from a ProfileViewModel, with a loading
 * dialog and navigation driven by the view model's UI events. Dependencies come from the
 * application's app component in onAttach, so they are ready before any view callback. The view
 * model's items feed the adapter by diffing. The adapter's clicks go back to the view model while
 * the fragment is resumed. Each emitted event is then turned into navigation, a dialog or a link.
 */
package com.torvino.home.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.debug.DebugBottomSheetFragment
import app.dialogs.ReservationAction as DialogType
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.home.R
import app.base.BaseActivity
import app.base.BaseFragment
import di.AppComponentProvider
import environment.TesterBuildChecker
import profile.ProfileViewModel
import profile.ProfileViewModel.ProfileUiEvent
import profile.ProfileViewModelFactory
import support.SupportRepository

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    /**
     * Created through FragmentProfileBinder from this fragment's root view, which is inflated from
     * R.layout.fragment_profile.
     */
    private val binding by viewBinding(FragmentProfileBinder)
    private lateinit var viewModel: ProfileViewModel
    private lateinit var appNavigator: AppNavigator
    private lateinit var supportRepository: SupportRepository

    /**
     * One adapter lives for the whole fragment instance and is attached to each newly created list
     * view, so it outlives any single view.
     */
    private val profileAdapter = ItemAdapter()

    override fun onAttach(context: Context) {
        val appContext = hostActivity.applicationContext
        // Fails fast with IllegalStateException if the application object cannot supply the app
        // component, since nothing below can be built without it.
        if (appContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appContext.appComponent

        // Scoped to the host activity rather than the fragment, so the same ProfileViewModel
        // instance is returned to every fragment of that activity and survives this fragment being
        // recreated.
        viewModel = ViewModelProvider(
            hostActivity,
            ProfileViewModelFactory(
                appComponent.context,
                appComponent.eventListener,
                appComponent.coroutineContextProvider,
                appComponent.authDataRepository,
                appComponent.authenticationRepository,
                appComponent.languageRepository,
                appComponent.propertyRepository,
                appComponent.featureFlagRepository
            )
        )[ProfileViewModel::class.java]
        appNavigator = appComponent.appNavigator
        supportRepository = appComponent.supportRepository

        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Row clicks reach the view model only between onResume and onPause; clicks while paused
        // are dropped instead of producing events.
        profileAdapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        profileAdapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomNavigationTopBarView.setTitle(getString(R.string.fragment_more_title))

        binding.listView.adapter = profileAdapter

        // Each new item list is diffed into the existing adapter content rather than replacing it
        // wholesale.
        viewModel.items.observe(
            viewLifecycleOwner,
            Observer {
                profileAdapter.applyDiff(it)
            }
        )

        // The loading flag shows or hides the LOADING_PROGRESS dialog, using this fragment's child
        // fragment manager.
        viewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer { isLoading ->
                subscriptions.setDialogVisible(isLoading, childFragmentManager, DialogType.LOADING_PROGRESS)
            }
        )

        viewModel.uiEvents.observeEvent(viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                ProfileUiEvent.DebugEvent -> {
                    // Outside debug builds the debug event is ignored and no sheet is shown.
                    if (TesterBuildChecker.isBuildDebug()) {
                        DebugBottomSheetFragment().show(requireActivity().supportFragmentManager, "DebugBottomSheet")
                    }
                }
                ProfileUiEvent.UpsellEvent -> {
                    (requireActivity().application as LhApplication).initInjector()
                    appNavigator.openSplashClearingTask(requireActivity())
                }
                ProfileUiEvent.FeedbackEvent -> appNavigator.sendFeedbackEmail(hostActivity)
                ProfileUiEvent.SettingsEvent -> appNavigator.openLanguageSettings(hostActivity)
                ProfileUiEvent.NotificationEvent -> appNavigator.openNotificationSettings(hostActivity)
                // Only BetaSignUpEvent carries data, the link, so it is matched by type. Every
                // event not listed, including any added later, falls through to onboarding.
                ProfileUiEvent.SupportEvent -> supportRepository.showMessenger()
                is ProfileUiEvent.BetaSignUpEvent -> (hostActivity as BaseActivity).openLink(uiEvent.link)
                else -> appNavigator.openOnboarding(hostActivity)
            }
        }
    }
}
