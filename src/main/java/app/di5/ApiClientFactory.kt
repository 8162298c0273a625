/*
 * Koin definition that builds the offers cache by resolving the context, session info and cache
 * policy from the scope and passing them to createOffersRepository.
 */
package app.di5

import app.offers7.createOffersRepository
import offers3.OffersDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ApiClientFactory: Function2<Scope, ParametersHolder, OffersDataSource.OffersCache> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OffersDataSource.OffersCache {
    return OffersDataSource.createOffersRepository(
        context = scope.get(),
        sessionInfoDataSource = scope.get(),
        cachePolicy = scope.get(),
    )
  }

}
