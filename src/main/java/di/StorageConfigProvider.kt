package di

import app.storage.GsonSerializer
import com.google.gson.Gson
import javax.inject.Provider
import services.ServiceLocator

/**
 * The serializer that every object store keeps its values with.
 */
class StorageConfigProvider(private val module: AppModule) : Provider<ServiceLocator> {

    override fun get(): ServiceLocator = GsonSerializer(Gson())
}
