/*
 * Exposes the registered AppDataSource as an AppEnvDataSource through a cast.
 */
package app.di5

import app.core2.AppDataSource
import app.core2.AppEnvDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Throws ClassCastException if the instance is not an AppEnvDataSource.
 */
internal val preferencesFactoryDefinition: Function2<Scope, ParametersHolder, AppEnvDataSource> = { scope, _ ->
    scope.get<AppDataSource>() as AppEnvDataSource
}
