/*
 * Builds a fixed demo list of dropdown form items from five private rate and room lists. The lists
 * are packed into one KitchenSinkItemBuilder.Data, held in a MutableLiveData and turned into a
 * Flow. RoomRatesFlow wraps that flow, and its collector passes each Data to
 * layoutManager.buildFormItems and emits the resulting item list. asLiveData then exposes the
 * result as items. The source value is never replaced, so each collection of it sees the same
 * single Data.
 */
package kitchensink.form

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes itself into RoomRatesFlow so that the mapping collector can reach layoutManager.
 */
class RoomRatesViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val layoutManager: KitchenSinkItemBuilder
) : CoroutineViewModel(coroutineContextProvider), ClickListener, CustomEditTextDropDownItem.ItemSelectionListener {

    /**
     * Entries without colorId or itemStyle keep the DropDownItemData defaults. Only the two custom
     * rates are coloured.
     */
    private val dropDownRatePlans = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Standard Rate"
        ),
        DropDownItemData(
            "Non-refundable Rate"
        ),
        DropDownItemData(
            "Weekend Rate"
        ),
        DropDownItemData(
            "Custom Rate 1",
            color = R.color.palette_primary_100
        ),
        DropDownItemData(
            "Custom Rate 2",
            color = R.color.palette_primary_100
        ),
    )

    /**
     * Each standard plan carries its price as an optionalLabel; the trailing Custom Rate has no
     * label and differs only by colour.
     */
    private val dropDownRatePlansWithBorder = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Standard Rate", optionalLabel = "USD 49.00/total"
        ),
        DropDownItemData(
            "Non-refundable Rate", optionalLabel = "USD 449.00/total"
        ),
        DropDownItemData(
            "Weekend Rate", optionalLabel = "USD 579.00/total"
        ),
        DropDownItemData(
            "Custom Rate",
            color = R.color.palette_primary_100
        )
    )

    /**
     * Each priced entry sets both a customLabel and an optionalLabel. The trailing Custom Rate sets
     * neither and is distinguished only by colour and style.
     */
    private val dropDownMixedData = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Standard Rate",
            customLabel = "Standard Rate (USD 490.00 total)",
            optionalLabel = "USD 49.00/total"
        ),
        DropDownItemData(
            "Non-refundable Rate",
            customLabel = "Non-refundable Rate (USD 449.00 total)",
            optionalLabel = "USD 449.00/total"
        ),
        DropDownItemData(
            "Weekend Rate",
            customLabel = "Weekend Rate (USD 579.00 total)",
            optionalLabel = "USD 579.00/total"
        ),
        DropDownItemData(
            "Custom Rate",
            color = R.color.palette_primary_100
        )
    )

    /**
     * Only Room 1 and Room 4 set header; the other five rooms leave it at its default.
     */
    private val dropDownMixedFull = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Room 1",
            header = "Room Type 1"
        ),
        DropDownItemData(
            "Room 2"
        ),
        DropDownItemData(
            "Room 3"
        ),
        DropDownItemData(
            "Room 4",
            header = "Room Type 2"
        ),
        DropDownItemData(
            "Room 5"
        ),
        DropDownItemData(
            "Room 6"
        ),
        DropDownItemData(
            "Room 7"
        ),
    )

    /**
     * Combines headers, labels and colours: Rooms 2 and 3 read Closed in red, while Rooms 5 and 6
     * set nothing beyond their name.
     */
    private val dropDownMixedAll = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Room 1",
            optionalLabel = "USD 490.00/total",
            header = "Room Type 1"
        ),
        DropDownItemData(
            "Room 2",
            optionalLabel = "Closed",
            color = R.color.palette_red_200
        ),
        DropDownItemData(
            "Room 3",
            optionalLabel = "Closed", color = R.color.palette_red_200
        ),
        DropDownItemData(
            "Room 4",
            optionalLabel = "USD 490.00/total",
            header = "Room Type 2"
        ),
        DropDownItemData(
            "Room 5"
        ),
        DropDownItemData(
            "Room 6"
        ),
        DropDownItemData(
            "Room 7",
            optionalLabel = "USD 519.00/total"
        ),
    )

    /**
     * Handler() throws when the constructing thread has no Looper, so building the view model
     * fails there.
     */
    init {
        // Needs a Looper on the constructing thread.
        Handler()
    }

    /**
     * Property initializers run in declaration order, so the five lists above must stay declared
     * before this line, or Data would receive null lists.
     */
    val items: LiveData<List<ItemModel>> = RoomRatesFlow(
        MutableLiveData(
            KitchenSinkItemBuilder.Data(
                roomRatesFlat = dropDownRatePlans,
                roomRatesWithOptionalLabels = dropDownRatePlansWithBorder,
                roomRatesWithCustomLabels = dropDownMixedData,
                roomsWithHeaders = dropDownMixedFull,
                roomsWithHeadersAndOptionalLabels = dropDownMixedAll
            )
        ).asFlow(), this
    ).asLiveData()

    override fun onItemSelected(
        item: CustomEditTextDropDownItem,
        data: DropDownItemData
    ) {

    }

    /**
     * Works like upstream.map { buildFormItems(it) }. The flow is cold, so each collect call
     * starts its own upstream collection.
     */
    class RoomRatesFlow(
        private val upstream: Flow<KitchenSinkItemBuilder.Data>,
        private val viewModel: RoomRatesViewModel
    ) : Flow<List<ItemModel>> {

        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {

            // A fresh collector is made for each collect call, so separate collections never share
            // downstream state.
            val transform = RoomRatesMappingCollector(collector, viewModel)

            // Suspends for as long as upstream runs; the LiveData-backed source does not complete
            // by itself, so this returns only when the collecting scope is cancelled.
            upstream.collect(transform)
        }

        class RoomRatesMappingCollector(
            private val collector: FlowCollector<List<ItemModel>>, private val viewModel: RoomRatesViewModel
        ) : FlowCollector<KitchenSinkItemBuilder.Data> {

            override suspend fun emit(value: KitchenSinkItemBuilder.Data) {
                // asLiveData collects on the main dispatcher by default, so buildFormItems runs on
                // the main thread once for each Data received.
                collector.emit(
                    viewModel.layoutManager.buildFormItems(value)
                )
            }
        }
    }

}
