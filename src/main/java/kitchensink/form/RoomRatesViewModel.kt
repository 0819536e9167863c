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

class RoomRatesViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val layoutManager: KitchenSinkItemBuilder
) : CoroutineViewModel(coroutineContextProvider), ClickListener, CustomEditTextDropDownItem.ItemSelectionListener {

    /**
     * Entries without colorId or itemStyle keep the DropDownItemData defaults. Only the two custom
     * rates are coloured, and only the first of them is bold.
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
            colorId = R.color.palette_primary_100,
            itemStyle = DropDownItemStyle.TITLE_BOLD_TEXT
        ),
        DropDownItemData(
            "Custom Rate 2",
            colorId = R.color.palette_primary_100
        ),
    )

    private val dropDownRatePlansWithBorder = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Standard Rate", rateAmount = "USD 49.00/total"
        ),
        DropDownItemData(
            "Non-refundable Rate", rateAmount = "USD 449.00/total"
        ),
        DropDownItemData(
            "Weekend Rate", rateAmount = "USD 579.00/total"
        ),
        DropDownItemData(
            "Custom Rate",
            colorId = R.color.palette_primary_100,
            itemStyle = DropDownItemStyle.TITLE_BOLD_TEXT
        )
    )

    /**
     * Each priced entry sets both a dropDownTitle and a rateAmount. The trailing Custom Rate sets
     * neither and is distinguished only by colour and style.
     */
    private val dropDownMixedData = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Standard Rate",
            dropDownTitle = "Standard Rate (USD 490.00 total)",
            rateAmount = "USD 49.00/total"
        ),
        DropDownItemData(
            "Non-refundable Rate",
            dropDownTitle = "Non-refundable Rate (USD 449.00 total)",
            rateAmount = "USD 449.00/total"
        ),
        DropDownItemData(
            "Weekend Rate",
            dropDownTitle = "Weekend Rate (USD 579.00 total)",
            rateAmount = "USD 579.00/total"
        ),
        DropDownItemData(
            "Custom Rate",
            colorId = R.color.palette_primary_100,
            itemStyle = DropDownItemStyle.TITLE_BOLD_TEXT
        )
    )

    /**
     * Only Room 1 and Room 4 set theRate; the other five rooms leave it at its default.
     */
    private val dropDownMixedFull = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Room 1",
            theRate = "Room Type 1"
        ),
        DropDownItemData(
            "Room 2"
        ),
        DropDownItemData(
            "Room 3"
        ),
        DropDownItemData(
            "Room 4",
            theRate = "Room Type 2"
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
     * Every Closed amount is paired with the red colour. Room 5 and Room 6 set nothing beyond
     * their title.
     */
    private val dropDownMixedAll = arrayListOf<DropDownItemData>(
        DropDownItemData(
            "Room 1",
            rateAmount = "USD 490.00/total",
            theRate = "Room Type 1"
        ),
        DropDownItemData(
            "Room 2",
            rateAmount = "Closed",
            colorId = R.color.palette_red_200
        ),
        DropDownItemData(
            "Room 3",
            rateAmount = "Closed", colorId = R.color.palette_red_200
        ),
        DropDownItemData(
            "Room 4",
            rateAmount = "USD 490.00/total",
            theRate = "Room Type 2"
        ),
        DropDownItemData(
            "Room 5"
        ),
        DropDownItemData(
            "Room 6"
        ),
        DropDownItemData(
            "Room 7",
            rateAmount = "USD 519.00/total"
        ),
    )

    init {
        // Needs a Looper on the constructing thread.
        Handler()
    }

    /**
     * This must stay below the sample lists because initializers run in declaration order. The
     * MutableLiveData gets one state and no reference to it is kept, so that state is never
     * replaced.
     */
    val items: LiveData<List<ItemModel>> = RoomRatesFlow(
        MutableLiveData(
            KitchenSinkItemBuilder.ScreenState(
                dropDownRatePlans,
                dropDownRatePlansWithBorder,
                dropDownMixedData,
                dropDownMixedFull,
                dropDownMixedAll
            )
        ).asFlow(), this
    ).asLiveData()

    override fun onItemSelected(
        item: CustomEditTextDropDownItem,
        data: DropDownItemData
    ) {

    }

    class RoomRatesFlow(
        private val upstream: Flow<KitchenSinkItemBuilder.ScreenState>,
        private val viewModel: RoomRatesViewModel
    ) : Flow<List<ItemModel>> {

        /**
         * Each collection wraps the downstream collector afresh, so every collector of items gets
         * its own mapping and rebuilds the form itself.
         */
        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {

            val transform = RoomRatesMappingCollector(collector, viewModel)

            upstream.collect(transform)
        }

        class RoomRatesMappingCollector(
            private val collector: FlowCollector<List<ItemModel>>, private val viewModel: RoomRatesViewModel
        ) : FlowCollector<KitchenSinkItemBuilder.ScreenState> {

            /**
             * One form list is built for each upstream state on the collecting coroutine. An
             * exception from buildFormItems ends that collection.
             */
            override suspend fun emit(value: KitchenSinkItemBuilder.ScreenState) {
                collector.emit(
                    viewModel.layoutManager.buildFormItems(value)
                )
            }
        }
    }

}
