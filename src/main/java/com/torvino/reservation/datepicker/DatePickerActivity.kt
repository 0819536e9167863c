/*
 * Shows the date picker fragment inside a notification layout that warns when no rooms are
 * available on the edited dates. The inherited view model is bound to the layout, and its
 * draftRoomIds drive the fade of a view group. The fragment is added only on first creation, with
 * the launching intent's date picker args passed through.
 */
package com.torvino.reservation.datepicker

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.NotificationView
import app.databinding3.NotificationBinding
import app.datepicker.DatePickerActivity2
import app.ui.helpers.animateAlpha

class DatePickerActivity : DatePickerActivity2() {

    lateinit var binding: NotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationBinding.inflate(layoutInflater).apply {
            setContentView(root)
            setViewModel(this@DatePickerActivity.viewModel)
            lifecycleOwner = this@DatePickerActivity
            setContentView(root)
        }

        binding.notificationView.apply {
            notificationType = NotificationView.Type.WARNING
            notificationTitle = getString(R.string.edit_dates_no_rooms_available_notification_title)
            notificationContent = getString(R.string.edit_dates_no_rooms_available_notification_content)
        }

        // animateAlpha gets true when at least one draft room id is present and false for an empty
        // list.
        viewModel.draftRoomIds.observe(this) {
            binding.group.animateAlpha(it.isNotEmpty())
        }

        // savedInstanceState is null only on first creation; after recreation the fragment manager
        // restores the existing fragment, so adding again would stack a duplicate.
        savedInstanceState
            ?: supportFragmentManager.commit {
                // Allows the fragment manager to optimise the operations in this transaction.
                setReorderingAllowed(true)
                add<DatePickerFragment>(
                    R.id.fragment_container_view,
                    args = bundleOf(
                        "EXTRA_DATE_PICKER_ARGS" to intent.getSerializableExtra("EXTRA_DATE_PICKER_ARGS") as? DatePickerArgs
                    )
                )
            }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
