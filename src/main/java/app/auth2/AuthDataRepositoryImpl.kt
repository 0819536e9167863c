/*
 * Keeps AuthData under the "auth_data" key in the encrypted CacheRepository and the install id in
 * the separate app-level storage. The non-suspending reads wrap suspending cache calls in
 * runBlocking. Saving, transforming and observing go straight to the encrypted store.
 */
package app.auth2

import app.remote.AuthData
import cache.CacheRepository
import cache.Result2
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class AuthDataRepositoryImpl(
    val appLevelStorageRepository: CacheRepository,
    val encryptedRepository: CacheRepository
) : AuthDataRepository {

    /**
     * runBlocking holds the calling thread until the cache read completes.
     */
    override fun hasAuthData(): Boolean = runBlocking {
        encryptedRepository.get(AuthData::class.java, "auth_data") != null
    }

    /**
     * Unlike hasAuthData, any exception thrown by the read is caught and reported as null.
     */
    override fun getAuthData(): AuthData? = runBlocking {
        try {
            encryptedRepository.get(AuthData::class.java, "auth_data")
        } catch (e: Exception) {
            null
        }
    }

    // Returns the stored install id, generating and persisting a new one when missing or blank.
    override fun getInstallId(): String = runBlocking {
        val existing = appLevelStorageRepository.get(String::class.java, "install_id")
        if (existing.isNullOrBlank()) {
            val id = UUID.randomUUID().toString()
            appLevelStorageRepository.put(id, "install_id")
            id
        } else existing
    }

    override suspend fun updateAuthData(transform: suspend (AuthData) -> AuthData) {
        encryptedRepository.updateAuthData(transform)
    }

    override suspend fun saveAuthData(authData: AuthData) {
        encryptedRepository.put(authData, "auth_data")
    }

    override fun observeAuthData(): Flow<Result2<AuthData>> {
        // The flow reads the same "auth_data" key that saveAuthData writes.
        return encryptedRepository.observe(AuthData::class.java, "auth_data")
    }
}
