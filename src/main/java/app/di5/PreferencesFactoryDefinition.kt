package app.di5

import app.core2.AppDataSource
import app.core2.AppEnvDataSource

/**
 * Throws ClassCastException unless the AppDataSource binding is also an AppEnvDataSource.
 */
internal val preferencesFactoryDefinition: Function2<u40.a_2, r40.a_2, AppEnvDataSource> = { scope, _ ->
    scope.get<AppDataSource>() as AppEnvDataSource
}
