package app.databinding2;

import androidx.recyclerview.widget.RecyclerView;

import bindings.LayoutBinding;

/**
 * Holds two lists; neither reference is checked for null.
 */
public final class ListBinding implements LayoutBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public ListBinding(RecyclerView primaryList, RecyclerView secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

}
