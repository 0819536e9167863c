package com.torvino.littlehotelier.notification

import app.navigation.AppNavigator
import com.google.firebase.messaging.FirebaseMessagingService
import com.torvino.littlehotelier.LhApplication

/**
 * Receives the app's push messages; its dependencies come from the app component.
 */
class LhFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var appNavigator: AppNavigator

    override fun onCreate() {
        super.onCreate()
        LhApplication.appComponent.inject(this)
    }
}
