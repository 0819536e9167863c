/*
 * Uses the preferences-backed store for everything except clear, which wipes the private file
 * named by prefsName through the context, returns the commit result, and logs any exception and
 * returns false.
 */
package cache

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import logging.Logger

class SecureCache(sharedPreferences: EncryptedSharedPreferences, private val context: Context): PrefsKeyValueStore(sharedPreferences) {
    private val prefsName = "user_secured"

    override suspend fun clear(): Boolean {
        try {
            run {
                val settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                return settings.edit().clear().commit()
            }
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
    }
}
