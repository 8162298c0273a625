package app.net

import app.data.IdentitySyncDataSource
import app.data.StringProvider
import app.network.AuthorizedCaller

/**
 * The receiver is not used by this factory; it only scopes where the factory can be called.
 */
internal fun AuthorizedCaller.BearerTokens.createAuthorizedRequester(
    sessionInfoDataSource: IdentitySyncDataSource,
    environmentAuthority: StringProvider,
    fetchAccessToken: suspend (userId: String, baseUrl0: String) -> String,
): AuthorizedCaller {
    return AuthorizedRequester(sessionInfoDataSource, environmentAuthority, fetchAccessToken)
}
