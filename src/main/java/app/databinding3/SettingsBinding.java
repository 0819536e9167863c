/*
 * Exposes nine views of a screen section, among them a switch, a list, an icon and title and
 * subtitle text, together with the RoomPickerViewModel shown there. bind reuses a SettingsBinding
 * already stored on the view. Otherwise it wraps the view in a new AvailableRoomsBinding, which
 * supplies the views to this constructor. The base class is set up with one local field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.reservation.roompicker.RoomPickerViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public RoomPickerViewModel settings;

    public final ImageView ivIcon;

    public final View divider;

    public final LinearLayout container;

    public final RecyclerView rvList;

    public final SwitchMaterial switchMaterial;

    public final ConstraintLayout root;

    public final View separator;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public SettingsBinding(Object systemServiceManager, View anchorView, ImageView ivIcon, View divider, LinearLayout container, RecyclerView rvList, SwitchMaterial switchMaterial, ConstraintLayout root, View separator, TextView tvTitle, TextView tvSubtitle) {
        super(systemServiceManager, anchorView, 1);
        this.ivIcon = ivIcon;
        this.divider = divider;
        this.container = container;
        this.rvList = rvList;
        this.switchMaterial = switchMaterial;
        this.root = root;
        this.separator = separator;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;

    }

    public abstract void updateSettings(RoomPickerViewModel settings);

    /**
     * A binding found through DataBindingUtil.getBinding is returned only if it is a
     * SettingsBinding. Any other kind is ignored, and a new binding is created over the same view.
     */
    public static SettingsBinding bind(View view) {
        ViewDataBinding existing = DataBindingUtil.getBinding(view);
        if (existing instanceof SettingsBinding) {
            return (SettingsBinding) existing;
        }
        return new AvailableRoomsBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
