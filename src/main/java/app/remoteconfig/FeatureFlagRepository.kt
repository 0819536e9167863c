package app.remoteconfig

import cache.CacheRepository
import featureflags.ReservationSection
import featureflags.ReservationSection.BETA_UPSELL
import featureflags.ReservationSection.EXTRAS
import featureflags.ReservationSection.PAYMENTS_HISTORY
import featureflags.ReservationSection.RATINGS
import kotlinx.coroutines.runBlocking
import network.NetworkTrackerProvider

class FeatureFlagRepository constructor(
    private val repository: CacheRepository,
    networkTrackerProvider: NetworkTrackerProvider
) : RemoteConfigFeatureFlags(networkTrackerProvider), SessionStore {
    /**
     * A missing "override_flags" entry counts as true, so local flags apply until false is stored.
     */
    override suspend fun hasPending() =
        repository.get(
            Boolean::class.java,
            "override_flags"
        ) ?: true

    /**
     * runBlocking holds the calling thread until the cache read finishes, on every flag read.
     */
    override fun getBoolean(featureFlag: ReservationSection) =
        when (runBlocking { hasPending() }) {
            true -> isEnabledCached(featureFlag)
            false -> super.getBoolean(featureFlag)
        }

    override fun getPending() =
        ReservationSection
            .values()
            .map { Feature(it.remoteKey, isEnabledCached(it)) }
            .sortedWith(EntryKeyComparator())

    // Without a stored value, all flags are saved as enabled and the flag counts as enabled
    fun isEnabledCached(section: ReservationSection): Boolean {
        val localFlags = runBlocking {
            repository.get(
                LocalFeatureFlags::class.java,
                "flags"
            )
        }
        // If a key appears more than once, the first entry in the list decides.
        if (localFlags != null &&
            localFlags.flags.firstNotNullOfOrNull { featureFlagState ->
                featureFlagState.takeIf { it.featureName == section.remoteKey }
            } != null
        ) {
            return localFlags.flags.first { it.featureName == section.remoteKey }.isEnabled
        }
        // Reached when this key is missing even if others are stored; saveAll replaces the whole
        // list, resetting those to true.
        val allSectionsDefault = ReservationSection.values().map { reservationSection ->
            Feature(
                reservationSection.remoteKey,
                when (reservationSection) {
                    RATINGS -> true
                    EXTRAS -> true
                    PAYMENTS_HISTORY -> true
                    BETA_UPSELL -> true
                }
            )
        }
        runBlocking { saveAll(allSectionsDefault) }
        return when (section) {
            RATINGS -> true
            EXTRAS -> true
            PAYMENTS_HISTORY -> true
            BETA_UPSELL -> true
        }
    }

    /**
     * Uses the parent's values, ignoring the override and the local flags.
     */
    override fun getSent(): List<Feature> {
        return ReservationSection.values().map {
            Feature(it.remoteKey, super.getBoolean(it))
        }.sortedWith(SecondEntryKeyComparator())
    }

    override suspend fun saveAll(featureFlagStates: List<Feature>) {
        repository.save(
            LocalFeatureFlags(featureFlagStates),
            "flags"
        )
    }

    override suspend fun setUploadEnabled(isUploadEnabled: Boolean) {
        // hasPending() reads this key: true makes getBoolean use local flags, false the parent's
        // values.
        repository.save(isUploadEnabled, "override_flags")
    }
}
