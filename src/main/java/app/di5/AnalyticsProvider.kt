/*
 * Koin factory that builds the AuthorizedCaller by passing
 * AuthorizedCaller.createDefaultAuthorizedRequester three scope bindings: AppDataSource,
 * IdentityDataSource and the StringProvider under the identityAuthority qualifier.
 */
package app.di5

import app.network.AuthorizedCaller
import app.data.StringProvider
import app.core2.AppDataSource
import identity.data.IdentityDataSource
import identity.data.createDefaultAuthorizedRequester
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AnalyticsProvider : Function2<Scope, ParametersHolder, AuthorizedCaller> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizedCaller {
        // All three are fetched from the scope on each call of invoke, so they must be registered
        // before this binding is requested.
        return AuthorizedCaller.createDefaultAuthorizedRequester(
            sessionInfoDataSource = scope.get<AppDataSource>(),
            environmentAuthority = scope.get<StringProvider>(identityAuthority),
            identityDataSource = scope.get<IdentityDataSource>(),
        )
    }
}
