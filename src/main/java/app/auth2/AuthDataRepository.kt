/*
 * Declares access to the stored AuthData and a per-install identifier, with both blocking and
 * suspending reads, writes and observation.
 */
package app.auth2

import app.remote.AuthData
import cache.Result2
import kotlinx.coroutines.flow.Flow

interface AuthDataRepository {
    fun hasAuthData(): Boolean
    fun getAuthData(): AuthData?
    fun getInstallId(): String
    suspend fun updateAuthData(transform: suspend (AuthData) -> AuthData)
    suspend fun saveAuthData(authData: AuthData)
    fun observeAuthData(): Flow<Result2<AuthData>>
}
