package app.di5

import app.data.ShareSheetDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DefaultSettingsFactory : (Scope, DefinitionParameters) -> ShareSheetDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShareSheetDataSource {
        // Built with no dependencies; this ShareSheetDataSource is the app.data type.
        return ShareSheetDataSource.createDataSource()
    }
}
