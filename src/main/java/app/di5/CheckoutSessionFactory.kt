package app.di5

import identity.data.IdentityRepository2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CheckoutSessionFactory: Function2<Scope, ParametersHolder, IdentityRepository2> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): IdentityRepository2 {
    // All seven dependencies resolve by type, including tokenParser, so a TokenParser definition
    // must exist in the scope.
    return IdentityRepository2.create(
        environmentAuthority = scope.get(),
        identityNetworkDataSource = scope.get(),
        signUpDataSource = scope.get(),
        identityDataSource = scope.get(),
        biometricDataSource = scope.get(),
        jwtDecoder = scope.get(),
        userProfileDataSource = scope.get(),
    )
  }
}
