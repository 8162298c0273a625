/*
 * Resolves the app.data ShareSheetDataSource from the scope and converts it into the app.rx
 * ShareSheetDataSource, which is the imported return type.
 */
package app.di5

import app.rx.asShareSheetDataSource
import app.rx.ShareSheetDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServiceFactory : (Scope, ParametersHolder) -> ShareSheetDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareSheetDataSource {
        return scope.get<app.data.ShareSheetDataSource>().asShareSheetDataSource()
    }
}
