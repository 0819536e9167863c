/*
 * A RecyclerView adapter whose rows are ItemModel objects; each model inflates and binds its own
 * view holder, and its itemType serves as the view type. setItems replaces everything with one
 * full refresh. applyDiff instead walks from the current list to a new one by id, first removing
 * vanished ids, then inserting, updating or moving each new item in order. It reports every step
 * through the single-item notify calls. It returns the positions it inserted at.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    var onItemClickListener: ClickListener? = null
    /**
     * This refers to the same object as ItemListOps; applyDiff calls checkUniqueIds by name and
     * moveItem through this field.
     */
    private val smoother = ItemListOps
    var items: List<ItemModel> = mutableListOf()
        private set
    /**
     * The listener is read each time a row invokes the provider, so a listener assigned after
     * binding still reaches existing rows.
     */
    private val clickListenerProvider: () -> ClickListener? = { onItemClickListener }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // A view type only maps back to a model if some item of that type is in the list when the
        // holder is created; otherwise this throws.
        val item = items.firstOrNull { it.itemType == viewType }
            ?: throw IllegalArgumentException("$viewType not handled")
        val layoutInflater = LayoutInflater.from(parent.context)
        return item.onCreateViewHolder(layoutInflater, parent)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items[position].onBindViewHolder(holder, position, clickListenerProvider)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled?.invoke()
    }

    fun setItems(newItems: List<ItemModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun replaceItem(position: Int, newList: ArrayList<ItemModel>) {
        // Only same-size lists are accepted, because a single notifyItemChanged cannot describe a
        // change in length.
        require(items.size == newList.size) { "Size can not be different" }
        items = newList
        notifyItemChanged(position)
    }

    fun insertItem(position: Int, newList: ArrayList<ItemModel>) {
        items = newList
        notifyItemInserted(position)
    }

    fun removeItem(position: Int, newList: ArrayList<ItemModel>) {
        items = newList
        notifyItemRemoved(position)
    }

    /**
     * insertItem, removeItem and replaceItem assign current itself to items, so during the diff
     * the adapter and current share one list and each mutation is notified before the next.
     * Example: current [A,B,C] and new [C,A]: B is removed at 1, leaving [A,C]; C is found at 1
     * and moved to 0; A then already sits at index 1.
     */
    fun applyDiff(newItems: List<ItemModel>): ArrayList<Int> {
        val current = ArrayList<ItemModel>(items.size).apply { addAll(items) }
        val insertedItemPositions = ArrayList<Int>()

        var index = -1
        ItemListOps.checkUniqueIds("Current items", current)
        ItemListOps.checkUniqueIds("New items", newItems)

        // remove current items that are not on new items
        do {
            // The search is repeated after each removal because indices shift. Each
            // notifyItemRemoved therefore uses the position the item has at that moment.
            index = current.indexOfFirst { current -> newItems.none { current.id == it.id } }
            if (index != -1) {
                current.removeAt(index)
                removeItem(index, current)
            }
        } while (index != -1)

        // insert new items on current items
        newItems.forEachIndexed { newItemIndex, newItem ->
            var currentItemIndex = -1
            var isChanged = false
            var isInsertion = false
            // Same id at the same index means only the content can differ; inequality here goes
            // through ItemModel.equals, not the id.
            if (current.size > newItemIndex && current[newItemIndex].id == newItem.id) {
                // An item on same position, check for changes only
                isChanged = current[newItemIndex] != newItem
            } else {
                // An item somewhere in current list
                currentItemIndex = current.indexOfFirst { it.id == newItem.id }
                if (currentItemIndex != -1) {
                    // And check for changes
                    isChanged = current[currentItemIndex] != newItem
                } else {
                    // A new insertion at `newItemIndex`
                    isInsertion = true
                }
            }
            // currentItemIndex is set only on the search path, so a found id at another position
            // counts as a move even when unchanged.
            val isMove = currentItemIndex != -1

            if (isInsertion) {
                current.add(newItemIndex, newItem)
                insertItem(newItemIndex, current)
                // The recorded value is the index at insertion time, which equals its final
                // position in newItems.
                insertedItemPositions.add(newItemIndex)
            } else if (isChanged && isMove) {
                // An update of an item at another position: replace it there, then move it
                current.removeAt(currentItemIndex)
                current.add(currentItemIndex, newItem)
                replaceItem(currentItemIndex, current)
                smoother.moveItem(currentItemIndex, newItemIndex, current)
                // Reassigning items makes the adapter read the list as it stands after moveItem
                // before notifyItemMoved runs.
                items = current
                notifyItemMoved(currentItemIndex, newItemIndex)
            } else if (isMove) {
                smoother.moveItem(currentItemIndex, newItemIndex, current)
                items = current
                notifyItemMoved(currentItemIndex, newItemIndex)
            } else if (isChanged) {
                // An update on a given index
                current.removeAt(newItemIndex)
                current.add(newItemIndex, newItem)
                replaceItem(newItemIndex, current)
            }
        }

        return insertedItemPositions
    }
}
