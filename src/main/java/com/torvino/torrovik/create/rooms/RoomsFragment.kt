/*
 * Shows a selectable list of rooms whose state comes from a RoomSelectionViewModel built in
 * onAttach from the application's component and the navigation argument details. The view model is
 * scoped to the host activity, so other screens on that activity can share it. uiState pushes
 * lists into the adapter. Item clicks go to the view model only between onResume and onPause. A
 * navigation result calls the activity's Callbacks.onRoomsSelected.
 */
package com.torvino.torrovik.create.rooms

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.list.ItemAdapter
import app.torrovik.create.FunctionObserver
import app.torrovik.create.RoomSelectionViewModel
import app.torrovik.create.RoomsFragmentArgs
import app.torrovik.create.RoomsViewModelArgs
import app.torrovik.create.RoomsViewModelFactory
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.FragmentRoomsBinding
import di.AppComponentProvider

class RoomsFragment : BaseFragment(R.layout.fragment_rooms) {

    private lateinit var viewModel: RoomSelectionViewModel
    private var listener: Callbacks? = null
    private val binding by viewBinding(FragmentRoomsBinding::bind)
    private val navArgs: RoomsFragmentArgs by navArgs()
    private val adapter: ItemAdapter = ItemAdapter()

    override fun onAttach(context: Context) {
        val appComponentProvider = hostActivity.applicationContext
        // Fails with IllegalStateException when the application object does not implement
        // AppComponentProvider, because every dependency below comes from its component.
        check(appComponentProvider is AppComponentProvider) { "Provide the application context which implement AppComponentProvider" }
        val appComponent = appComponentProvider.appComponent

        val roomsViewModelArgs = RoomsViewModelArgs(hostActivity, navArgs.details)
        val viewModelFactory = RoomsViewModelFactory(
            coroutineContextProvider = appComponent.coroutineContextProvider,
            analyticsClient = appComponent.eventListener,
            propertyRepository = appComponent.propertyRepository,
            draftTelvaNorRepository = appComponent.draftTelvaNorRepository,
            args = roomsViewModelArgs
        )
        // Keyed on the host activity, so the factory runs only when that activity has no
        // RoomSelectionViewModel yet; later attaches reuse the existing instance and ignore the
        // new args.
        val viewModelProvider = ViewModelProvider(roomsViewModelArgs.fragmentActivity, viewModelFactory)
        viewModel = viewModelProvider.get(RoomSelectionViewModel::class.java)
        super.onAttach(context)
        // A context that is not null and does not implement Callbacks fails the cast here and is
        // rethrown with a clearer message.
        listener = try {
            context as Callbacks?
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Callbacks::class.java.simpleName}")
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching the click listener while paused keeps item clicks from reaching the view model
        // when the screen is not in the foreground; onResume reattaches it.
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
        (hostActivity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (hostActivity as AppCompatActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(com.torvino.littlehotelier.R.drawable.ic_back)
        }

        // A null list from the state is applied as an empty list rather than skipped.
        viewModel.uiState.observe(viewLifecycleOwner, FunctionObserver { adapter.applyDiff(it.orEmpty()) })
        viewModel.navigationResult.observeEvent(viewLifecycleOwner) {
            // listener is assigned only in onAttach, hence the null-tolerant call.
            listener?.onRoomsSelected()
        }
    }

    interface Callbacks {
        fun onRoomsSelected()
    }
}
