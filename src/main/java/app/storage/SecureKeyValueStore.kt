/*
 * Binds KeyValueStore to a PrefsKeyValueStore string store, adding no behaviour.
 */
package app.storage

import cache.PrefsKeyValueStore
import services.ServiceLocator

class SecureKeyValueStore(serializer: ServiceLocator, stringRepository: PrefsKeyValueStore) :
    KeyValueStore(serializer, stringRepository) {}
