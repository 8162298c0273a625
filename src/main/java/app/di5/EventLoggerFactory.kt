package app.di5

import app.db.ListSettingsRepository
import data.SearchContextDataSource
import data.asSearchContextDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object EventLoggerFactory : (Scope, DefinitionParameters) -> SearchContextDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchContextDataSource {
        // Exposes the registered ListSettingsRepository as a SearchContextDataSource through the
        // asSearchContextDataSource extension.
        return scope.get<ListSettingsRepository>().asSearchContextDataSource()
    }
}
