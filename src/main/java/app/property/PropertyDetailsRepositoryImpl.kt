/*
 * Keeps track of which property is selected and supplies its details by joining a stored selected
 * id with the cached property list, and reading full details from a local DAO.
 * observeSelectedPropertyUuid resolves the selection, getSelectedPropertyUuidState reduces it to
 * an id, and observeSelectedProperty switches to that id's stored details. fetchPropertyDetails
 * fills the DAO from PropertyService, so the details flows only carry data once a fetch for that
 * id has succeeded. The list side goes through a PropertiesFetcher that serves observeProperties
 * and is refreshed by fetchPropertyList.
 */
package app.property

import app.draft2.ExtraCategory
import app.filter.HoldReason
import app.property2.DisabledReason
import app.property2.PropertyDetails
import app.result.Result2
import app.service.PropertyService
import app.support.ExtraNameComparator
import app.util.date.DateFormat2.YYYY_MM_DD
import app.util.date.parseOrNull
import cache.CacheRepository
import cache.Result2 as Result
import cache.dataOrNull
import cache.getFlowForCache
import com.torvino.repository.property.model.AddressInfo
import com.torvino.repository.property.model.CurrencyInfo
import com.torvino.repository.property.model.Extra
import com.torvino.repository.property.model.Permission
import com.torvino.repository.property.model.Properties
import com.torvino.repository.property.model.Property
import com.torvino.repository.property.model.PropertyRoom
import com.torvino.repository.property.model.PropertyRoomPhoto
import com.torvino.repository.property.model.PropertyRoomRate
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.repository.property.model.Timezone
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull

/**
 * cacheRepository only feeds the fetcher, while storageRepository is kept both for the fetcher and
 * for the selected-id key read and written below.
 */
class PropertyDetailsRepositoryImpl(
    cacheRepository: CacheRepository,
    private val storageRepository: CacheRepository,
    private val propertyDetailsDao: PropertyDetailsDao,
    val propertyService: PropertyService,
) : PropertyRepository {

    /**
     * The fetcher is built while this repository is still being constructed and is handed both
     * this instance and the storage repository.
     */
    private val propertyCache = PropertiesFetcher(cacheRepository, this, storageRepository)

    /**
     * combine emits again whenever either the stored id or the property list changes, but only
     * after the list has produced data, because mapNotNull drops results without data. For
     * example, stored "b" with list [a, b] gives b, stored "z" gives a, and an empty list gives
     * Pending.
     */
    override fun observeSelectedPropertyUuid(): Flow<Result<Property>> =
        storageRepository.observe(String::class.java, SELECTED_PROPERTY_UUID).combine(
            flow = observeProperties().mapNotNull { it.dataOrNull() },
            transform = { selectedUuidResult, properties ->
                // Falls back to the first property when the stored id is missing or unknown
                val selectedUuid = selectedUuidResult.dataOrNull()
                val property = properties.list.find { it.id == selectedUuid }
                    ?: properties.list.firstOrNull()
                property?.let { Result.Result(it) } ?: Result.Pending()
            }
        )

    /**
     * Pending results are skipped, so this emits the resolved id, which may be the fallback first
     * property rather than the stored value.
     */
    override fun getSelectedPropertyUuidState(): Flow<String> =
        observeSelectedPropertyUuid()
            .mapNotNull { it.dataOrNull()?.id }

    /**
     * flatMapLatest drops the previous property's DAO flow whenever a different id is emitted, so
     * only the current selection is observed.
     */
    override fun observeSelectedProperty() =
        getSelectedPropertyUuidState().flatMapLatest { observeProperty(it) }

    /**
     * Reads the locally stored details for this spid, which are written only by a successful
     * fetchPropertyDetails.
     */
    override fun observeProperty(propertyId: String) =
        propertyDetailsDao.observeBySpid(propertyId)

    override fun observeProperties(): Flow<Result<Properties>> =
        getFlowForCache(propertyCache)

    /**
     * A null result from the DAO becomes an empty list, and each stored row keeps only its spid
     * and name.
     */
    override fun getCachedProperties(): List<Property> =
        propertyDetailsDao.getAll()?.map { Property(it.spid, it.name) }.orEmpty()

    /**
     * Refreshes the same fetcher that observeProperties is built on.
     */
    override suspend fun fetchPropertyList() = propertyCache.refresh()

    /**
     * first() suspends until a selection resolves, which needs a property list with at least one
     * entry.
     */
    override suspend fun fetchSelectedProperty() =
        fetchPropertyDetails(getSelectedPropertyUuidState().first())

    /**
     * Writes under the same key that observeSelectedPropertyUuid observes, so the new id takes
     * part in the next resolution if it matches a listed property.
     */
    override suspend fun saveSelectedPropertyId(spid: String) {
        storageRepository.put(spid, SELECTED_PROPERTY_UUID)
    }

    /**
     * A service failure is returned unchanged. On success the response is flattened into
     * PropertyDetails, with null flags set to false and a null extras list turned into an empty
     * list.
     */
    suspend fun fetchPropertyDetails(spid: String): Result2<PropertyDetails> =
        when (val response = propertyService.getProperty(spid)) {
            is Result2.Success -> Result2.Success(
                with(response.value) {
                    // Inside this with block, bare names refer to the response, so name here is
                    // the property's own name.
                    PropertyDetails(
                        spid = spid,
                        name = name,
                        roomTypes = roomTypes.map { type ->
                            with(type.fragments.roomType) {
                                // Here uuid and name belong to the room type, so every room
                                // records its parent type's uuid and name. Null photos and rates
                                // are filtered out before mapping.
                                PropertyRoomType(
                                    uuid = uuid,
                                    name = name,
                                    category = category,
                                    rooms = rooms.map { room ->
                                        PropertyRoom(
                                            uuid = room.uuid,
                                            number = room.number,
                                            roomTypeUuid = uuid,
                                            roomTypeName = name
                                        )
                                    },
                                    roomPhotos = roomPhotos.filterNotNull().map { photo ->
                                        PropertyRoomPhoto(
                                            uuid = photo.uuid,
                                            url = photo.url,
                                            thumbnail = photo.thumbnail,
                                        )
                                    },
                                    roomRates = roomRates.filterNotNull().map { rate ->
                                        PropertyRoomRate(
                                            uuid = rate.uuid,
                                            name = rate.name,
                                            description = rate.description
                                        )
                                    },
                                    defaultMaximumAdults = defaultMaximumAdults,
                                    defaultMaximumChildren = defaultMaximumChildren,
                                    defaultMaximumInfants = defaultMaximumInfants,
                                    defaultMaximumOccupants = defaultMaximumOccupants,
                                )
                            }

                        },
                        weekendStartsOn = weekendStartsOn,
                        addressInfo = addressInfo?.let { combinedAddressInfo ->
                            AddressInfo(
                                timezone = combinedAddressInfo.timezone?.let { combinedTimezone ->
                                    Timezone(
                                        city = combinedTimezone.city,
                                        info = combinedTimezone.info,
                                        offset = combinedTimezone.offset,
                                    )
                                },
                                isoCountryCode = combinedAddressInfo.isoCountryCode,
                                address = combinedAddressInfo.address,
                                address2 = combinedAddressInfo.address2,
                                country = combinedAddressInfo.country,
                                postcode = combinedAddressInfo.postcode,
                                state = combinedAddressInfo.state,
                                suburb = combinedAddressInfo.suburb,
                            )
                        },
                        currencyInfo = currencyInfo?.let { combinedCurrencyInfo ->
                            CurrencyInfo(
                                name = combinedCurrencyInfo.name,
                                symbol = combinedCurrencyInfo.symbol,
                                unit = combinedCurrencyInfo.unit,
                                delimiter = combinedCurrencyInfo.delimiter,
                            )
                        },
                        hasPaymentFeature = canProcessPayments ?: false,
                        acceptedCardTypes = acceptedCardTypes.map { it.toString() },
                        extras = extras?.map { combinedExtra ->
                            Extra(
                                extraId = combinedExtra.id,
                                name = combinedExtra.name.orEmpty(),
                                description = combinedExtra.description,
                                category = try {
                                    // valueOf throws IllegalArgumentException for any text that is
                                    // not a constant name, so null and unrecognised categories
                                    // both end up as PER_BOOKING. Missing prices become zero
                                    // through BigDecimal.valueOf(0.0), and a price of 12.5 becomes
                                    // 12.5 through its decimal string form. The mapped extras are
                                    // then sorted with ExtraNameComparator.
                                    ExtraCategory.valueOf(combinedExtra.category ?: "")
                                } catch (e: IllegalArgumentException) {
                                    // The catch only covers IllegalArgumentException, and
                                    // PER_BOOKING is used for every category that cannot be
                                    // matched.
                                    ExtraCategory.PER_BOOKING
                                },
                                adultPrice = BigDecimal.valueOf(combinedExtra.adultPrice ?: 0.0),
                                childPrice = BigDecimal.valueOf(combinedExtra.childPrice ?: 0.0),
                                allowMultiple = combinedExtra.allowMultiple ?: false,
                                taxExempted = combinedExtra.taxExempted ?: false,
                                mandatory = combinedExtra.mandatory ?: false,
                                applicableFrom = combinedExtra.applicableFrom?.let { it.parseOrNull(YYYY_MM_DD) },
                                applicableTo = combinedExtra.applicableTo?.let { it.parseOrNull(YYYY_MM_DD) },
                            )
                        }?.sortedWith(ExtraNameComparator()) ?: emptyList(),
                        permission = permissions?.let { combinedPermission ->
                            Permission(
                                enableCalendar = combinedPermission.enableCalendar ?: false,
                                enableReservations = combinedPermission.enableReservations ?: false,
                                propertyEnabled = combinedPermission.propertyEnabled ?: false,
                                disabledReason = when (combinedPermission.disabledReason) {
                                    // Each known HoldReason maps to the DisabledReason of the same
                                    // name. Any other value, including null, becomes
                                    // CUSTOMER_HOLD, even when propertyEnabled is true. A null
                                    // permissions block leaves permission null instead.
                                    HoldReason.CUSTOMER_HOLD -> DisabledReason.CUSTOMER_HOLD
                                    HoldReason.DROPPED_OFF -> DisabledReason.DROPPED_OFF
                                    HoldReason.NON_PAYMENT -> DisabledReason.NON_PAYMENT
                                    else -> DisabledReason.CUSTOMER_HOLD
                                }
                            )
                        }
                    )
                }
            )
            is Result2.Failure -> response
        }.also { propertyDetailsResponse ->
            if (propertyDetailsResponse is Result2.Success) {
                // Only successes are stored. After a failure the earlier stored row for this spid
                // is not touched here.
                propertyDetailsDao.insert(propertyDetailsResponse.value)
            }
        }

    companion object {
        /**
         * The one storage key shared by saveSelectedPropertyId and observeSelectedPropertyUuid.
         */
        private const val SELECTED_PROPERTY_UUID = "selected_property_uuid"
    }
}
