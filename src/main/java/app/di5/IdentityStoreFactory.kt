package app.di5

import android.content.Context
import app.session5.AppEnvDataSource
import com.caltano.tsmc.data.identity.LogoutRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityStoreFactory: Function2<Scope, ParametersHolder, LogoutRepository> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): LogoutRepository {
    // The AppEnvDataSource instance is passed as the schedulers argument. The context and the
    // authentication bridge also come from the scope.
    return LogoutRepository.createWithDefaults(
        context = scope.get<Context>(),
        schedulers = scope.get<AppEnvDataSource>(),
        tokenDataAuthenticationBridge = scope.get(),
    )
  }
}
