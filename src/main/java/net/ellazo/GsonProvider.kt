package net.ellazo

import app.rpc.AppUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Provider

class GsonProvider(val module: AppUtils) : Provider<Gson> {
    /**
     * Each call returns a new default Gson; module is not consulted.
     */
    override fun get(): Gson = GsonBuilder().create()
}
