package app.di5

import identity.data.rx.TokenFetcher
import identity.data.rx.createTokenFetcher
import org.koin.core.scope.Scope

internal object AuthInterceptor: Function2<Scope, r40.a_2, TokenFetcher> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): TokenFetcher {
    // The token fetcher wraps the identity data source resolved from the scope.
    return createTokenFetcher(identityDataSource = scope.get())
  }
}
