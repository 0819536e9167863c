/*
 * Resolves each boolean flag from locally stored values or from the superclass, depending on a
 * stored boolean under "override_flags" that counts as true when absent. Local values live as one
 * list under "flags", and looking up a key missing from that list rewrites the whole list with
 * defaults filled in. getPending reports the local values and getSent the superclass values, each
 * sorted by a different comparator. Every read wraps the suspending cache calls in runBlocking, so
 * callers block until the cache answers.
 */
package app.remoteconfig

import cache.CacheRepository
import app.featureflag.BooleanFeatureFlag
import app.featureflag.BooleanFeatureFlag.BETA_UPSELL
import app.featureflag.BooleanFeatureFlag.EXTRAS
import app.featureflag.BooleanFeatureFlag.PAYMENTS_HISTORY
import app.featureflag.BooleanFeatureFlag.RATINGS
import kotlinx.coroutines.runBlocking
import tracing.TraceFactory

class FeatureFlagRepository constructor(
    private val repository: CacheRepository,
    networkTrackerProvider: TraceFactory
) : RemoteConfigFeatureFlags(networkTrackerProvider), SessionStore {
    /**
     * With nothing stored the result is true, so local values win over the superclass until
     * setUploadEnabled(false) is saved.
     */
    override suspend fun hasPending() =
        repository.get(
            Boolean::class.java,
            "override_flags"
        ) ?: true

    /**
     * Blocks on the cache read; true uses the local list and false defers to the superclass.
     */
    override fun getBoolean(featureFlag: BooleanFeatureFlag) =
        when (runBlocking { hasPending() }) {
            true -> isEnabledCached(featureFlag)
            false -> super.getBoolean(featureFlag)
        }

    /**
     * Each flag does its own cache read, and a missing key makes that read write defaults back, so
     * this call can change the stored list.
     */
    override fun getPending() =
        BooleanFeatureFlag
            .values()
            .map { Feature(it.remoteKey, isEnabledCached(it)) }
            .sortedWith(EntryKeyComparator<Feature>())

    // Without a stored value, all flags are saved as enabled and the flag counts as enabled
    fun isEnabledCached(section: BooleanFeatureFlag): Boolean {
        val localFlags = runBlocking {
            repository.get(
                LocalFeatureFlags::class.java,
                "flags"
            )
        }
        // The takeIf inside firstNotNullOfOrNull only tests whether any entry has this key; the
        // value is then fetched again below.
        if (localFlags != null &&
            localFlags.flags.firstNotNullOfOrNull { featureFlagState ->
                featureFlagState.takeIf { it.featureName == section.remoteKey }
            } != null
        ) {
            // If the list holds the same key twice, the first entry wins.
            return localFlags.flags.first { it.featureName == section.remoteKey }.isEnabled
        }
        // Reached when this key is missing even if others are stored; saveAll replaces the whole
        // list, keeping the stored values and defaulting missing keys to true.
        val allSectionsDefault = BooleanFeatureFlag.values().map { reservationSection ->
            Feature(
                reservationSection.remoteKey,
                localFlags?.flags?.firstOrNull { it.featureName == reservationSection.remoteKey }?.isEnabled
                    ?: when (reservationSection) {
                    RATINGS -> true
                    EXTRAS -> true
                    PAYMENTS_HISTORY -> true
                    BETA_UPSELL -> true
                }
            )
        }
        // Blocks until the rebuilt list is stored, so the next lookup of this key takes the branch
        // above.
        runBlocking { saveAll(allSectionsDefault) }
        // Only reached when this key had no stored value, so the default is returned; every branch
        // is true, e.g. a missing EXTRAS reads as enabled.
        return when (section) {
            RATINGS -> true
            EXTRAS -> true
            PAYMENTS_HISTORY -> true
            BETA_UPSELL -> true
        }
    }

    /**
     * Always reads the superclass values, whatever hasPending holds.
     */
    override fun getSent(): List<Feature> {
        return BooleanFeatureFlag.values().map {
            Feature(it.remoteKey, super.getBoolean(it))
        }.sortedWith(SecondEntryKeyComparator<Feature>())
    }

    /**
     * Replaces the whole stored list, so any entry not passed in is dropped.
     */
    override suspend fun saveAll(featureFlagStates: List<Feature>) {
        repository.put(
            LocalFeatureFlags(featureFlagStates),
            "flags"
        )
    }

    /**
     * Stores the switch that hasPending reads; false makes getBoolean defer to the superclass.
     */
    override suspend fun setUploadEnabled(isUploadEnabled: Boolean) {
        repository.put(isUploadEnabled, "override_flags")
    }
}
