package app.di5

import identity.data.IdentityRepository2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CheckoutSessionFactory: Function2<Scope, ParametersHolder, IdentityRepository2> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): IdentityRepository2 {
    // The dependencies resolve by type, including tokenParser, so a TokenParser definition must
    // exist in the scope; the authority is the identity services' root URL (identityAuthority), as
    // the container's plain StringProvider answers the chain id.
    return IdentityRepository2.create(
        environmentAuthority = scope.get(identityAuthority),
        identityNetworkDataSource = scope.get(),
        signUpDataSource = scope.get(),
        identityDataSource = scope.get(),
        biometricDataSource = scope.get(),
        jwtDecoder = scope.get(),
        userProfileDataSource = scope.get(),
    )
  }
}
