package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/**
 * A list row: its id for diffing, and how it builds and binds its view holder.
 */
public interface Identifiable<VH extends RecyclerView.ViewHolder> {
    long getId();

    VH onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent);

    void onBindViewHolder(VH viewHolder, int position, Function0<? extends ClickListener> onClickListenerProvider);
}
