/*
 * Koin definition that creates a ChainConfigFetcher through createLocationSource from the Android
 * Context and a policy, both resolved from the scope, the policy by its parameter type.
 */
package app.di5

import android.content.Context
import app.platform.createLocationSource
import org.koin.core.scope.Scope
import store.repository.ChainConfigFetcher
import org.koin.core.parameter.ParametersHolder

internal object PushNotificationFactory: Function2<Scope, ParametersHolder, ChainConfigFetcher> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ChainConfigFetcher {
    return ChainConfigFetcher.createLocationSource(
        context = scope.get<Context>(),
        policy = scope.get(),
    )
  }
}
