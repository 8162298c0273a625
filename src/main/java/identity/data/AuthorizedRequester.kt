/*
 * Builds an AuthorizedCaller from BearerTokens by delegating to createAuthorizedRequester, handing
 * it IdentityDataSource's fetchToken as a function reference.
 */
package identity.data

import app.data.StringProvider
import app.data.IdentitySyncDataSource
import app.net.createAuthorizedRequester
import app.network.AuthorizedCaller

/**
 * The bound reference calls fetchToken on this particular identityDataSource whenever it is
 * invoked.
 */
internal fun AuthorizedCaller.BearerTokens.createDefaultAuthorizedRequester(
    sessionInfoDataSource: IdentitySyncDataSource,
    environmentAuthority: StringProvider,
    identityDataSource: IdentityDataSource,
): AuthorizedCaller = createAuthorizedRequester(
    sessionInfoDataSource,
    environmentAuthority,
    identityDataSource::fetchToken,
)
