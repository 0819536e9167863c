/*
 * Shows a full-screen, non-cancelable loading dialog whose label depends on the reservation action
 * in progress. The ReservationType given at construction picks the label string in onCreateDialog.
 * One of two raw animations is picked at random and started. The window is then stretched to fill
 * the screen on a white background.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.torvino.littlehotelier.R
import app.databinding2.LottieBinding
import util.Preconditions

/**
 * type is fixed at construction and is read only in onCreateDialog to choose the label text.
 */
class ReservationDialog(val type: ReservationType) : DialogFragment() {

    /**
     * Set only in onCreateDialog(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LottieBinding

    /**
     * Each case is an object, so it is a singleton with no data, and a when that names all four
     * cases needs no else branch.
     */
    sealed class ReservationType {
        object CreateType : ReservationType()
        object UpdateType : ReservationType()
        object ProcessPaymentType : ReservationType()
        object RecordPaymentType : ReservationType()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        // inflate the layout into its generated binding without a parent
        binding = DataBindingUtil.inflate<LottieBinding>(layoutInflater, R.layout.fragment_lh_loading_dialog, null, false)
        val view = binding.root

        val dialog = AlertDialog.Builder((requireActivity()))
            .setCancelable(false)
            .setView(view)
            .create()

        // Outside taps and the non-cancelable builder setting both leave closing to dismiss(),
        // which DialogDisplay calls by tag.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(ReservationKeyListener())

        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
        // Gives rootLayout MATCH_PARENT FrameLayout params so the content fills the dialog's
        // frame.
        binding.rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Example: UpdateType sets the label to update_reservation_dialog_text, and
        // RecordPaymentType sets it to record_payment_dialog_text.
        when (type) {
            ReservationType.CreateType -> {
                binding.labelView.text = resources.getString(R.string.create_reservation_dialog_text)
            }
            ReservationType.UpdateType -> {
                binding.labelView.text = resources.getString(R.string.update_reservation_dialog_text)
            }
            ReservationType.ProcessPaymentType -> {
                binding.labelView.text = resources.getString(R.string.process_payment_dialog_text)
            }

            ReservationType.RecordPaymentType -> {
                binding.labelView.text = resources.getString(R.string.record_payment_dialog_text)
            }
        }

        // random() draws one of the two animation resources each time the dialog is created, so a
        // recreated dialog may play the other one.
        binding.animation.setAnimation(listOf(R.raw.lh_hat_tip, R.raw.lh_wave).random())
        binding.animation.playAnimation()

        dialog.window?.run {
            setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white))
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            Preconditions.configureWindow(this)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setGravity(Gravity.CENTER)
            // setLayout sizes the window itself to the full screen; the earlier layoutParams only
            // size rootLayout inside that window.
            setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }
}
