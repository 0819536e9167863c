/*
 * Shows a scrolling catalogue of named color resources so they can be inspected side by side. When
 * the view is created, the fragment attaches one adapter to the bound RecyclerView. It then builds
 * 100 ColorItem entries in nine themed batches and hands the finished list to the adapter in one
 * applyDiff call. Each entry pairs a color resource id with a display label through the private
 * color helper. On view teardown the adapter is detached from the RecyclerView before the base
 * class finishes its own cleanup.
 */
package app.kitchensink.colors

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.list.ItemAdapter
import app.ui.util.ComposeUtils
import com.torvino.home.databinding.FragmentKichenSinkColorsBinding
import com.torvino.home.kitchensink.color.ColorItem
import com.torvino.littlehotelier.home.R
import com.torvino.littlehotelier.R as AppR

/**
 * The layout id comes from the home module's R, while every color id below comes from the app
 * module's R, imported as AppR; a color missing from that module fails to compile here rather than
 * at runtime.
 */
class KitchenSinkColorsFragment : BaseFragment(R.layout.fragment_kichen_sink_colors) {

    /**
     * The binding is built from the fragment's view via the generated bind function, so it is read
     * only from onViewCreated onwards. Its root is used as a RecyclerView, since an adapter is
     * assigned to it directly.
     */
    private val binding by ComposeUtils.viewBinding(this, FragmentKichenSinkColorsBinding::bind)

    /**
     * Created once per fragment instance, not per view, so the same adapter outlives a destroyed
     * view. This is why onDestroyView detaches it and onViewCreated reattaches it and refills it.
     */
    private val colorAdapter = ItemAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached while still empty; the entries only arrive through the single
        // applyDiff call at the end of this method.
        binding.root.adapter = colorAdapter

        // One mutable list collects every batch so the adapter receives all entries in one update,
        // in the order they are added here. The batches hold 18, 16, 14, 8, 6, 3, 7, 14 and 14
        // entries, which makes 100 in total.
        val items = arrayListOf<ColorItem>()
        items.addAll(
            listOf(
                color(id = AppR.color.primary, name = "primary"),
                color(id = AppR.color.primary_variant, name = "primary_variant"),
                color(id = AppR.color.color_on_primary, name = "color_on_primary"),
                color(id = AppR.color.secondary, name = "secondary"),
                color(id = AppR.color.secondary_variant, name = "secondary_variant"),
                color(id = AppR.color.color_on_secondary, name = "color_on_secondary"),
                color(id = AppR.color.surface, name = "surface"),
                color(id = AppR.color.color_on_surface, name = "color_on_surface"),
                color(id = AppR.color.bg_primary, name = "bg_primary"),
                color(id = AppR.color.color_on_bg_primary, name = "color_on_bg_primary"),
                color(id = AppR.color.bg_secondary, name = "bg_secondary"),
                color(id = AppR.color.inline_error, name = "inline_error"),
                color(id = AppR.color.color_on_error, name = "color_on_error"),
                color(id = AppR.color.icon_primary, name = "icon_primary"),
                color(id = AppR.color.icon_primary_on_primary_button, name = "icon_primary_on_primary_button"),
                color(id = AppR.color.icon_primary_on_secondary_button, name = "icon_primary_on_secondary_button"),
                color(id = AppR.color.divider, name = "divider"),
                color(id = AppR.color.accent, name = "accent"),
            )
        )

        // Calendar timeline colors. Most states come as a foreground and a matching _bg pair, but
        // checked_out has no _bg entry in this batch.
        items.addAll(
            listOf(
                color(id = AppR.color.calendar_timeline_confirmed, name = "calendar_timeline_confirmed"),
                color(id = AppR.color.calendar_timeline_confirmed_bg, name = "calendar_timeline_confirmed_bg"),
                color(id = AppR.color.calendar_timeline_checked_in, name = "calendar_timeline_checked_in"),
                color(id = AppR.color.calendar_timeline_checked_in_bg, name = "calendar_timeline_checked_in_bg"),
                color(id = AppR.color.calendar_timeline_checked_out, name = "calendar_timeline_checked_out"),
                color(id = AppR.color.calendar_timeline_draft, name = "calendar_timeline_draft"),
                color(id = AppR.color.calendar_timeline_draft_bg, name = "calendar_timeline_draft_bg"),
                color(id = AppR.color.calendar_timeline_closed, name = "calendar_timeline_closed"),
                color(id = AppR.color.calendar_timeline_closed_bg, name = "calendar_timeline_closed_bg"),
                color(id = AppR.color.calendar_timeline_weekdays_cells, name = "calendar_timeline_weekdays_cells"),
                color(id = AppR.color.calendar_timeline_weekend_cells, name = "calendar_timeline_weekend_cells"),
                color(id = AppR.color.calendar_timeline_past_dates_cells, name = "calendar_timeline_past_dates_cells"),
                color(id = AppR.color.calendar_room_name, name = "calendar_room_name"),
                color(id = AppR.color.calendar_selected_date_background, name = "calendar_selected_date_background"),
                color(id = AppR.color.calendar_clear_selected_date_background, name = "calendar_clear_selected_date_background"),
                color(id = AppR.color.calendar_today, name = "calendar_today")
            )
        )

        // In this batch the label differs from the resource name. For example,
        // AppR.color.checked_in is shown as "reservation_checked_in", so searching the resources
        // for a label seen on screen will not find these ids; use the id on the left instead.
        items.addAll(
            listOf(
                color(id = AppR.color.checked_in, name = "reservation_checked_in"),
                color(id = AppR.color.checked_out, name = "reservation_checked_out"),
                color(id = AppR.color.confirmed, name = "reservation_confirmed"),
                color(id = AppR.color.unallocated, name = "reservation_unallocated"),
                color(id = AppR.color.unallocated_outline, name = "reservation_unallocated_outline"),
                color(id = AppR.color.cancelled, name = "reservation_cancelled"),
                color(id = AppR.color.reservation_date, name = "reservation_date"),
                color(id = AppR.color.outstanding_amount, name = "reservation_outstanding_amount"),
                color(id = AppR.color.outstanding_amount_summary, name = "reservation_outstanding_amount_summary"),
                color(id = AppR.color.bg_assign_unallocated_available, name = "bg_assign_unallocated_available"),
                color(id = AppR.color.rooms_picker_partially_available, name = "rooms_picker_partially_available"),
                color(id = AppR.color.rooms_picker_not_available, name = "rooms_picker_not_available"),
                color(id = AppR.color.rooms_picker_rooms_available_text_color, name = "rooms_picker_rooms_available_text_color"),
                color(id = AppR.color.bg_reservation_guest_count_border_stroke, name = "bg_reservation_guest_count_border_stroke"),
            )
        )

        // Payment and refund history colors, with one _bg counterpart for the total refunded
        // amount.
        items.addAll(
            listOf(
                color(id = AppR.color.payments_and_refunds_history_timeline, name = "payments_and_refunds_history_timeline"),
                color(id = AppR.color.payments_and_refunds_confirmed, name = "payments_and_refunds_confirmed"),
                color(id = AppR.color.payments_and_refunds_check_in, name = "payments_and_refunds_check_in"),
                color(id = AppR.color.payments_and_refunds_check_out, name = "payments_and_refunds_check_out"),
                color(id = AppR.color.payments_and_refunds_cancelled, name = "payments_and_refunds_cancelled"),
                color(id = AppR.color.payments_and_refunds_refunded_type, name = "payments_and_refunds_refunded_type"),
                color(id = AppR.color.payments_and_refunds_total_refunded, name = "payments_and_refunds_total_refunded"),
                color(id = AppR.color.payments_and_refunds_total_refunded_bg, name = "payments_and_refunds_total_refunded_bg"),
            )
        )

        // Toast colors come in stroke and body pairs for success, warning and error, which gives
        // six entries.
        items.addAll(
            listOf(
                color(id = AppR.color.toast_bg_success_stroke, name = "toast_bg_success_stroke"),
                color(id = AppR.color.toast_bg_success_body, name = "toast_bg_success_body"),
                color(id = AppR.color.toast_bg_warning_stroke, name = "toast_bg_warning_stroke"),
                color(id = AppR.color.toast_bg_warning_body, name = "toast_bg_warning_body"),
                color(id = AppR.color.toast_bg_error_stroke, name = "toast_bg_error_stroke"),
                color(id = AppR.color.toast_bg_error_body, name = "toast_bg_error_body"),
            )
        )

        // Date picker colors; this is the smallest batch, with three entries.
        items.addAll(
            listOf(
                color(id = AppR.color.bg_date_picker_header, name = "bg_date_picker_header"),
                color(id = AppR.color.bg_date_picker_clear_button_bg, name = "bg_date_picker_clear_button_bg"),
                color(id = AppR.color.bg_date_picker_highlighted, name = "bg_date_picker_highlighted")
            )
        )

        // Button text and button fill colors, including the disabled variants of the text colors.
        items.addAll(
            listOf(
                color(id = AppR.color.txt_on_primary_button, name = "txt_on_primary_button"),
                color(id = AppR.color.txt_on_primary_button_disabled, name = "txt_on_primary_button_disabled"),
                color(id = AppR.color.txt_on_secondary_button, name = "txt_on_secondary_button"),
                color(id = AppR.color.txt_on_secondary_button_disabled, name = "txt_on_secondary_button_disabled"),
                color(id = AppR.color.btn_action, name = "btn_action"),
                color(id = AppR.color.btn_secondary_disabled, name = "btn_secondary_disabled"),
                color(id = AppR.color.btn_allow_push_notification, name = "btn_allow_push_notification")
            )
        )

        // Card, widget and input field colors. The six input entries cover outline and fill for
        // the focused, enabled and disabled states.
        items.addAll(
            listOf(
                color(id = AppR.color.card_bg, name = "card_bg"),
                color(id = AppR.color.shimmer_box_items_bg, name = "shimmer_box_items_bg"),
                color(id = AppR.color.bg_widgets, name = "bg_widgets"),
                color(id = AppR.color.bg_cards_stroke_color, name = "bg_cards_stroke_color"),
                color(id = AppR.color.bg_form_item_error, name = "bg_form_item_error"),
                color(id = AppR.color.bg_image_default, name = "bg_image_default"),
                color(id = AppR.color.bg_virtual_credit_card, name = "bg_virtual_credit_card"),
                color(id = AppR.color.bg_timeline_add_button, name = "bg_timeline_add_button"),
                color(id = AppR.color.input_bg_outline_focused, name = "input_bg_outline_focused"),
                color(id = AppR.color.input_bg_outline_enabled, name = "input_bg_outline_enabled"),
                color(id = AppR.color.input_bg_outline_disabled, name = "input_bg_outline_disabled"),
                color(id = AppR.color.input_bg_focused, name = "input_bg_focused"),
                color(id = AppR.color.input_bg_enabled, name = "input_bg_enabled"),
                color(id = AppR.color.input_bg_disabled, name = "input_bg_disabled"),
            )
        )

        // Text colors make up the last batch, so they appear at the end of the list.
        items.addAll(
            listOf(
                color(id = AppR.color.text_primary, name = "text_primary"),
                color(id = AppR.color.text_secondary, name = "text_secondary"),
                color(id = AppR.color.text_tertiary, name = "text_tertiary"),
                color(id = AppR.color.text_section_header, name = "text_section_header"),
                color(id = AppR.color.text_hint, name = "text_hint"),
                color(id = AppR.color.text_notification_primary, name = "text_notification_primary"),
                color(id = AppR.color.text_action, name = "text_action"),
                color(id = AppR.color.text_disabled, name = "text_disabled"),
                color(id = AppR.color.text_critical, name = "text_critical"),
                color(id = AppR.color.text_toast, name = "text_toast"),
                color(id = AppR.color.text_on_button_status, name = "text_on_button_status"),
                color(id = AppR.color.text_on_allow_push_notification, name = "text_on_allow_push_notification"),
                color(id = AppR.color.text_reservation_date, name = "text_reservation_date"),
                color(id = AppR.color.text_reservation_today, name = "text_reservation_today"),
            )
        )

        // The full list is passed to the adapter in one call. Because it is rebuilt on every
        // onViewCreated, a recreated view shows the same 100 entries again.
        colorAdapter.applyDiff(items)
    }

    /**
     * The root is cast safely. If the view is null or is not a RecyclerView, nothing is cleared
     * and teardown still proceeds.
     */
    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        // The adapter is cleared before super so it happens while the view is still reachable
        // through the view property. After this, the view no longer holds the adapter that the
        // fragment keeps.
        super.onDestroyView()
    }

    private fun color(@ColorRes id: Int, name: String) = ColorItem(
        value = ColorItem.ColorEntry(name = name, colorRes = id),
    )

}
