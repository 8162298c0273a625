/*
 * Creates a SessionMonitor backed by IdentityConsistencyBridgeImpl, passing in the session and
 * identity sources plus suspend handlers for new and revoked token claims; callers then invoke
 * start.
 */
package identity.data

import app.data.UserSessionSource
import auth.TokenParser

interface SessionMonitor {
    fun start()

    companion object {
        // Both handlers are suspend functions taking TokenParser.Claims; when they run is up to
        // the implementation.
        fun create(
            sessionInfoDataSource: UserSessionSource,
            identityDataSource: IdentityDataSource,
            additionalNewClaimsHandler: suspend (TokenParser.Claims) -> Unit,
            additionalRevokedClaimsHandler: suspend (TokenParser.Claims) -> Unit,
        ): SessionMonitor {
            return IdentityConsistencyBridgeImpl(
                sessionInfoDataSource,
                identityDataSource,
                additionalNewClaimsHandler,
                additionalRevokedClaimsHandler,
            )
        }
    }
}
