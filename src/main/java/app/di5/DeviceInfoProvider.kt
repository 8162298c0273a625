/*
 * Koin definition that provides token persistence as an EncryptedTokenStore, built from the
 * Android context in the scope and a TokenData serializer created anew on each invocation.
 */
package app.di5

import app.identity2.tokenDataSerializer
import app.identity3.EncryptedTokenStore
import auth.TokenData
import identity.data.IdentityDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DeviceInfoProvider: Function2<Scope, ParametersHolder, IdentityDataSource.TokenDataPersistence> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): IdentityDataSource.TokenDataPersistence {
    return EncryptedTokenStore(
        context = scope.get(),
        serializer = TokenData.tokenDataSerializer()
    )
  }
}
