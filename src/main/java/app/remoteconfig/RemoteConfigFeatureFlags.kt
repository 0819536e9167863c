package app.remoteconfig

import app.error.ServiceError
import app.featureflag.BooleanFeatureFlag
import app.featureflag.FeatureFlagRepository
import app.featureflag.IntFeatureFlag
import app.log.Logger
import app.result.Outcome
import app.sync.SyncRepository
import app.tracking.NetworkTrackerProvider
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.torvino.littlehotelier.R
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class RemoteConfigFeatureFlags @Inject constructor(
    private val networkTrackerProvider: NetworkTrackerProvider
) : FeatureFlagRepository, SyncRepository {

    private val remoteConfig = Firebase.remoteConfig

    init {
        // A fetch within 15 minutes (900 s) of the last successful one is answered from the cached
        // values.
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { minimumFetchIntervalInSeconds = 15 * 60L }
        )
        // The XML defaults answer lookups before any fetch is activated and for keys the server
        // does not define.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Remote values are read as doubles and truncated toward zero, so 2.9 becomes 2 and -1.5
     * becomes -1.
     */
    override fun getInt(featureFlag: IntFeatureFlag): Int = remoteConfig.getDouble(featureFlag.remoteKey).toInt()

    override fun getBoolean(featureFlag: BooleanFeatureFlag): Boolean = remoteConfig.getBoolean(featureFlag.remoteKey)

    override fun get(remoteKey: String) = remoteConfig[remoteKey]

    override suspend fun checkPermission(): Outcome<Boolean> {
        val remoteConfigTrace = networkTrackerProvider.createTrace("network_firebase_config_get")
        remoteConfigTrace.start()

        // Resumes exactly once from the completion listener, so a failed fetch returns
        // Outcome.Failure instead of throwing.
        return suspendCoroutine<Outcome<Boolean>> { continuation ->
            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Logger.d("Firebase Remote Config params updated: ${task.result}")
                        continuation.resume(Outcome.Success(task.result))
                    } else {
                        Logger.d("Firebase Remote Config params update failed")
                        continuation.resume(Outcome.Failure(ServiceError("Failed")))
                    }
                }
        }.also {
            // The trace gets the outcome on both success and failure.
            remoteConfigTrace.onNetworkResponse(it)
        }
    }
}
