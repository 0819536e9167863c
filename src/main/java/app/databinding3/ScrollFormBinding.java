/*
 * Exposes the root, scroll container, form list and toolbar of a reservation form screen, and
 * holds its ReservationFormViewModel. inflate creates the layout with no parent and passes it to
 * ScrollFormBindingImpl, which maps the views and fills the final fields. The model is set
 * afterwards through setViewModel.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torvino.littlehotelier.reservation.R;

import app.reservation.create.ReservationFormViewModel;

public abstract class ScrollFormBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final ConstraintLayout root;

    public final NestedScrollView scrollView;

    public final RecyclerView rvForm;

    public final MaterialToolbar toolbar;

    /**
     * Null until setViewModel is called. Being protected, it can be written only by subclasses and
     * by code in this package.
     */
    protected ReservationFormViewModel mViewModel;

    public ScrollFormBinding(Object systemServiceManager, View anchorView, ConstraintLayout root, NestedScrollView scrollView, RecyclerView rvForm, MaterialToolbar toolbar) {
        // Passes a local-field count of 1; ScrollFormBindingImpl.onFieldChange() handles only field id 0.
        super(systemServiceManager, anchorView, 1);
        this.root = root;
        this.scrollView = scrollView;
        this.rvForm = rvForm;
        this.toolbar = toolbar;
    }

    public abstract void updateViews();

    public abstract void setViewModel(ReservationFormViewModel viewModel);

    /**
     * Creates a new, unattached tree on each call; the caller adds getRoot() to its container.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return new ScrollFormBindingImpl(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.activity_create_reservation, null, false));
    }
}
