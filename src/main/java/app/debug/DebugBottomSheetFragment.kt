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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AppBarBinding
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.ui.helpers.ViewExtensions
import app.ui.util.LiveDataExtensions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import c0.e1_2
import di.AppComponentProvider

/**
 * Debug settings sheet. Its dependencies come from the application component in onAttach, so the
 * host application must implement AppComponentProvider or attaching throws.
 */
class DebugBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: AppBarBinding

    private lateinit var viewModel: DebugSettingsViewModel

    private lateinit var appNavigator: AppNavigator

    private val adapter = ItemAdapter()

    private val behavior: BottomSheetBehavior<FrameLayout>
        get() = (dialog as BottomSheetDialog).behavior

    /**
     * Every lateinit field is assigned here before super.onAttach. If the application is not an
     * AppComponentProvider, the exception escapes before super.onAttach runs.
     */
    override fun onAttach(context: Context) {
        val androidApplication = this@DebugBottomSheetFragment.requireActivity().applicationContext
        if (androidApplication is AppComponentProvider) {
            val appComponent = androidApplication.getAppComponent()
            val activity: FragmentActivity = this@DebugBottomSheetFragment.requireActivity()
            val coroutineContextProvider = appComponent.coroutineContextProvider()
            e1_2.c(coroutineContextProvider)
            val appContext = appComponent.getContext()
            e1_2.c(appContext)
            val featureFlagRepository = appComponent.featureFlagRepository()
            e1_2.c(featureFlagRepository)
            val authDataRepository = appComponent.authDataRepository()
            e1_2.c(authDataRepository)
            val configRepository = appComponent.configRepository()
            e1_2.c(configRepository)
            val propertyRepository = appComponent.propertyRepository()
            e1_2.c(propertyRepository)
            // The view model is scoped to the activity, not the fragment, so its state outlives a
            // dismissed sheet and is shared with anything else in that activity that asks for
            // DebugSettingsViewModel.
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
            e1_2.d(viewModel)
            val navigator = appComponent.appNavigator()
            e1_2.c(navigator)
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
        // The root is not attached to parent because the dialog attaches the returned view. The
        // layout's root must be a CoordinatorLayout or the cast below throws.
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
     * A missing id throws a NullPointerException that names the resource, so a layout mismatch
     * fails in onCreateView rather than later. The cast is unchecked, so a wrong view type
     * surfaces as a ClassCastException at the caller.
     */
    private fun <T : View> requireViewById(view: View, id: Int): T {
        val viewById = d2.a_2.n(id, view) as T?
            ?: throw NullPointerException(
                "Missing required view " + "with ID: " + view.resources.getResourceName(id)
            )
        return viewById
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause and set again on resume, so item clicks reach the view model only while
        // the sheet is resumed.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        adapter.onItemClickListener = viewModel
    }

    override fun onStart() {
        super.onStart()
        behavior.E(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior.D(-1)
        // This uses the whole screen's height, not the window's. For example, 2400 px gives a
        // minimum of 1200 px, so the sheet content is at least half the screen tall.
        var height = Resources.getSystem().displayMetrics.heightPixels
        var height1 = height
        var minimumHeight = height1 / 2
        binding.divider.minimumHeight = minimumHeight
        behavior.s(object : BottomSheetBehavior.c_2() {
            override fun b(view: View, v: Float) {
            }

            override fun c(i: Int, view: View) {
                if (i == 3 || i == 4) {
                    return
                }
                if (i == 5) {
                    this@DebugBottomSheetFragment.g()
                }
            }
        })
        var recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        recyclerView.adapter = adapter
        this.binding.scrollView.setOnScrollChangeListener(AppBarScrollListener(this.binding))
        this.binding.imageView.setOnClickListener(
            CloseClickListener(this)
        )
        this.binding.btnSave.setOnClickListener(
            SaveClickListener(this, 0)
        )
        // Every observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is not registered twice when the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) { v ->
            ViewExtensions.animateAlpha(binding.btnSave, v)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { d ->
            Toast.makeText(requireContext(), d, Toast.LENGTH_LONG).show()
        }
        viewModel.initState.observe(viewLifecycleOwner) { value ->
            adapter.applyDiff(value)
        }
        LiveDataExtensions.observeEvent(
            viewModel.errorEvents,
            viewLifecycleOwner
        ) {
            // The injector is rebuilt before the restart, so the restarted activity sees the new
            // graph. The cast throws if the application is not an LhApplication.
            val lhApplication = this@DebugBottomSheetFragment.requireActivity()
                .application as LhApplication
            lhApplication.initInjector()
            appNavigator.restart(this@DebugBottomSheetFragment.requireActivity())
        }
        LiveDataExtensions.observeEvent(viewModel.navigationEvents, viewLifecycleOwner) {
            appNavigator.navigate(this@DebugBottomSheetFragment.requireActivity())
        }
        dialog?.window?.setNavigationBarColor(navigationBarColor)
        dialog?.setOnShowListener(
            DialogShowListener(this)
        )
    }

    /**
     * This is lazy because requireContext() fails before the fragment is attached. The value is
     * resolved once and then cached.
     */
    private val navigationBarColor: Int by lazy {
        x2.a_2.c_2.a(requireContext(), R.color.bg_primary)
    }

    companion object
}
