/*
 * Shows a list of room closure details in a RecyclerView and hands all navigation back to the host
 * activity. onAttach builds an activity-scoped view model from the application's dependency
 * component and the navigation arguments, then keeps the host as a TelvaNorDetailsNavigator.
 * onViewCreated attaches the adapter and toolbar, pushes each state list into the adapter, and
 * turns view model events into navigator calls and toast messages. Item clicks reach the view
 * model only between onResume and onPause. onAttach must run before the other callbacks because
 * they read the lateinit view model.
 */
package com.torvino.torrovik.create.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.FragmentTorroVikDetailsBinding
import di.AppComponentProvider
import app.list.ItemAdapter
import app.ui.toast.ToastHelper
import app.telvanor.TelvaNorDetailsFragmentArgs
import app.telvanor.TelvaNorDetailsViewModel
import app.telvanor.TelvaNorViewModelFactory as TelvaNorDetailsViewModelFactory
import app.telvanor.TelvaNorParams
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.payment.ToastWrapper
import app.ui.util.observeEvent
import app.ui.util.viewBinding

class TelvaNorDetailsFragment : BaseFragment(R.layout.fragment_room_closures_details), ToastHost {
    private lateinit var viewModel: TelvaNorDetailsViewModel

    private var navigator: TelvaNorDetailsNavigator? = null

    private val toastDisplayer = ToastHelper()

    private val binding: FragmentTorroVikDetailsBinding by viewBinding(FragmentTorroVikDetailsBinding::bind)

    private val argsLazy = navArgs<TelvaNorDetailsFragmentArgs>()

    /**
     * Created once per fragment instance and kept when the view is recreated; onViewCreated
     * attaches it to each new RecyclerView.
     */
    private val adapter: ItemAdapter

    init {
        adapter = ItemAdapter()
    }

    override fun onAttach(context: Context) {
        // The view model is built before super.onAttach, so hostActivity and the navigation
        // arguments must already be usable here; navArgs reads the fragment's arguments bundle and
        // throws if it is missing.
        val applicationContext = hostActivity.applicationContext
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent
        val telvaNorParams = TelvaNorParams(hostActivity, argsLazy.value.details)

        val coroutineContextProvider = appComponent.coroutineContextProvider
        val analyticsClient = appComponent.eventListener
        val draftTelvaNorRepository = appComponent.draftTelvaNorRepository
        val propertyRepository = appComponent.propertyRepository
        val roomRepository = appComponent.telvaNorRepository
        val componentContext = appComponent.context

        // The view model is scoped to the activity and keyed by the room closure arguments
        viewModel = ViewModelProvider(
            telvaNorParams.fragmentActivity,
            TelvaNorDetailsViewModelFactory(
                componentContext,
                analyticsClient,
                coroutineContextProvider,
                roomRepository,
                propertyRepository,
                draftTelvaNorRepository,
                telvaNorParams
            )
        ).get(telvaNorParams.args.toString(), TelvaNorDetailsViewModel::class.java)

        super.onAttach(context)

        // The host must implement TelvaNorDetailsNavigator; any other host fails here with a
        // ClassCastException naming the interface.
        navigator = try {
            context as TelvaNorDetailsNavigator?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Please ensure your parent activity implements " + TelvaNorDetailsNavigator::class.java.simpleName
            )
        }
    }

    /**
     * Implements ToastHost by forwarding to ToastHelper's own Activity extension; inside with, the
     * Activity receiver of this function is passed on implicitly.
     */
    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        hasElevation: Boolean
    ) {
        with(toastDisplayer) { showToast(
            title,
            content,
            toastEnum,
            toastTypeEnum,
            hasElevation
        ) }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener keeps clicks from reaching the view model while the fragment is
        // not in the foreground; onResume sets it again.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycleView.adapter = adapter

        setHasOptionsMenu(true)
        (hostActivity as AppCompatActivity).let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
            }
        }

        // This observer is tied to the view's lifecycle, so state updates reach the adapter
        // whenever the view is started.
        viewModel.state.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        viewModel.events.observeEvent(viewLifecycleOwner) {
            // EditNotes passes its reason on as the details text. While the navigator is null,
            // each of these events is dropped without navigating.
            when (it) {
                is TelvaNorDetailsViewModel.Event.EditNotes -> navigator?.navigateToRoomDetails(it.args, it.reason)
                is TelvaNorDetailsViewModel.Event.OpenRoomEditor -> navigator?.navigateToRoomSelection(it.args)
                TelvaNorDetailsViewModel.Event.Dismiss -> navigator?.navigateBack()
            }
        }

        // This observer only runs while the view is started, so the fragment is attached when
        // requireActivity is called.
        viewModel.messages.observeEvent(viewLifecycleOwner) { requireActivity().showMessage(it) }
    }

    private fun Activity.showMessage(toastWrapper: ToastWrapper) {
        with(toastDisplayer) { show(toastWrapper) }
    }

    /**
     * The host activity must fulfil this contract; the fragment never navigates by itself and only
     * calls these methods.
     */
    interface TelvaNorDetailsNavigator {
        fun navigateToRoomSelection(args: TelvaNorArgs)
        fun navigateToRoomDetails(args: TelvaNorArgs, details: String)
        fun navigateBack()
    }
}
