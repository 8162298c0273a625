/*
 * Koin definition that creates the IdentityDataSource from a scope-provided HTTP client and token
 * persistence, a fixed OAuth token path and a TokenParser that is built here rather than resolved
 * from the scope.
 */
package app.di5

import auth.TokenParser
import auth.createTokenParser
import identity.data.IdentityDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityService: Function2<Scope, ParametersHolder, IdentityDataSource>  {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): IdentityDataSource {
    return IdentityDataSource.create(
        httpClient = scope.get(),
        oauthPath = "oauth/api/v3.0/users/token",
        jwtDecoder = TokenParser.createTokenParser(),
        tokenDataPersistence = scope.get(),
    )
  }
}
