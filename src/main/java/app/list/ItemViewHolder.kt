/*
 * Holds an item view plus an optional callback that ItemAdapter runs on recycling.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var onRecycled: (() -> Unit)? = null
}
