/*
 * Factory on the wrapper's companion that returns the internal requester, passing the session
 * source, id source and token fetcher through unchanged.
 */
package net

import app.auth.AuthorizedRequestWrapper
import session.IdSource
import session.SessionController

internal fun AuthorizedRequestWrapper.Companion.createAuthorizedRequester(
    sessionInfoDataSource: SessionController,
    environmentAuthority: IdSource,
    fetchAccessToken: suspend (userId: String, baseUrl: String) -> String
): AuthorizedRequestWrapper {
    return SwiftlyAuthorizedRequester(
        sessionInfoDataSource,
        environmentAuthority,
        fetchAccessToken
    )
}
