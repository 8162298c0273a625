/*
 * Refreshes the signed-in user's token and republishes their identity. It reads the current
 * session and the environment string, asks the identity source to fetch a token, then loads the
 * stored token back and hands it to the authentication bridge. The user id is then set as an
 * attribute on both analytics clients.
 */
package auth2

import app.authentication.TokenDataAuthenticationBridge
import app.data.StringProvider
import app.data.UserSessionSource
import app.offset.Expiration
import app.remote.SyncService
import com.caltano.platform.framework.ads.data.SwiftlyAnalyticsEventLogger
import identity.data.IdentityDataSource
import analytics.AnalyticsClient
import session.userIdKey

class IdentityRefresher(
    private val identityDataSource: IdentityDataSource,
    private val sessionInfoDataSource: UserSessionSource,
    private val environmentAuthority: StringProvider,
    private val authenticationBridge: TokenDataAuthenticationBridge,
   private  val swiftlyAnalyticsEventLogger: SwiftlyAnalyticsEventLogger,
    private val tokenDataPersistence: IdentityDataSource.TokenDataPersistence,
) : SyncService {

    override suspend fun refresh() {
        // Needs an active session: the !! throws if getSession returns null, before any fetch or
        // attribute update runs.
        val sessionInfoData = sessionInfoDataSource.getSession()!!
        val userId = sessionInfoData.userId
        val environment = environmentAuthority.fetchString()
        identityDataSource.fetchToken(userId, environment, refreshMode = 1)
        // The persisted token is read after the fetch. When none is stored, the bridge is left
        // unchanged, but the analytics steps below still run.
        tokenDataPersistence.loadToken(userId, environment)?.let { tokenData ->
            authenticationBridge.setAuthentication(
                userId = userId,
                roles = sessionInfoData.roles,
               TokenData(
                   ttl = tokenData.expiresAt,
                   refreshToken = tokenData.refreshToken,
                   accessToken = tokenData.accessToken,
                   expiration = Expiration.default(),
                   type = tokenData.type,
               )
            )
        }
        swiftlyAnalyticsEventLogger.setDefaultAttribute(
            attrName = AnalyticsClient.userIdKey(),
            attrValue = userId,
        )
        AnalyticsClient.setAttribute(
            attrName = AnalyticsClient.userIdKey(),
            attrValue = userId,
        )
    }
}
