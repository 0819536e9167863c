/*
 * Gives Robolectric a ServiceWorkerController for the web view screen to set up. getInstance
 * always returns one shared object. Its settings are plain fields that return whatever was last
 * set, and setting a client does nothing.
 */
package com.torvino.littlehotelier.feature.web

import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.ServiceWorkerWebSettings
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no web view engine, so the service worker controller that the web view screen
 * sets up is this in-memory one (tests add it with @Config(shadows = ...)).
 */
@Implements(ServiceWorkerController::class)
class ShadowServiceWorkerController {
    companion object {
        /**
         * A single instance shared by every call, so settings made in one place are read back in
         * another within the same process.
         */
        private val controller = object : ServiceWorkerController() {
            private val settings = object : ServiceWorkerWebSettings() {
                // Defaults before any setter runs: cache mode 0, content and file access allowed,
                // network loads not blocked.
                private var cacheMode = 0
                private var contentAccess = true
                private var fileAccess = true
                private var blockNetwork = false
                override fun setCacheMode(mode: Int) { cacheMode = mode }
                override fun getCacheMode() = cacheMode
                override fun setAllowContentAccess(allow: Boolean) { contentAccess = allow }
                override fun getAllowContentAccess() = contentAccess
                override fun setAllowFileAccess(allow: Boolean) { fileAccess = allow }
                override fun getAllowFileAccess() = fileAccess
                override fun setBlockNetworkLoads(flag: Boolean) { blockNetwork = flag }
                override fun getBlockNetworkLoads() = blockNetwork
            }

            override fun getServiceWorkerWebSettings() = settings
            // The client is discarded, so no service worker callbacks ever reach it.
            override fun setServiceWorkerClient(client: ServiceWorkerClient?) = Unit
        }

        @JvmStatic
        @Implementation
        fun getInstance(): ServiceWorkerController = controller
    }
}
