/*
 * Shows the debug settings screen as a bottom sheet dialog. onAttach takes its dependencies from
 * the application's component and builds a DebugSettingsViewModel scoped to the host activity, so
 * it must run before any view code touches viewModel or appNavigator. onCreateView inflates
 * dialog_debug and gathers the required child views into an AppBarBinding. onViewCreated then sets
 * up the sheet behavior, the list adapter, the click listeners and the LiveData observers. The
 * adapter forwards item clicks to the view model only between onResume and onPause.
 */
package app.debug

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AppBarBinding
import app.list.ItemAdapter
import app.navigation.AppNavigator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import androidx.viewbinding.ViewBindings
import app.ui.helpers.animateAlpha
import app.ui.util.observeEvent
import dagger.internal.Preconditions
import di.AppComponentProvider

class DebugBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: AppBarBinding

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DebugSettingsViewModel

    private lateinit var appNavigator: AppNavigator

    /**
     * Created once per fragment instance, so the same adapter is reused if the view is rebuilt.
     */
    private val adapter = ItemAdapter()

    /**
     * The cast needs the dialog to exist and be a BottomSheetDialog, so read this only while the
     * dialog is alive, as onViewCreated and onStart do.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>
        get() = (dialog as BottomSheetDialog).behavior

    override fun onAttach(context: Context) {
        val androidApplication = this@DebugBottomSheetFragment.requireActivity().applicationContext
        // Injection happens before super.onAttach, and super.onAttach runs only on this branch;
        // any other application type throws instead.
        if (androidApplication is AppComponentProvider) {
            val appComponent = androidApplication.getAppComponent()
            val activity: FragmentActivity = this@DebugBottomSheetFragment.requireActivity()
            val coroutineContextProvider = appComponent.coroutineContextProvider
            Preconditions.checkNotNullFromComponent(coroutineContextProvider)
            val appContext = appComponent.getContext()
            Preconditions.checkNotNullFromComponent(appContext)
            val featureFlagRepository = appComponent.featureFlagRepository
            Preconditions.checkNotNullFromComponent(featureFlagRepository)
            val authDataRepository = appComponent.authDataRepository
            Preconditions.checkNotNullFromComponent(authDataRepository)
            val configRepository = appComponent.syncRepository
            Preconditions.checkNotNullFromComponent(configRepository)
            val propertyRepository = appComponent.propertyRepository
            Preconditions.checkNotNullFromComponent(propertyRepository)
            // The activity is the owner, so the view model is shared with the activity and
            // outlives this sheet; the factory runs only when the activity has no instance yet.
            viewModel = ViewModelProvider(
                activity, DebugViewModelFactory(
                    appContext,
                    coroutineContextProvider,
                    authDataRepository,
                    propertyRepository,
                    configRepository,
                    featureFlagRepository
                )
            )[DebugSettingsViewModel::class.java]
            Preconditions.checkNotNullFromProvides(viewModel)
            val navigator = appComponent.appNavigator
            Preconditions.checkNotNullFromComponent(navigator)
            appNavigator = navigator
            super.onAttach(context)
        } else {
            throw IllegalStateException(
                "Provide the application context which implement AppComponentProvider"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to parent; the container adds the view itself.
        var root = layoutInflater.inflate(R.layout.dialog_debug, parent, false)
        var appBarLayout: AppBarLayout = requireViewById(root, R.id.appBarLayout)
        var bottomSheetDebug: NestedScrollView = requireViewById(root, R.id.bottomSheetDebug)
        var btnSave: MaterialButton = requireViewById(root, R.id.btn_save)
        var cancelBtn: ImageView = requireViewById(root, R.id.cancelBtn)
        var extraSpace: View = requireViewById(root, R.id.extraSpace)
        // Only checked for presence, not kept in the binding
        requireViewById<LinearLayout>(root, R.id.linearLands)
        requireViewById<LinearLayout>(root, R.id.linearLayout)
        requireViewById<TextView>(root, R.id.nameToolbar)
        var recycleView: RecyclerView = requireViewById(root, R.id.recycleView)
        // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
        binding = AppBarBinding(
            root as CoordinatorLayout,
            appBarLayout,
            bottomSheetDebug,
            btnSave,
            cancelBtn,
            extraSpace,
            recycleView
        )
        return root
    }

    /**
     * Looks up a descendant by id and fails fast with the resource name when it is absent, so a
     * layout change surfaces here rather than as a later null access.
     */
    private fun <T : View> requireViewById(view: View, id: Int): T {
        val viewById = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view " + "with ID: " + view.resources.getResourceName(id)
            )
        return viewById
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused so clicks are not passed to the view model while the fragment is
        // not in the foreground.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onStart() {
        super.onStart()
        // Every start resets the sheet to collapsed, including when it returns from the
        // background.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 is BottomSheetBehavior's PEEK_HEIGHT_AUTO, letting the behavior choose the peek
        // height.
        behavior.peekHeight = -1
        var height = Resources.getSystem().displayMetrics.heightPixels
        var height1 = height
        // Half of the full screen height, e.g. 2400 px gives 1200 px as the divider's minimum
        // height.
        var minimumHeight = height1 / 2
        binding.divider.minimumHeight = minimumHeight
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, v: Float) {
            }

            override fun onStateChanged(view: View, i: Int) {
                // 3 and 4 are expanded and collapsed and need nothing; 5 is hidden, so a swipe
                // that hides the sheet also dismisses the dialog, while dragging and settling are
                // ignored.
                if (i == 3 || i == 4) {
                    return
                }
                if (i == 5) {
                    this@DebugBottomSheetFragment.dismiss()
                }
            }
        })
        var recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        recyclerView.adapter = adapter
        // The scroll listener gets the whole binding so that it can reach the other views.
        this.binding.scrollView.setOnScrollChangeListener(AppBarScrollListener(this.binding))
        this.binding.imageView.setOnClickListener(
            CloseClickListener(this)
        )
        this.binding.btnSave.setOnClickListener(
            SaveClickListener(this, 0)
        )
        // uiState drives the save button's alpha.
        viewModel.uiState.observe(viewLifecycleOwner) { v ->
            binding.btnSave.animateAlpha(v)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { d ->
            Toast.makeText(requireContext(), d, Toast.LENGTH_LONG).show()
        }
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { value ->
            adapter.applyDiff(value)
        }
        // The injector is re-initialised before navigating, so the splash screen starts against a
        // fresh component in a cleared task.
        viewModel.errorEvents.observeEvent(viewLifecycleOwner) {
            val lhApplication = this@DebugBottomSheetFragment.requireActivity()
                .application as LhApplication
            lhApplication.initInjector()
            appNavigator.openSplashClearingTask(this@DebugBottomSheetFragment.requireActivity())
        }
        viewModel.navigationEvents.observeEvent(viewLifecycleOwner) {
            appNavigator.openKitchenSink(this@DebugBottomSheetFragment.requireActivity())
        }
        // First read of the lazy color, which needs the fragment to be attached.
        dialog?.window?.setNavigationBarColor(navigationBarColor)
        dialog?.setOnShowListener(
            DialogShowListener(this)
        )
    }

    /**
     * Computed once per fragment instance on first read; requireContext throws if that read
     * happens while detached.
     */
    private val navigationBarColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.bg_primary)
    }

    companion object
}
