/*
 * Koin definition that builds the SearchRepository from a character-limit search policy created
 * here and the user session context resolved from the scope.
 */
package app.di5

import app.offers2.SearchRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PriceFormatterFactory: Function2<Scope, ParametersHolder, SearchRepository> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchRepository {
    return SearchRepository.createRepository(
        searchPolicy = SearchRepository.createCharLimitPolicy(),
        userSessionContextDataSource = scope.get(),
    )
  }
}
