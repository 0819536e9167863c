/*
 * Holds typed references to the views of the drag notice layout, looked up once from a root view
 * that the caller has already inflated. bind looks up each required child by id in a fixed order
 * and stops at the first one that is absent. It then turns that id into its resource name for the
 * exception. The root itself also serves as the notification container.
 */
package com.torvino.littlehotelier.home.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.home.R;

/**
 * View binding of layout_drag_notification: the notice shown while a reservation is dragged on the
 * calendar.
 */
public final class LayoutDragNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout containerNotification;
    @NonNull
    public final TextView tvDragNotificationDateSelected;
    @NonNull
    public final TextView tvDragNotificationRoomSelected;

    private LayoutDragNotificationBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout containerNotification,
                                          @NonNull TextView tvDragNotificationDateSelected,
                                          @NonNull TextView tvDragNotificationRoomSelected) {
        this.rootView = rootView;
        this.containerNotification = containerNotification;
        this.tvDragNotificationDateSelected = tvDragNotificationDateSelected;
        this.tvDragNotificationRoomSelected = tvDragNotificationRoomSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDragNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps out of the labelled block while id still holds the id it was
        // looking for. For example, if the date text is found but the room text is not, id holds
        // R.id.tv_drag_notification_room_selected when the exception is built.
        missingId:
        {
            id = R.id.tv_drag_notification_date_selected;
            TextView dateSelected = ViewBindings.findChildViewById(rootView, id);
            if (dateSelected == null) {
                break missingId;
            }
            id = R.id.tv_drag_notification_room_selected;
            TextView roomSelected = ViewBindings.findChildViewById(rootView, id);
            if (roomSelected == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout. Any other root type throws
            // ClassCastException here instead of the missing-view error.
            LinearLayout root = (LinearLayout) rootView;
            return new LayoutDragNotificationBinding(root, root, dateSelected, roomSelected);
        }
        // Reached only after a lookup returned null, so id names the first view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
