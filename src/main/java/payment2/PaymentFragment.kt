/*
 * Runs the payment screen by connecting a PaymentPresenter to a tabbed list. In onAttach it gets
 * the presenter through PaymentViewModelFactory, scoped to the activity and keyed by the
 * reservation UUID. In onViewCreated it builds one tab per payment mode and feeds the presenter's
 * LiveData into the adapter, the scroll position and the empty state. It turns presenter events
 * into navigation calls. Date-picker results and tab changes go back to the presenter as
 * coroutines in the presenter's scope. The adapter's click listener points at the presenter only
 * between onResume and onPause.
 */
package payment2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.BaseFragment
import app.list.ItemModel
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import app.ui.util.viewBinding
import com.google.android.material.tabs.TabLayout
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.payments.R
import di.AppComponentProvider
import java.util.Date
import kotlinx.coroutines.launch
import payment2.PaymentPresenter.Event.CancelPayment
import payment2.PaymentPresenter.Event.OpenCardPicker
import payment2.PaymentPresenter.Event.OpenDatePicker
import payment2.PaymentPresenter.Event.SelectPaymentMode
import payment2.PaymentPresenter.Event.ViewPaymentNotes
import payment2.PaymentPresenter.Event.ViewPaymentRectificationNotes
import payment2.PaymentPresenter.Event.ViewReservation
import payment3.PaymentMode
import paymentsummary.PaymentModeSelector
import ui.binding.ConstraintTabBinding

class PaymentFragment: BaseFragment(R.layout.fragment_payment) {

    private val binding by viewBinding(ConstraintTabBinding::bind)
    private val adapter: ItemAdapter = ItemAdapter()

    private lateinit var viewModel: PaymentPresenter
    private lateinit var appNavigator: AppNavigator

    /**
     * Re-read from the fragment arguments on every access; the cast throws if the argument is
     * missing.
     */
    private val paymentArgs: PaymentArgs
        get() = arguments?.getSerializable("EXTRA_PAYMENT_ARGS") as PaymentArgs

    companion object {
        /**
         * These request codes tell results apart in onActivityResult; only the date-picker one is
         * handled here.
         */
        private const val REQUEST_CODE_OPEN_DATE_PICKER = 5001
        private const val REQUEST_CODE_EDIT_NOTES_AND_NOTE_TYPES = 5002
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a date-picker result with RESULT_OK acts; every other request or result code,
        // including the notes one, does nothing.
        when {
            requestCode == REQUEST_CODE_OPEN_DATE_PICKER && resultCode == Activity.RESULT_OK -> {
                // A missing date extra makes this cast throw.
                val date = data?.getSerializableExtra("EXTRA_SINGLE_DATE") as Date
                viewModel.scope.launch {
                    viewModel.updatePaymentDate(date)
                }
            }
            else -> Unit
        }
    }

    override fun onAttach(context: Context) {
        val applicationContext = requireActivity().applicationContext
        check(applicationContext is AppComponentProvider) { "Provide the application context which implement AppComponentProvider" }
        val appComponent = (applicationContext as AppComponentProvider).appComponent
        val factory = PaymentViewModelFactory(
            context = appComponent.context,
            analyticsClient = appComponent.eventListener,
            coroutineContextProvider = appComponent.coroutineContextProvider,
            flowParams = PaymentFlowParams(requireActivity(), paymentArgs),
            draftPaymentRepository = appComponent.draftPaymentRepository,
            propertyRepository = appComponent.propertyRepository,
            reservationRepository = appComponent.reservationRepository,
            timeRepository = appComponent.timeRepository
        )
        // The key is the reservation UUID, and the owner is the activity. Fragments in the same
        // activity therefore share one presenter per reservation.
        viewModel = ViewModelProvider(requireActivity(), factory).get(paymentArgs.reservationUuid, PaymentPresenter::class.java)
        appNavigator = appComponent.appNavigator
        // The presenter and navigator are set before super.onAttach, so they are ready for every
        // later callback.
        super.onAttach(context)
    }

    override fun onDestroy() {
        // The presenter's scope runs this work, not the fragment's, so the call is launched even
        // while the fragment is being torn down.
        viewModel.scope.launch { viewModel.onScreenDestroyed() }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops item clicks from reaching the presenter while the screen is
        // paused; onResume reconnects it.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = viewModel
        binding.recyclerView.adapter = adapter

        // With one mode, e.g. [PROCESS], the tab bar and divider are hidden. With [PROCESS,
        // RECORD] they show. Tabs are added in list order.
        val isTabLayoutVisible = paymentArgs.paymentModes.count() > 1
        paymentArgs.paymentModes.forEach { paymentMode ->
            val paymentModeName = when (paymentMode) {
                PaymentMode.PROCESS -> resources.getString(R.string.tab_layout_process_payment_label)
                PaymentMode.RECORD -> resources.getString(R.string.tab_layout_record_payment_label)
            }
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply { text = paymentModeName })
        }
        binding.tabLayout.setViewVisible(isTabLayoutVisible)
        binding.divider.setViewVisible(isTabLayoutVisible)

        // The first mode counts as the initially shown one; first() throws if paymentModes is
        // empty.
        viewModel.trackPaymentMode(paymentArgs.paymentModes.first())

        // Payloads arrive as Any? and are cast to List<ItemModel> before the adapter diffs them.
        viewModel.getSummaryItems().observe(viewLifecycleOwner, ListObserver {
            @Suppress("UNCHECKED_CAST")
            adapter.applyDiff(it as List<ItemModel>)
        })

        // The payload is ignored; every emission scrolls the list back to the top.
        viewModel.paymentItems.observe(viewLifecycleOwner, PaymentModeObserver {
            binding.recyclerView.scrollToPosition(0)
        })

        // The payload is expected to be a Boolean that sets whether the empty-state container is
        // visible.
        viewModel.getNotesItems().observe(viewLifecycleOwner, EmptyStateObserver {
            binding.containerEmptyState.setViewVisible(it as Boolean)
        })

        // Each presenter event maps to one navigation action. An OpenDatePicker without a selected
        // date starts from the current date.
        viewModel.events.observeEvent(viewLifecycleOwner) {
            when (it) {
                is SelectPaymentMode -> PaymentModeSelector().show(childFragmentManager, "TAG_BOTTOM_SHEET_PAYMENTS_OPTION")
                is ViewReservation -> (requireActivity() as BaseActivity).openLink(it.url)
                is ViewPaymentNotes -> appNavigator.openAddEditNotes(hostActivity, AddEditNotesArgs(resources.getString(R.string.payment_edit_notes_title), it.notes, it.noteTypes), REQUEST_CODE_EDIT_NOTES_AND_NOTE_TYPES)
                is ViewPaymentRectificationNotes -> appNavigator.openAddEditNotes(hostActivity, AddEditNotesArgs(resources.getString(R.string.add_edit_rectification_notes_title), it.notes, it.noteTypes), REQUEST_CODE_EDIT_NOTES_AND_NOTE_TYPES)
                is OpenDatePicker -> appNavigator.showElbeVoForResult(this, ElbeVoArgs(it.selectedDate ?: Date(), source = ElbeVoArgs.ElbeVoSource.PAYMENTS), REQUEST_CODE_OPEN_DATE_PICKER)
                // CancelPayment is matched by equality rather than type, so it is a single object.
                CancelPayment -> (requireActivity() as BaseActivity).openLink("https://help.example/s/article/Rectify-an-invoice-Spain")
                is OpenCardPicker -> appNavigator.openAlviBex(hostActivity, paymentArgs.reservationUuid, it.hasExistingCard)
            }
        }

        // The listener is registered after the tabs are added, so TabLayout's automatic selection
        // of the first tab never reaches it; that initial mode was tracked earlier.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tab position indexes paymentModes directly, which works because tabs
                    // were added in the same order.
                    val selectedPaymentMode = paymentArgs.paymentModes[tab.position]
                    // The mode update runs asynchronously, but tracking happens right away, so
                    // tracking can run before the update finishes.
                    viewModel.scope.launch { viewModel.updatePaymentMode(selectedPaymentMode) }
                    viewModel.trackPaymentMode(selectedPaymentMode)
                }
            }
            // Unselecting or reselecting a tab does nothing, so tapping the current tab again does
            // not resend its mode.
            override fun onTabUnselected(tab: TabLayout.Tab?) {  }
            override fun onTabReselected(tab: TabLayout.Tab?) {  }
        })
    }
}
