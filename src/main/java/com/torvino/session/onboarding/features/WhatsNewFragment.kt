/*
 * Shows a paged walkthrough of new features: one list item is built per entry in the shared
 * feature list and shown in a ViewPager2 with tab indicators. The view model holds the current
 * page. Swipes and the next, previous and skip buttons all go through selectPage, and the fragment
 * mirrors the model's currentPageIndex, hasNextPage and hasPreviousPage back onto the pager and
 * buttons. The host activity must implement OnFinishListener and is told to finish when the model
 * emits an event.
 */
package com.torvino.session.onboarding.features

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.torvino.littlehotelier.session.R
import com.torvino.session.databinding.FragmentWhatsNewBinding
import com.torvino.session.onboarding.features.item.OnboardingFeatureItem
import di.AppComponentProvider
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import app.list.ItemAdapter
import app.onboarding.whatsnew.WhatsNewViewModel
import app.onboarding.whatsnew.WhatsNewViewModelFactory
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import app.whatsnew.WhatsNewFeature

class WhatsNewFragment : BaseFragment(R.layout.fragment_whats_new) {

    val binding: FragmentWhatsNewBinding by viewBinding(FragmentWhatsNewBinding::bind)

    private var listener: OnFinishListener? = null

    private val adapter: ItemAdapter = ItemAdapter()

    override fun onAttach(context: Context) {
        // The view model is scoped to the host activity, so it outlives this fragment's view. It
        // must be set here, before onViewCreated and onResume read it. Attaching fails at once if
        // the application object does not implement AppComponentProvider.
        hostActivity.applicationContext.let {
            if (it is AppComponentProvider) {
                val appComponent = it.appComponent
                viewModel =
                    ViewModelProvider(
                        hostActivity,
                        WhatsNewViewModelFactory(
                            appComponent.coroutineContextProvider,
                            appComponent.eventListener,
                            appComponent.settingsRepository
                        )
                    )[WhatsNewViewModel::class.java]
            } else {
                throw IllegalStateException("Provide the application context which implement AppComponentProvider")
            }
        }

        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here with a clearer message
            // instead of failing later.
            listener = context as OnFinishListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${OnFinishListener::class.java.simpleName}")
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Since calls go through listener?., events that arrive after detach are dropped.
        listener = null
    }

    override fun onPause() {
        super.onPause()

        // The click listener and page callback are active only between onResume and onPause, so
        // each is registered once per resume.
        adapter.onItemClickListener = null
        with(binding) {
            viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun onResume() {
        super.onResume()

        adapter.onItemClickListener = viewModel
        with(binding) {
            viewpager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Reading this before onAttach has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WhatsNewViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Makes the view model available to the layout's binding expressions.
            viewModel = this@WhatsNewFragment.viewModel
            viewpager.adapter = adapter

            // Items follow the order of features. buttonText stays null for a feature without
            // button text.
            val itemList = mutableListOf<OnboardingFeatureItem>()
            features.map {
                itemList.add(
                    OnboardingFeatureItem(
                        OnboardingFeatureItem.Data(
                            title = resources.getString(it.getTitleRes()),
                            description = resources.getString(it.getDescriptionRes()),
                            image = it.getDrawableRes(),
                            buttonText = it.getButtonTextRes()?.let(resources::getString),
                            feature = it
                        )
                    )
                )
            }
            adapter.setItems(itemList)

            // The empty tab configurator gives tabs no text, so they serve only as page
            // indicators.
            with(
                TabLayoutMediator(
                    tabLayout,
                    viewpager
                ) { _, _ -> }
            ) {
                attach()
            }

            // Any event, whatever its content, ends the flow.
            viewModel.events.observeEvent(viewLifecycleOwner) {
                listener?.onFinished()
            }

            viewModel.hasNextPage.observe(viewLifecycleOwner) { show ->
                btnNextPage.setViewVisible(show)
                // Skip is hidden together with Next, so it disappears on the last page.
                btnSkip.setViewVisible(show)
            }

            viewModel.hasPreviousPage.observe(viewLifecycleOwner) { show ->
                btnPreviousPage.setViewVisible(show)
            }

            // Moves the pager when a button, not a swipe, changed the model's page.
            viewModel.currentPageIndex.observe(viewLifecycleOwner) { position ->
                viewpager.currentItem = position
            }

            btnSkip.setDebouncedClickListener {
                // For example, with four features this selects index 3, the last page.
                viewModel.selectPage(index = features.size - 1)
            }

            btnNextPage.setOnClickListener {
                // The target comes from the pager's current item. From page 1 this selects page 2.
                this@WhatsNewFragment.viewModel.selectPage(this@WhatsNewFragment.binding.viewpager.currentItem + 1)
            }

            btnPreviousPage.setOnClickListener {
                this@WhatsNewFragment.viewModel.selectPage(this@WhatsNewFragment.binding.viewpager.currentItem - 1)
            }
        }
    }

    interface OnFinishListener {
        fun onFinished()
    }

    /**
     * One instance is used for both register and unregister, so unregistering removes exactly what
     * onResume added.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.selectPage(position)
        }
    }

    companion object {
        val features = WhatsNewFeature.features
    }
}
