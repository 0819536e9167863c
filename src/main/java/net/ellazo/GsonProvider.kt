/*
 * Supplies a new Gson with default settings on every get call.
 */
package net.ellazo

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Provider
import services.ServiceModule

class GsonProvider(val module: ServiceModule) : Provider<Gson> {
    override fun get(): Gson = GsonBuilder().create()
}
