/*
 * Keeps one QuickCreateParams under the fixed cache key "quick.create". getUpdates observes that
 * entry, insert overwrites it and clear removes it, while update reads, transforms and writes it
 * back in one call.
 */
package app.quickcreate

import app.quickcreate2.QuickCreateParams
import cache.CacheRepository
import cache.Result2
import cache.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class QuickCreateRepository @Inject constructor(private val cacheRepository: CacheRepository) : StateRepository {

    override fun getUpdates(): Flow<Result2<QuickCreateParams>> =
        cacheRepository.observe(QuickCreateParams::class.java, "quick.create")

    override suspend fun clear() {
        cacheRepository.remove("quick.create")
    }

    /**
     * Only the first emission is read; if the flow completes empty or that result gives no data,
     * transform never runs and nothing is written.
     */
    override suspend fun update(transform: (QuickCreateParams) -> QuickCreateParams) {
        getUpdates()
            .firstOrNull()
            ?.dataOrNull()
            ?.run {
                transform(this)?.let { insert(it) }
            }
    }

    override suspend fun insert(params: QuickCreateParams) {
        cacheRepository.put(params, "quick.create")
    }
}
