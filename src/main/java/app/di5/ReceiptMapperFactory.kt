package app.di5

import app.core2.AppDataSource
import app.session5.SessionEnvDataSource
import app.session5.toEnvInfo
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ReceiptMapperFactory : (Scope, DefinitionParameters) -> SessionEnvDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionEnvDataSource {
        // Derived from the registered AppDataSource through the toEnvInfo extension.
        return scope.get<AppDataSource>().toEnvInfo()
    }
}
