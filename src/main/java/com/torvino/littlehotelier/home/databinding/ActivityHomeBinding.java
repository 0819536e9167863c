/*
 * Gives callers typed access to the views of the home screen's CoordinatorLayout, found once by id
 * so later code needs no lookups. inflate builds the screen from its layout and passes the root to
 * bind. bind searches the root's children for nineteen ids, in alphabetical order of their names,
 * and throws at the first one absent, so a layout edit that drops or renames any of them fails in
 * bind. One of them, notification_view, is not stored as a view but handed to its own nested
 * binding. All fields are assigned once in the private constructor and never change.
 */
package com.torvino.littlehotelier.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torvino.littlehotelier.home.R;

/**
 * View binding of activity_home: the home screen's navigation, drag notices and quick-create
 * sheet.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout; bind casts the root to this type only after every lookup
     * succeeds.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final Button btnAddNight;
    @NonNull
    public final Button btnClose;
    /**
     * The continue button is a LinearLayout, not a Button; its icon and label are the separate
     * ivBtnContinue and tvBtnContinue fields.
     */
    @NonNull
    public final LinearLayout btnContinue;
    @NonNull
    public final Button btnRemoveNight;
    @NonNull
    public final LinearLayout containerNightsWarning;
    @NonNull
    public final ImageView ivBtnContinue;
    @NonNull
    public final BottomNavigationView navView;
    /**
     * Not a view but a nested binding, built by passing the view found under notification_view to
     * that binding's bind.
     */
    @NonNull
    public final LayoutDragNotificationBinding notificationView;
    /**
     * A plain TextView, looked up separately from the nested notification binding.
     */
    @NonNull
    public final TextView notificationViewPastDates;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvBottomSheetTitle;
    @NonNull
    public final TextView tvBtnContinue;
    @NonNull
    public final TextView txtNights;
    @NonNull
    public final TextView txtNightsCount;
    @NonNull
    public final TextView txtNightsWarning;
    @NonNull
    public final TextView txtRoom;
    @NonNull
    public final TextView txtSelectedEndDate;
    @NonNull
    public final TextView txtSelectedStartDate;

    /**
     * Takes the views in the same order bind finds them. Since it is private, inflate or bind is
     * the only way to get an instance.
     */
    private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout bottomSheet,
            @NonNull Button btnAddNight,
            @NonNull Button btnClose,
            @NonNull LinearLayout btnContinue,
            @NonNull Button btnRemoveNight,
            @NonNull LinearLayout containerNightsWarning,
            @NonNull ImageView ivBtnContinue,
            @NonNull BottomNavigationView navView,
            @NonNull LayoutDragNotificationBinding notificationView,
            @NonNull TextView notificationViewPastDates,
            @NonNull TabLayout tabLayout,
            @NonNull TextView tvBottomSheetTitle,
            @NonNull TextView tvBtnContinue,
            @NonNull TextView txtNights,
            @NonNull TextView txtNightsCount,
            @NonNull TextView txtNightsWarning,
            @NonNull TextView txtRoom,
            @NonNull TextView txtSelectedEndDate,
            @NonNull TextView txtSelectedStartDate) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.btnAddNight = btnAddNight;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.btnRemoveNight = btnRemoveNight;
        this.containerNightsWarning = containerNightsWarning;
        this.ivBtnContinue = ivBtnContinue;
        this.navView = navView;
        this.notificationView = notificationView;
        this.notificationViewPastDates = notificationViewPastDates;
        this.tabLayout = tabLayout;
        this.tvBottomSheetTitle = tvBottomSheetTitle;
        this.tvBtnContinue = tvBtnContinue;
        this.txtNights = txtNights;
        this.txtNightsCount = txtNightsCount;
        this.txtNightsWarning = txtNightsWarning;
        this.txtRoom = txtRoom;
        this.txtSelectedEndDate = txtSelectedEndDate;
        this.txtSelectedStartDate = txtSelectedStartDate;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the screen with no parent, leaving the root unattached and its XML layout
        // parameters unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so addView is called at most once; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so when a lookup returns null the break leaves
        // the block with id naming that view, and the message below reports it. Only the first
        // absent view is reported, even when later ones are also absent.
        missingId:
        {
            id = R.id.bottom_sheet;
            // The lookup goes through the root's descendants, not the root itself, so an id
            // carried only by the CoordinatorLayout does not satisfy it.
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.btn_add_night;
            Button btnAddNight = ViewBindings.findChildViewById(rootView, id);
            if (btnAddNight == null) {
                break missingId;
            }
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btn_continue;
            LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.btn_remove_night;
            Button btnRemoveNight = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveNight == null) {
                break missingId;
            }
            id = R.id.container_nights_warning;
            LinearLayout containerNightsWarning = ViewBindings.findChildViewById(rootView, id);
            if (containerNightsWarning == null) {
                break missingId;
            }
            id = R.id.iv_btn_continue;
            ImageView ivBtnContinue = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnContinue == null) {
                break missingId;
            }
            id = R.id.nav_view;
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            id = R.id.notification_view;
            // Looked up as a plain View, since the nested binding below wraps it.
            View notificationViewView = ViewBindings.findChildViewById(rootView, id);
            if (notificationViewView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception it raises surfaces before the
            // ids below are checked; at this point id still names notification_view.
            LayoutDragNotificationBinding notificationView = LayoutDragNotificationBinding.bind(notificationViewView);
            id = R.id.notification_view_past_dates;
            TextView notificationViewPastDates = ViewBindings.findChildViewById(rootView, id);
            if (notificationViewPastDates == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_bottom_sheet_title;
            TextView tvBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomSheetTitle == null) {
                break missingId;
            }
            id = R.id.tv_btn_continue;
            TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnContinue == null) {
                break missingId;
            }
            id = R.id.txt_nights;
            TextView txtNights = ViewBindings.findChildViewById(rootView, id);
            if (txtNights == null) {
                break missingId;
            }
            id = R.id.txt_nights_count;
            TextView txtNightsCount = ViewBindings.findChildViewById(rootView, id);
            if (txtNightsCount == null) {
                break missingId;
            }
            id = R.id.txt_nights_warning;
            TextView txtNightsWarning = ViewBindings.findChildViewById(rootView, id);
            if (txtNightsWarning == null) {
                break missingId;
            }
            id = R.id.txt_room;
            TextView txtRoom = ViewBindings.findChildViewById(rootView, id);
            if (txtRoom == null) {
                break missingId;
            }
            id = R.id.txt_selected_end_date;
            TextView txtSelectedEndDate = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectedEndDate == null) {
                break missingId;
            }
            id = R.id.txt_selected_start_date;
            TextView txtSelectedStartDate = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectedStartDate == null) {
                break missingId;
            }
            // The root must be a CoordinatorLayout or this cast throws ClassCastException, even
            // when every child was found.
            return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomSheet, btnAddNight, btnClose, btnContinue, btnRemoveNight, containerNightsWarning, ivBtnContinue, navView, notificationView, notificationViewPastDates, tabLayout, tvBottomSheetTitle, tvBtnContinue, txtNights, txtNightsCount, txtNightsWarning, txtRoom, txtSelectedEndDate, txtSelectedStartDate);
        }
        // getResourceName gives the id in package:type/name form, and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
