/*
 * Koin factory for IdentityNetworkDataSource, created from three scope bindings: the Ktor
 * HttpClient, the AuthorizedCaller and the StringProvider under the identityAuthority qualifier.
 * IdentityRepositoryProvider requests this type to build the IdentityApi.
 */
package app.di5

import app.data.StringProvider
import app.network.AuthorizedCaller
import identity.data.IdentityNetworkDataSource
import io.ktor.client.HttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object RepositoryProvider : Function2<Scope, ParametersHolder, IdentityNetworkDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityNetworkDataSource {
        return IdentityNetworkDataSource.create(
            httpClient = scope.get<HttpClient>(),
            authorizedRequester = scope.get<AuthorizedCaller>(),
            environmentAuthority = scope.get<StringProvider>(identityAuthority),
        )
    }
}
