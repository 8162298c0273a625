/*
 * Keeps the user session in step with identity events: once started, it collects the data source's
 * event flow on a background scope and sends each event to a claims or revocation path. New claims
 * set the session's authentication id and scopes while a caller-supplied handler runs alongside.
 * Revocation resets the session to unknown while a second handler runs alongside. In both paths
 * the session step is awaited first and its exception escapes, while the extra handler's exception
 * is only logged.
 */
package identity.data

import app.data.UserSessionSource
import app.data.resetToUnknown
import auth.TokenParser
import auth.getScopes
import logging.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope

internal class IdentityConsistencyBridgeImpl(
    private val sessionInfoDataSource: UserSessionSource,
    private val identityDataSource: IdentityDataSource,
    private val additionalNewClaimsHandler: suspend (TokenParser.Claims) -> Unit,
    private val additionalRevokedClaimsHandler: suspend (TokenParser.Claims) -> Unit
) : SessionMonitor {
    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, and
     * Dispatchers.Default keeps collection off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun start() {
        // Each call launches its own collection in scope, which runs until the flow ends or a
        // handler throws; unmatched event types are skipped.
        identityDataSource.observeEvents().onEach { identityEvent ->
            when (identityEvent) {
                is IdentityUpdateWithCurrent ->
                    handleNewClaims(identityEvent.current)

                is ClaimsUpdatedEvent ->
                    handleNewClaims(identityEvent.current)

                is IdentityUpdatePrevious ->
                    handleRevocation(identityEvent.previous)

                else ->
                    Unit
            }
        }.launchIn(scope)
    }

    /**
     * supervisorScope lets the extra handler fail without cancelling the session update running
     * beside it; both start before either is awaited.
     */
    private suspend fun handleNewClaims(claims: TokenParser.Claims) = supervisorScope {
        val updateAuthenticationIdJob = async {
            sessionInfoDataSource.setAuthentication(
                authenticationId = claims.asString(""),
                roles = claims.getScopes()
            )
        }
        val additionalClaimsJob = async {
            additionalNewClaimsHandler(claims)
        }
        updateAuthenticationIdJob.await()
        // A failing additional handler is only logged
        try {
            additionalClaimsJob.await()
        } catch (e: Exception) {
            logError(e, mapOf("context" to "performing additional new claims job"))
        }
    }

    private suspend fun handleRevocation(claims: TokenParser.Claims) = supervisorScope {
        val clearSessionJob = async {
            sessionInfoDataSource.resetToUnknown()
        }
        val additionalRevokedClaimsJob = async {
            additionalRevokedClaimsHandler(claims)
        }
        // Awaited before the extra job, so a reset failure leaves the scope before the handler's
        // result is checked.
        clearSessionJob.await()
        try {
            additionalRevokedClaimsJob.await()
        } catch (e: Exception) {
            logError(e, mapOf("context" to "performing additional revoked claims job"))
        }
    }
}
