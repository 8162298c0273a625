/*
 * Koin definition that produces a TokenFetcher by resolving the IdentityDataSource from the scope
 * and deriving the fetcher from it, so that binding must exist.
 */
package app.di5

import identity.data.IdentityDataSource
import identity.data.rx.TokenFetcher
import identity.data.rx.createTokenFetcher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AuthInterceptor: Function2<Scope, ParametersHolder, TokenFetcher> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TokenFetcher {
    return scope.get<IdentityDataSource>().createTokenFetcher()
  }
}
