/*
 * Shows a row of tabs built from TabSelectionData and reports the user's choice. Binding clears
 * old tabs and listeners, adds one tab per map entry in insertion order, selects the tab whose
 * index is stored under selectedTabKey, and only then attaches the selection listener, so setting
 * up the tabs fires no callback. A selection is mapped back to its key by comparing tab titles and
 * sent to a TabSelectionListener from the adapter's listener provider.
 */
package com.torvino.littlehotelier.view.item.form

import com.google.android.material.tabs.TabLayout
import com.torvino.littlehotelier.R
import databinding.TabLayoutBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * Equality and hashCode include the whole data, so a change in tabs or selected key makes the item
 * count as different.
 */
class TabSelectionItem(val data: TabSelectionData) : ItemModel(
    itemId = ("TabSelectionItem" + data.id).hashCode().toLong(),
    layoutId = R.layout.list_item_tab_selection
) {
    var listener: (() -> ClickListener?)? = null
    var getPositionDelegate: (() -> Int)? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabSelectionItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider
        getPositionDelegate = { viewHolder.adapterPosition }
        TabLayoutBinding.bind(viewHolder.itemView)
            .apply {
                // Old tabs and listeners are cleared first, so rebinding does not add them twice.
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.removeAllTabs()
                data.run {
                    // Tabs are added in map order and the stored Int is not used here, so it
                    // matches the tab position only if the map was built in that order.
                    tabSelections.values.map {
                        tabLayout.addTab(tabLayout.newTab().setText(it.second))
                    }
                    // The stored index picks the tab; a null or unknown selectedTabKey leaves
                    // TabLayout's default selection, the first tab added.
                    tabSelections[selectedTabKey]?.let { tabInfo ->
                        tabLayout.getTabAt(tabInfo.first)?.select()
                    }
                }
                tabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The key is found by title: with "a" to (0, "Buy") and "b" to (1,
                        // "Sell"), selecting "Sell" sends "b"; if two entries share a title the
                        // first in map order wins, and an unmatched title sends null.
                        tab?.text?.let { tabText ->
                            val key = data.tabSelections
                                .filterValues { it.second == tabText }
                                .keys.firstOrNull()
                            (listener?.invoke() as? TabSelectionListener)?.onTabSelected(
                                this@TabSelectionItem,
                                key
                            )
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
            }
    }

    class TabSelectionData(
        val id: String,
        // Map a tab key to the TabLayout's Tab index and tab title
        val tabSelections: LinkedHashMap<String, Pair<Int, String>>,
        val selectedTabKey: String?,
        val type: TabSelectionType,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabSelectionData) return false
            if (id != other.id) return false
            if (tabSelections != other.tabSelections) return false
            if (selectedTabKey != other.selectedTabKey) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + tabSelections.hashCode()
            result = 31 * result + (selectedTabKey?.hashCode() ?: 0)
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "TabSelectionData(id=$id, tabSelections=$tabSelections, selectedTabKey=$selectedTabKey, type=$type)"
        }
    }

    enum class TabSelectionType {
        BUYER_TYPE,
    }

    interface TabSelectionListener {
        fun onTabSelected(item: TabSelectionItem, tabKey: String?)
    }
}
