/*
 * Binds KeyValueStore to an ObservableCache string store, adding no behaviour.
 */
package app.storage

import cache.ObservableCache
import services.ServiceLocator

class DefaultKeyValueStore(serializer: ServiceLocator, stringRepository: ObservableCache) :
    KeyValueStore(serializer, stringRepository)
