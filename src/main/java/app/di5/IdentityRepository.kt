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
    // The session sources are requested by explicit type so the intended definitions are chosen.
    // The dispatcher is looked up by its background qualifier, so an unqualified dispatcher
    // definition is not used.
    return TSMCIdentitySyncDataSourceWrapper(
        identityCipherDataSource = scope.get(),
        analyticsTracker = scope.get(),
        sessionEnvSource = scope.get<SessionSource>(),
        userSessionDataSource = scope.get<UserSessionDataSource>(),
        appEnvDataSource = scope.get(),
        logoutRepository = scope.get(),
        tokenDataAuthenticationBridge = scope.get(),
        tokenDataStore = scope.get(),
        identityDataSource = scope.get(),
        backgroundDispatcher = scope.get(Qualifiers.backgroundDispatcherQualifier),
    )
  }
}
