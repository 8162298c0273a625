/*
 * Exposes the internal AuthorizedRequester as a plain AuthorizedCaller, built as an extension on
 * AuthorizedCaller.BearerTokens and passing all three arguments through unchanged.
 */
package app.net

import app.data.UserSessionSource
import app.data.StringProvider
import app.network.AuthorizedCaller

fun AuthorizedCaller.BearerTokens.createAuthorizedRequester(
    sessionInfoDataSource: UserSessionSource,
    environmentAuthority: StringProvider,
    fetchAccessToken: suspend (userId: String, baseUrl0: String) -> String,
): AuthorizedCaller {
    return AuthorizedRequester(sessionInfoDataSource, environmentAuthority, fetchAccessToken)
}
