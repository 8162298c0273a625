/*
 * Creates the version checker over the given HTTP client with no prior update state, so results()
 * starts as null.
 */
package app.versioncheck

import io.ktor.client.HttpClient
import versioncheck.VersionChecker

fun VersionChecker.Companion.createVersionCheckDataSource(
    appTypeString: String,
    appVersionString: String,
    httpClient: HttpClient,
    currentEnvironment: () -> String
): VersionChecker = VersionCheckDataSourceImpl(appTypeString, appVersionString, httpClient, null, currentEnvironment)
