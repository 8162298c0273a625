/*
 * Supplies SearchContextDataSource by resolving ListSettingsRepository from the scope and adapting
 * it with asSearchContextDataSource; the explicit type argument selects that lookup.
 */
package app.di5

import app.db.ListSettingsRepository
import data.SearchContextDataSource
import data.asSearchContextDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventLoggerFactory : (Scope, ParametersHolder) -> SearchContextDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchContextDataSource {
        return scope.get<ListSettingsRepository>().asSearchContextDataSource()
    }
}
