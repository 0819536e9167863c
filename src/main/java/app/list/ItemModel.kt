/*
 * Base model for one adapter row: it supplies an id, a view type and a layout, and inflates a
 * plain ItemViewHolder. Identity and content are kept apart. getId returns itemId, by default a
 * random Long, and applyDiff matches rows by that id. equals compares only isEnabled, itemTag and
 * layoutId, so it decides whether a matched row changed.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import java.io.Serializable
import kotlin.random.Random

abstract class ItemModel(
    val itemId: Long = Random.nextLong(),
    val isEnabled: Boolean = true,
    @get:LayoutRes val layoutId: Int,
    val itemTag: String? = null
) : Serializable, Identifiable<ItemViewHolder> {

    /**
     * Subclasses that add fields must call super so the base content fields still count towards
     * change detection.
     */
    @CallSuper
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemModel) return false
        if (isEnabled != other.isEnabled) return false
        if (itemTag != other.itemTag) return false
        if (layoutId != other.layoutId) return false
        return true
    }

    override fun hashCode(): Int {
        // The values 1231 and 1237 are the ones Boolean.hashCode uses for true and false.
        var result = if (isEnabled) 1231 else 1237
        result = 31 * result + (itemTag?.hashCode() ?: 0)
        result = 31 * result + layoutId
        return result
    }

    /**
     * Every instance of one subclass shares this type, and two classes with the same simple name
     * would share it too.
     */
    open val itemType: Int
        get() = this::class.java.simpleName.hashCode()

    override fun getId(): Long = itemId

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ItemViewHolder {
        val itemView = layoutInflater.inflate(layoutId, parent, false)
        return ItemViewHolder(itemView)
    }

    /**
     * The default binds nothing; the row shows its layout as inflated.
     */
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
    }

    companion object {
        private const val SEED = 1298182172091L
    }
}
