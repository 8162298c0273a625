/*
 * Koin definition that creates the LogoutRepository. Context and AppEnvDataSource are requested by
 * explicit type, while the authentication bridge resolves from the parameter's type, so all three
 * bindings must be present in the scope.
 */
package app.di5

import android.content.Context
import app.session5.AppEnvDataSource
import com.caltano.tsmc.data.identity.LogoutRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityStoreFactory: Function2<Scope, ParametersHolder, LogoutRepository> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): LogoutRepository {
    // The context, the AppEnvDataSource and the authentication bridge come from the scope.
    return LogoutRepository.create(
        context = scope.get<Context>(),
        appEnvDataSource = scope.get<AppEnvDataSource>(),
        authenticationBridge = scope.get(),
    )
  }
}
