package app.di5

import app.offers2.SearchRepository
import org.koin.core.scope.Scope

internal object PriceFormatterFactory: Function2<Scope, r40.a_2, SearchRepository> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): SearchRepository {
    // The character-limit policy is created with no arguments. Only the source is resolved from
    // the scope.
    return SearchRepository.createRepository(
        searchCharLimitPolicy = SearchRepository.createCharLimitPolicy(),
        source = scope.get(),
    )
  }
}
