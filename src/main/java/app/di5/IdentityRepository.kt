/*
 * Koin definition that builds the identity sync wrapper from ten scope dependencies, most of them
 * resolved by parameter type.
 */
package app.di5

import app.qualifiers.Qualifiers
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import com.caltano.tsmc.data.identity.TSMCIdentitySyncDataSourceWrapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityRepository:
    Function2<Scope, ParametersHolder, TSMCIdentitySyncDataSourceWrapper> {
  override fun invoke(
      scope: Scope,
      definitionParameters: ParametersHolder,
  ): TSMCIdentitySyncDataSourceWrapper {
    return TSMCIdentitySyncDataSourceWrapper(
        biometricDataSource = scope.get(),
        identitySyncDataSource = scope.get(),
        sessionInfoDataSource = scope.get<SessionSource>(),
        userSessionContextDataSource = scope.get<UserSessionDataSource>(),
        appEnvDataSource = scope.get(),
        logoutDatasource = scope.get(),
        authenticationBridge = scope.get(),
        tokenDataPersistence = scope.get(),
        identityDataSource = scope.get(),
        coroutineDispatcher = scope.get(Qualifiers.backgroundDispatcherQualifier),
    )
  }
}
