/*
 * Provides the app.data ShareSheetDataSource returned by createDataSource, without resolving any
 * dependency from the scope or reading parameters.
 */
package app.di5

import app.data.ShareSheetDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultSettingsFactory : (Scope, ParametersHolder) -> ShareSheetDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareSheetDataSource {
        return ShareSheetDataSource.createDataSource()
    }
}
