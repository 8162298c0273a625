/*
 * Builds an authorized requester from the session controller and id source, getting each token
 * through TokenProvider.fetchToken for the lambda's userId and baseUrl.
 */
package identity

import app.auth.AuthorizedRequestWrapper
import net.createAuthorizedRequester
import session.IdSource
import session.SessionController

internal fun AuthorizedRequestWrapper.Companion.createIdentityRequester(
    sessionInfoDataSource: SessionController,
    environmentAuthority: IdSource,
    identityDataSource: TokenProvider
) = createAuthorizedRequester(sessionInfoDataSource, environmentAuthority) { userId, baseUrl ->
        identityDataSource.fetchToken(userId, baseUrl)
    }
