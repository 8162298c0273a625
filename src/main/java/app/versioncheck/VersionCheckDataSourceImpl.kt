/*
 * Checks app compatibility against a GraphQL endpoint and keeps the latest update state in a
 * StateFlow. Each call picks an environment string and returns the stored state when it needs no
 * refresh for that environment. Otherwise it publishes an in-progress state, posts the
 * version-check document and turns the response into an update state. That state is published and
 * also returned. Observers follow progress and outcomes through results().
 */
package app.versioncheck

import app.graphql.model.OperationDocument
import app.network.toHeaders
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import versioncheck.VersionCheckResult
import versioncheck.VersionChecker
import versioncheck.checkVersion
import versioncheck.serial.KxsCompatibilityCheckResultGraphqlResponse
import versioncheck.serial.buildVersionCheck
import versioncheck.shouldRefresh
import versioncheck.toUpdateState

class VersionCheckDataSourceImpl(
    private val appTypeString: String,
    private val appVersionString: String,
    private val httpClient: HttpClient,
    lastUpdate: VersionCheckResult.UpdateState?,
    private val currentEnvironment: () -> String
) : VersionChecker {

    /**
     * Seeded with the constructor's last update, possibly null; it is the only state shared by
     * checkAppVersion and results().
     */
    private val lastUpdateFlow = MutableStateFlow(lastUpdate)

    override suspend fun checkAppVersion(baseUrlOverride: String?): VersionCheckResult.UpdateState {
        // A non-null override wins over the current environment. The chosen string is both the key
        // given to shouldRefresh and the prefix of the request URL.
        val environmentString = baseUrlOverride ?: currentEnvironment()

        val lastUpdate = lastUpdateFlow.value
        // No network request happens when the stored state needs no refresh for this environment.
        if (!lastUpdate.shouldRefresh(environmentString)) return checkNotNull(lastUpdate)
        // Observers see the in-progress state before the request starts.
        lastUpdateFlow.emit(VersionCheckResult.inProgress(environmentString))

        // Every exception except cancellation, including network and parse errors, becomes an error state instead of
        // propagating. A response without appCompatibility gives an error state with no cause.
        return try {
            val check = OperationDocument.buildVersionCheck(appTypeString, appVersionString)
                .let {
                    // The request URL is the environment string with /graphql appended.
                    httpClient.post("$environmentString/graphql") {
                        headers {
                            appendAll(listOf<Pair<String, String>>().toHeaders())
                        }
                        contentType(ContentType.Application.Json)
                        setBody(it)
                    }
                }.body<KxsCompatibilityCheckResultGraphqlResponse>()
                .data?.appCompatibility?.let { it.checkVersion(environmentString, appVersionString) }
            (check ?: VersionCheckResult.inconclusive(environmentString, null)).toUpdateState()
        } catch (e: CancellationException) {
            // The in-progress state gives way to the previous one, so a later call checks again.
            lastUpdateFlow.value = lastUpdate
            throw e
        } catch (e: Exception) {
            // The caught exception is kept as the cause of the inconclusive result, and that
            // result is then published like a successful one.
            VersionCheckResult.inconclusive(environmentString, e).toUpdateState()
        }.also { newState -> lastUpdateFlow.emit(newState) }
    }

    /**
     * Exposes the shared state read-only; it is null until the first check when no prior update
     * was supplied.
     */
    override fun results(): StateFlow<VersionCheckResult.UpdateState?> = lastUpdateFlow.asStateFlow()
}
