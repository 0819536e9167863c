/*
 * Shows the room type picker full screen. It fills the title and subtitle from the view model's
 * date range and passes each room type selection to the hosting activity through
 * RoomTypePickedListener. The listener is taken from the context in onAttach and cleared in
 * onDetach, so selections only reach a host that is attached and implements the interface.
 */
package com.torvino.reservation.roomspicker

import android.content.Context
import android.os.Bundle
import android.view.View
import com.torvino.repository.property.model.PropertyRoomType
import app.util.date.DateFormat2 as DateFormat
import app.util.date.format
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import app.reservation.roompicker.PickerClickListener
import app.reservation.roompicker.RoomTypePickerContentFragment

internal open class FullScreenRoomTypePickerFragment: RoomTypePickerContentFragment() {


    internal var listener: RoomTypePickedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, listener stays null and selections are
            // dropped without notice.
            listener = context as RoomTypePickedListener
        } catch (e: ClassCastException) {
            // Do nothing
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            ivIcon.setOnClickListener(PickerClickListener(this@FullScreenRoomTypePickerFragment))
            root.setViewVisible(true)
            separator.setViewVisible(true)
        }
        viewModel.dateRange.observe(viewLifecycleOwner) { dateRange ->
            val start = dateRange.first
            val end = dateRange.second
            // The subtitle shows the start of the range and the title shows the end, both in
            // MMM_DD_YYYY format.
            binding.tvSubtitle.text = start.format(DateFormat.MMM_DD_YYYY)
            binding.tvTitle.text = end.format(DateFormat.MMM_DD_YYYY)
        }
        viewModel.roomTypeSelectedEvents.observeEvent(viewLifecycleOwner) {
            listener?.onRoomTypeSelected(it)
        }

    }

    interface RoomTypePickedListener {

        fun onRoomTypeSelected(roomType: PropertyRoomType)

        fun onPickerCancelled()

    }

}
