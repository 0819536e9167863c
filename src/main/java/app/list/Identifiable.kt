package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row: its id for diffing, and how it builds and binds its view holder.
 */
interface Identifiable<VH : RecyclerView.ViewHolder> {
    fun getId(): Long

    fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): VH

    fun onBindViewHolder(viewHolder: VH, position: Int, onClickListenerProvider: () -> ClickListener?)
}
