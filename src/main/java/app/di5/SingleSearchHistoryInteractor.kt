/*
 * Builds a SearchHistoryInteractor through its create function from the session repository and the
 * SearchHistoryRepository, both resolved unqualified from the given scope.
 */
package app.di5

import analytics.SearchHistoryInteractor
import app.core2.SessionRepository
import app.products2.SearchHistoryRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleSearchHistoryInteractor : Lambda<SearchHistoryInteractor>(2), Function2<Scope, ParametersHolder, SearchHistoryInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchHistoryInteractor {
        // SessionRepository is resolved before SearchHistoryRepository, and the arguments follow
        // create's parameter order.
        return SearchHistoryInteractor.create(scope.get<SessionRepository>(SessionRepository::class, null, null), scope.get<SearchHistoryRepository>(SearchHistoryRepository::class, null, null))
    }
}
