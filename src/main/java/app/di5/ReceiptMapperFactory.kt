/*
 * Supplies SessionEnvDataSource by resolving AppDataSource from the scope and converting it with
 * the toEnvInfo extension; parameters are ignored.
 */
package app.di5

import app.core2.AppDataSource
import app.session5.SessionEnvDataSource
import app.session5.toEnvInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReceiptMapperFactory : (Scope, ParametersHolder) -> SessionEnvDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionEnvDataSource {
        return scope.get<AppDataSource>().toEnvInfo()
    }
}
