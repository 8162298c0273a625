/*
 * Koin factory that adapts the scope's AuthorizedCaller into an AuthorizedRequester through
 * toAuthorizedRequester. AnalyticsProvider in this package builds an AuthorizedCaller.
 */
package app.di5

import app.auth.rx.AuthorizedRequester
import app.auth.rx.toAuthorizedRequester
import app.network.AuthorizedCaller
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ProfileRepositoryProvider : Function2<Scope, ParametersHolder, AuthorizedRequester> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizedRequester {
        return scope.get<AuthorizedCaller>().toAuthorizedRequester()
    }
}
