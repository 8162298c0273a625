package app.di5

import app.storedirectory.createChainConfigRepository
import org.koin.core.scope.Scope
import store.repository.ChainConfigService
import org.koin.core.parameter.ParametersHolder

internal object ConsentManagerFactory: Function2<Scope, ParametersHolder, ChainConfigService> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ChainConfigService {
    // The chain config store is requested by its nested type explicitly. The string provider and
    // service factory resolve by parameter type.
    return ChainConfigService.createChainConfigRepository(
        stringProvider = scope.get(),
        serviceFactory = scope.get(),
        chainConfigStore = scope.get<ChainConfigService.ChainConfigStore>(),
    )
  }
}
