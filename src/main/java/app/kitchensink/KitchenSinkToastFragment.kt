/*
 * Shows three toast variants side by side. When the view is created, it inserts a static preview
 * of each variant into its own card container. It then makes each card show the matching live
 * toast when tapped. The preview titles, texts, types and styles are the same as the ones the
 * click listeners build, so each card looks like its popup.
 */
package app.kitchensink

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.databinding.FragmentKitchenSinkToastBinding
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.createToast
import app.payment.createToastView
import app.payment.ToastWrapper
import app.ui.util.viewBinding
import com.torvino.littlehotelier.home.R

class KitchenSinkToastFragment: BaseFragment(R.layout.fragment_kitchen_sink_toast) {
    private val binding by viewBinding(FragmentKitchenSinkToastBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // createToastView returns a View that is embedded in the container, not shown as a popup.
        // The positional arguments follow the title, content, type and style order that the
        // listeners pass by name.
        binding.successCardContainer.addView(createToastView(
            requireActivity(),
            ToastWrapper(
                "Normal Toasts",
                "This content is for those normal toasts",
                MessageType.Success,
                MessageStyle.NORMAL)))

        binding.errorCardContainer.addView(createToastView(
            requireActivity(),
            ToastWrapper(
                "Toasts with close",
                "This content is for those normal toasts with close",
                MessageType.Error,
                MessageStyle.CLOSE)))

        binding.warningCardContainer.addView(createToastView(
            requireActivity(),
            ToastWrapper(
                "Toasts with undo",
                "This content is for those warning toasts with undo",
                MessageType.Warning,
            MessageStyle.UNDO)))

        // Each listener gets the fragment itself, so it resolves the activity at click time
        // instead of holding one captured now.
        binding.successCardContainer.setOnClickListener(NormalToastClickListener(this))
        binding.errorCardContainer.setOnClickListener(CloseToastClickListener(this))
        binding.warningCardContainer.setOnClickListener(UndoToastClickListener(this))
    }
}
