package environment

import cache.CacheRepository
import app.drawable.Environment as EnvironmentConfig
import com.torvino.littlehotelier.BuildConfig

class EnvironmentProvider (

    private val objectRepository: CacheRepository
): ResultLoader {
    override suspend fun load():  EnvironmentConfig {
        // An environment stored under "environment" is used instead of the built-in ones.
        objectRepository.get(EnvironmentConfig::class.java, "environment")?.let { return it }
        // Every branch compares against the build's flavor, and PROD's raw value equals it. The
        // first branch therefore always wins, and the DEV fallback is never reached.
        val environmentName=if (Environment.PROD.rawValue == BuildConfig.FLAVOR){
            Environment.PROD.rawValue
        }
        else if (Environment.DEV.rawValue == BuildConfig.FLAVOR){
            Environment.DEV.rawValue
        }
        else if (Environment.MOCK.rawValue == BuildConfig.FLAVOR) {
            Environment.MOCK.rawValue
        }
        else Environment.DEV.rawValue;
        // There is one entry per Environment value. DEV and MOCK share backend and auth settings
        // and differ only in appUpdateLink.
        val list= listOf(
            EnvironmentConfig(
                name = Environment.DEV.rawValue,
                beefUrl = "https://mobile-backend-dev.example/mobile-beef/api/mobile-backend/graphql",
                authUrl = "https://mobile-backend-dev.example/mobile-beef/api/mobile-backend/",
                auth0Url = "https://auth-dev.example/login?redirectUri=",
                intercomApiKey = "ANDROID_SDK_KEY_DEV",
                intercomAppId = "APP_ID_DEV",
                appUpdateLink = "https://appdistribution.firebase.dev/i/APP_DISTRIBUTION_ID_DEV"
            ),
            EnvironmentConfig(
                name = Environment.MOCK.rawValue,
                beefUrl = "https://mobile-backend-dev.example/mobile-beef/api/mobile-backend/graphql",
                authUrl = "https://mobile-backend-dev.example/mobile-beef/api/mobile-backend/",
                auth0Url = "https://auth-dev.example/login?redirectUri=",
                intercomApiKey = "ANDROID_SDK_KEY_DEV",
                intercomAppId = "APP_ID_DEV",
                appUpdateLink = "https://appdistribution.firebase.dev/i/APP_DISTRIBUTION_ID_MOCK"
            ),
            EnvironmentConfig(
                name = Environment.PROD.rawValue,
                beefUrl = "https://mobile-backend.example/mobile-beef/api/mobile-backend/graphql",
                authUrl = "https://mobile-backend.example/mobile-beef/api/mobile-backend/",
                auth0Url = "https://auth.example/login?redirectUri=",
                intercomApiKey = "ANDROID_SDK_KEY_PROD",
                intercomAppId = "APP_ID_PROD",
                appUpdateLink = "com.example.app"
            )
        )
        // The entry is matched by name. Every Environment has an entry above, so a lookup of any
        // raw value finds one.
        return list.firstOrNull {it.name == environmentName} ?: throw RuntimeException("$environmentName not found in list of supported environments.")
    }



}
