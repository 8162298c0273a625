package app.versioncheck

import app.network.installJson
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient
import versioncheck.VersionChecker

/**
 * Convenient factory method for creating [VersionChecker]s.
 * @param okHttpClient Preconfigured client used by the OkHttp engine.
 */
fun VersionChecker.Companion.createVersionCheckClient(
    appTypeString: String,
    appVersionString: String,
    okHttpClient: OkHttpClient,
    currentEnvironment: () -> String
): VersionChecker = createVersionCheckDataSource(
    appTypeString,
    appVersionString,
    HttpClient(OkHttp) {
        engine {
            // Reusing the given client applies its interceptors, timeouts and connection pool to
            // version checks.
            preconfigured = okHttpClient
        }
        // Lets the typed body() calls read JSON responses.
        installJson()
    },
    currentEnvironment
)
