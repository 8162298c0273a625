package app.di5

import app.data.StringProvider
import app.storedirectory.createChainConfigRepository
import org.koin.core.scope.Scope
import store.repository.ChainConfigService
import org.koin.core.parameter.ParametersHolder

internal object ConsentManagerFactory: Function2<Scope, ParametersHolder, ChainConfigService> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ChainConfigService {
    // The chain config store is requested by its nested type explicitly. The service factory
    // resolves by parameter type; the base URL is the selected environment's (identityAuthority).
    return ChainConfigService.createChainConfigRepository(
        environmentAuthority = scope.get<StringProvider>(identityAuthority),
        networkServiceFactory = scope.get(),
        cache = scope.get<ChainConfigService.ChainConfigStore>(),
    )
  }
}
