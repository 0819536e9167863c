/*
 * Plain view binding for a screen with a tab layout. It keeps the ConstraintLayout that getRoot
 * returns and exposes the TabLayout, with no data binding or dirty flags involved.
 */
package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabHolder implements ViewBinding {
    private final ConstraintLayout rootView;


    public TabHolder(ConstraintLayout constraintLayout, RecyclerView recyclerView, TabLayout tabLayout, MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.tabLayout = tabLayout;
    }

    public final TabLayout tabLayout;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
