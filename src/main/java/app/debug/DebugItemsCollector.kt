/*
 * Turns each debug UI state into a flat list of screen rows and forwards that list to the wrapped
 * collector. The rows always come in a fixed order: app info, then user tokens and IDs with
 * buttons that corrupt the tokens, then an optional property dropdown, the feature flag toggle and
 * its flags, remote configs, and finally a demo button. DebugItemsFlow creates one of these for
 * each collection, so every upstream state change produces a complete new list downstream.
 */
package app.debug

import com.torvino.littlehotelier.debug.item.CustomFeatureFlagItem
import com.torvino.littlehotelier.debug.item.DebugHeaderItem
import com.torvino.littlehotelier.view.item.KeyCheckBoxItem
import com.torvino.littlehotelier.view.item.TextButtonHighlightedItem
import com.torvino.littlehotelier.view.item.VerticalKeyValueItem
import com.torvino.littlehotelier.view.item.form.EditTextDropDownItem
import kotlinx.coroutines.flow.FlowCollector
import app.list.ItemModel

/**
 * Each upstream state leads to exactly one emit on the wrapped collector.
 */
class DebugItemsCollector(
    private val collector: FlowCollector<List<ItemModel>>,
    private val viewModel: DebugSettingsViewModel
) : FlowCollector<DebugState.DebugUiState> {

    override suspend fun emit(value: DebugState.DebugUiState) {
        // A new list on every emission keeps rows from one state out of the next, and insertion
        // order is display order.
        val list: MutableList<ItemModel> = mutableListOf()
        list.add(
            DebugHeaderItem(
                title = "App info"
            )
        )
        list.addAll(
            listOf(
                VerticalKeyValueItem(
                    data = VerticalKeyValueItem.Data(
                        key = "Version code",
                        value = value.versionCode.toString(),
                        isSelectable = false,
                    )
                ),
                VerticalKeyValueItem(
                    data = VerticalKeyValueItem.Data(
                        key = "Version name",
                        value = value.versionName,
                        isSelectable = false,
                    )
                ),
            )
        )
        list.add(
            DebugHeaderItem(
                title = "User info"
            )
        )
        // Null token and ID values become empty text instead of dropping the row, so these rows
        // are always present. Unlike the version rows, they are selectable.
        list.add(
            VerticalKeyValueItem(
                data = VerticalKeyValueItem.Data(
                    key = "Access token:",
                    value = value.accessToken.orEmpty(),
                    isSelectable = true,
                )
            )
        )
        // The id is what tells this button apart from the other highlighted buttons in the list.
        list.add(
            TextButtonHighlightedItem(
                data = TextButtonHighlightedItem.TextButtonHighlightedItemData(
                    text = "Corrupt access token",
                    id = "button_corrupt_access_token"
                )
            )
        )
        list.add(
            VerticalKeyValueItem(
                data = VerticalKeyValueItem.Data(
                    key = "Refresh token:",
                    value = value.refreshToken.orEmpty(),
                    isSelectable = true,
                )
            )
        )
        list.add(
            TextButtonHighlightedItem(
                data = TextButtonHighlightedItem.TextButtonHighlightedItemData(
                    text = "Corrupt refresh token",
                    id = "button_corrupt_refresh_token"
                )
            )
        )
        list.add(
            VerticalKeyValueItem(
                data = VerticalKeyValueItem.Data(
                    key = "User UUID:",
                    value = value.userUuid.orEmpty(),
                    isSelectable = true
                )
            )
        )
        list.add(
            VerticalKeyValueItem(
                data = VerticalKeyValueItem.Data(
                    key = "Device token:",
                    value = value.deviceToken.orEmpty(),
                    isSelectable = true,
                )
            )
        )
        list.add(
            VerticalKeyValueItem(
                data = VerticalKeyValueItem.Data(
                    key = "Install ID:",
                    value = value.installId.orEmpty(),
                    isSelectable = true,
                )
            )
        )


        // The dropdown is added only when both the property list and the current property are
        // non-null. For example, loaded properties with no active property yet give no dropdown
        // row.
        value.properties?.let { properties ->
            value.currentProperty?.let {
                // Title and text both show the current property's name, and the choices are every
                // loaded property's name in list order.
                val propertyDropDownItem = EditTextDropDownItem(
                    data = EditTextDropDownItem.Data(
                        title = it.name,
                        textValue = it.name,
                        values = properties.map { it.name }
                    )
                )
                list.add(propertyDropDownItem)
            }
        }

        list.add(CustomFeatureFlagItem("Override feature flags", value.editIsOverriden))
        // Example: with editIsOverriden false, the remote flags are shown read-only. Once it is
        // true, the edited flags are shown and each checkbox becomes editable.
        val featureFlags = if (value.editIsOverriden) value.editedFeatureFlags else value.remoteFeatureFlags
        // Each flag entry becomes one checkbox row, appended in the order of the chosen list.
        featureFlags.map { featureNameEntry ->
            KeyCheckBoxItem(
                key = featureNameEntry.featureName,
                isChecked = featureNameEntry.isEnabled,
                isEditable = value.editIsOverriden
            ).also {
                list.add(it)
            }
        }

        list.add(
            DebugHeaderItem(
                title = "Remote configs"
            )
        )

        // When configs is null, only the header appears. Otherwise each entry adds a read-only row
        // in the map's iteration order.
        value.configs?.let { remoteConfigs ->
            remoteConfigs.entries.map {
                VerticalKeyValueItem(
                    data = VerticalKeyValueItem.Data(
                        key = it.key,
                        value = it.value,
                        isSelectable = false,
                    )
                )
            }.also {
                list.addAll(it)
            }
        }

        list.add(
            TextButtonHighlightedItem(
                data = TextButtonHighlightedItem.TextButtonHighlightedItemData(
                    text = "DemoUI",
                    id = "button_demo_ui"
                )
            )
        )

        // This suspends until the downstream collector returns, so the next upstream state waits
        // until this list is handled.
        collector.emit(list)
    }
}
