package cache

import `in`.Logger2
import android.content.Context
import p4.AndroidEncryptedPreferences

class SecureCache(sharedPreferences: AndroidEncryptedPreferences, private val context: Context): PrefsKeyValueStore(sharedPreferences) {
    private val prefsName = "user_secured"

    override suspend fun clear(): Boolean {
        // commit writes synchronously and reports whether it succeeded; any exception is logged
        // and returned as false.
        try {
            run {
                val settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                return settings.edit().clear().commit()
            }
        } catch (e: Exception) {
            Logger2.instance.log(e)
            return false
        }
    }
}
