/*
 * Routes the host activity to a room closure screen chosen by a view model. onAttach takes the
 * arguments from the host, which must implement TorroVikLandingNavigator, builds an
 * activity-scoped view model with them and keeps the host as navigator. onViewCreated then maps
 * each screenState value to showRoomSelection or showRoomDetails and ignores any other screen.
 */
package com.torvino.torrovik.create.landing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import di.AppComponentProvider
import app.calvedor.TelvaNorNavigator
import app.calvedor.TelvaNorViewModel
import app.calvedor.TelvaNorViewModelFactory
import app.ui.util.observeEvent

class TorroVikLandingFragment : BaseFragment(R.layout.fragment_room_closures_landing) {

    private lateinit var viewModel: TelvaNorViewModel

    private var navigator: TorroVikLandingNavigator? = null

    /**
     * Attachment fails with IllegalArgumentException when the host is not a
     * TorroVikLandingNavigator or its telvaNorArgs is null, so the view model is set before
     * onViewCreated reads it.
     */
    override fun onAttach(context: Context) {
        (context as? TorroVikLandingNavigator)
            ?.telvaNorArgs?.let { telvaNorArgs ->
                val applicationContext = hostActivity.applicationContext
                if (applicationContext !is AppComponentProvider) {
                    throw IllegalStateException("Provide the application context which implement AppComponentProvider")
                }
                val appComponent = applicationContext.appComponent
                val telvaNorNavigator = TelvaNorNavigator(hostActivity, telvaNorArgs)
                // No key is given, so fragments in the same activity share one TelvaNorViewModel;
                // the factory runs only when that instance is first created, so arguments from a
                // later attach do not replace the stored ones.
                viewModel = ViewModelProvider(
                    telvaNorNavigator.fragmentActivity,
                    TelvaNorViewModelFactory(
                        appComponent.coroutineContextProvider,
                        telvaNorNavigator
                    )
                ).get(TelvaNorViewModel::class.java)
            }
            ?: throw IllegalArgumentException("Room Closure Args not found")

        super.onAttach(context)
        navigator = try {
            context as TorroVikLandingNavigator?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Please ensure your parent activity implements " + TorroVikLandingNavigator::class.java.simpleName
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.screenState.observeEvent(viewLifecycleOwner) { screen ->
            when (screen) {
                TelvaNorViewModel.TelvaNorScreen.ROOM_SELECTION -> navigator?.showRoomSelection()
                TelvaNorViewModel.TelvaNorScreen.ROOM_DETAILS -> navigator?.showRoomDetails()
                else -> { /* No Op */
                }
            }
        }
    }

    /**
     * Room Closure Landing Fragment Navigator
     */
    interface TorroVikLandingNavigator {
        /**
         * Read once during onAttach; a null value makes attachment fail.
         */
        val telvaNorArgs: TelvaNorArgs?
        fun showRoomSelection()
        fun showRoomDetails()
    }
}
