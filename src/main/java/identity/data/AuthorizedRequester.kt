package identity.data

import app.data.StringProvider
import app.data.UserSessionSource
import app.net.createAuthorizedRequester
import app.network.AuthorizedCaller

fun AuthorizedCaller.Companion.createDefaultAuthorizedRequester(
    sessionInfoDataSource: UserSessionSource,
    environmentAuthority: StringProvider,
    identityDataSource: IdentityDataSource,
): AuthorizedCaller = createAuthorizedRequester(
    sessionInfoDataSource,
    environmentAuthority,
    identityDataSource::fetchToken,
)
