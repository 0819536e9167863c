/*
 * Serves feature-flag values from Firebase Remote Config and refreshes them as a sync step. On
 * construction it sets a 15-minute minimum fetch interval and registers defaults from an XML
 * resource, so reads before a fetch fall back to those. Every read goes straight to the shared
 * Remote Config instance. checkPermission fetches and activates remote values, turns the task
 * outcome into a Result2, and reports that result to a trace started just before the fetch.
 */
package app.remoteconfig

import app.error.ServiceError
import app.featureflag.BooleanFeatureFlag
import app.featureflag.FeatureFlagRepository
import app.featureflag.IntFeatureFlag
import app.result.Result2
import app.sync.SyncRepository
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.torvino.littlehotelier.R
import logging.Logger
import tracing.TraceFactory
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class RemoteConfigFeatureFlags @Inject constructor(
    private val networkTrackerProvider: TraceFactory
) : FeatureFlagRepository, SyncRepository {

    private val remoteConfig = Firebase.remoteConfig

    init {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { minimumFetchIntervalInSeconds = 15 * 60L }
        )
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Int flags are read as doubles and truncated toward zero, so 2.9 becomes 2.
     */
    override fun getInt(featureFlag: IntFeatureFlag): Int = remoteConfig.getDouble(featureFlag.remoteKey).toInt()

    override fun getBoolean(featureFlag: BooleanFeatureFlag): Boolean = remoteConfig.getBoolean(featureFlag.remoteKey)

    override fun get(remoteKey: String) = remoteConfig[remoteKey]

    override suspend fun checkPermission(): Result2<Boolean> {
        val remoteConfigTrace = networkTrackerProvider.newTrace("network_firebase_config_get")
        remoteConfigTrace.start()

        // Resumes exactly once from the completion listener, so a failed fetch returns
        // Result2.Failure instead of throwing.
        return suspendCoroutine<Result2<Boolean>> { continuation ->
            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Logger.d("Firebase Remote Config params updated: ${task.result}")
                        // Firebase sets the task result true only when fetched values were newly
                        // activated, so an unchanged config still succeeds with false.
                        continuation.resume(Result2.Success(task.result))
                    } else {
                        Logger.d("Firebase Remote Config params update failed")
                        continuation.resume(Result2.Failure(ServiceError("Failed")))
                    }
                }
        }.also {
            // Runs after the continuation resumes, so the trace receives both success and failure
            // results.
            remoteConfigTrace.onNetworkResponse(it)
        }
    }
}
