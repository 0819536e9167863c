/*
 * Hosts a card-picker screen. onAttach builds an activity-scoped AlviBexViewModel through
 * AlviBexViewModelFactory and takes the attaching context as the AlviBexListener. onViewCreated
 * builds one tab per payment details type and binds the view model's LiveData to the list, empty
 * state, tabs and add button. Tab choices go back to the view model as CardTypeUpdate dispatches.
 * The view model must be set in onAttach before onViewCreated or onResume read it. The adapter's
 * click listener is the view model only between onResume and onPause, and the host listener is
 * dropped in onDetach.
 */
package app.alvibex

import alvibex.AlviBexViewModel
import analytics.ScreenView
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.databinding2.FragmentCreditAlviBexBinding
import app.list.ItemAdapter
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import app.ui.util.observeEvent as observeValue
import app.ui.util.viewBinding
import com.google.android.material.tabs.TabLayout
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.payment.AlviBexArgs
import di.AppComponentProvider
import app.ui.dialog.showDialog
import dagger.internal.Preconditions
import kotlinx.coroutines.launch
import logging.Logger as Logger2
import cardform.CardSource

class AlviBexFragment : BaseFragment(R.layout.fragment_credit_card_picker) {
    /**
     * Read from the fragment arguments on every access, not cached; onAttach, onViewCreated and
     * the tab and cardMode callbacks all read it.
     */
    private val alviBexArgs: AlviBexArgs
        get() = arguments?.getSerializable("EXTRA_CARD_PICKER_ARGS") as AlviBexArgs

    /**
     * Set in onAttach from a ViewModelProvider bound to the activity, so every fragment of that
     * activity asking for AlviBexViewModel gets the same instance.
     */
    private lateinit var viewModel: AlviBexViewModel
    /**
     * Set in onAttach and cleared in onDetach, so close() calls that arrive after detach reach no
     * host.
     */
    private var alviBexListener: AlviBexListener? = null
    private val paymentTypeAdapter = ItemAdapter()
    private val binding by viewBinding(FragmentCreditAlviBexBinding::bind)

    override fun onDetach() {
        super.onDetach()
        alviBexListener = null
    }

    override fun onPause() {
        super.onPause()
        // With the listener removed while paused, item clicks reach the view model only while the
        // fragment is resumed.
        paymentTypeAdapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        paymentTypeAdapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = viewModel

        binding.recyclerView.adapter = paymentTypeAdapter

        binding.btnClose.setDebouncedClickListener {
            alviBexListener?.close()
        }

        // Tabs are added in the order of paymentDetailsTypes, so tab position i stands for
        // paymentDetailsTypes[i]; onTabSelected and the cardMode observer both rely on this
        // mapping.
        alviBexArgs.paymentDetailsTypes.forEach {
            binding.tabLayout.newTab().apply {
                setText(it.labelRes)
                binding.tabLayout.addTab(this)
            }
        }

        binding.tabLayout.setViewVisible(alviBexArgs.canSelectCard)

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again on the next onViewCreated.
        viewModel.cardItems.observe(viewLifecycleOwner, ListObserver {
            paymentTypeAdapter.applyDiff(it)
        })

        // The list and the empty-state container are always shown opposite to each other.
        viewModel.isExistingCardListEmpty.observe(viewLifecycleOwner, EmptyStateObserver { hasEmptyList ->
            binding.recyclerView.setViewVisible(!hasEmptyList)
            binding.containerEmptyState.setViewVisible(hasEmptyList)
        })

        viewModel.completion.observeEvent(viewLifecycleOwner) {
            alviBexListener?.close()
        }

        viewModel.selectedCard.observeValue(viewLifecycleOwner) {
            // The dialog needs an activity, so nothing is shown when the fragment has none;
            // confirming runs LogDeleteCardAction and cancelling does nothing.
            getActivity()?.let {
                showDialog(
                    it,
                    title = null,
                    message = getString(R.string.dialog_delete_credit_card_message),
                    positiveButton = getString(R.string.dialog_delete_credit_card_positive_button),
                    positiveAction = LogDeleteCardAction,
                    negativeButton = getString(R.string.dialog_delete_credit_card_negative_button),
                    negativeAction = {}
                )
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The position indexes paymentDetailsTypes directly because the tabs were
                    // built from that list in order; for example, position 1 dispatches
                    // CardTypeUpdate with the second type.
                    val cardType = alviBexArgs.paymentDetailsTypes[it.position]
                    viewModel.state.dispatch(null, CardTypeUpdate(cardType))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Add is enabled only while the view model reports the new card as valid.
        viewModel.isNewCardValid.observe(viewLifecycleOwner, ButtonEnabledObserver { isEnabled ->
            binding.btnAdd.isEnabled = isEnabled
        })

        binding.btnAdd.setDebouncedClickListener {
            // The load runs in the view model's scope rather than a fragment scope, so its
            // lifetime follows the view model.
            viewModel.scope.launch {
                viewModel.loadCallback.invoke()
            }
        }

        viewModel.cardMode.observe(viewLifecycleOwner, PaymentTypeObserver {
            val selectedTabPosition =
                alviBexArgs.paymentDetailsTypes.indexOfFirst { card -> card == it }
            binding.tabLayout.getTabAt(selectedTabPosition)?.select()
            binding.btnAdd.setViewVisible(it == CardSource.NEW_CARD)

            // Example: with cardMode EXISTING_CARD, the add button is hidden and the screen view
            // mob_credit_cards_list is reported; any source other than the two listed reports no
            // screen view.
            when (it) {
                CardSource.NEW_CARD -> viewModel.analytics.onToolbar(
                    ScreenView("mob_add_credit_card_view")
                )
                CardSource.EXISTING_CARD -> viewModel.analytics.onToolbar(
                    ScreenView("mob_credit_cards_list")
                )
                else -> {
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        // The app component comes from the application object, which must implement
        // AppComponentProvider; otherwise attaching fails with IllegalStateException.
        val applicationContext = requireActivity().applicationContext

        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }

        val appComponent = applicationContext.appComponent

        val alviBexParams = AlviBexParams(requireActivity(), alviBexArgs)

        // Every dependency taken from the app component has to be non-null
        val coroutineContextProvider = appComponent.coroutineContextProvider
        Preconditions.checkNotNullFromComponent(coroutineContextProvider)
        val analytics = appComponent.eventListener
        Preconditions.checkNotNullFromComponent(analytics)
        val draftReservationRepository = appComponent.reservationPager
        Preconditions.checkNotNullFromComponent(draftReservationRepository)
        val draftPaymentRepository = appComponent.draftPaymentRepository
        Preconditions.checkNotNullFromComponent(draftPaymentRepository)
        val timeRepository = appComponent.timeRepository
        Preconditions.checkNotNullFromComponent(timeRepository)
        val componentContext = appComponent.context
        Preconditions.checkNotNullFromComponent(componentContext)

        val factory = AlviBexViewModelFactory(
            componentContext,
            analytics,
            alviBexParams,
            coroutineContextProvider,
            draftPaymentRepository,
            draftReservationRepository,
            timeRepository
        )
        // The factory runs only when the activity's ViewModelStore has no AlviBexViewModel yet;
        // otherwise the existing instance, built with the earlier args, is returned.
        val alviBexViewModel = ViewModelProvider(alviBexParams.fragmentActivity, factory)
            .get(AlviBexViewModel::class.java)
        Preconditions.checkNotNullFromProvides(alviBexViewModel)
        viewModel = alviBexViewModel

        // If the host is not a AlviBexListener, the listener stays null and every close() call
        // does nothing.
        try {
            alviBexListener = context as AlviBexListener
        } catch (classCastException: ClassCastException) {
            Logger2.log("Please ensure your parent activity implements ${classCastException.message}${AlviBexListener::class.java.simpleName}")
        }

        super.onAttach(context)
    }

    /**
     * Implemented by the host context; close is called from the close button and when the view
     * model signals completion.
     */
    interface AlviBexListener {
        fun close()
    }
}
