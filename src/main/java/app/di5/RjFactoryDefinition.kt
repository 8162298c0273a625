/*
 * Answers UserSessionSource requests with the app.core2.AppDataSource binding, adding no
 * construction of its own.
 */
package app.di5

import app.data.UserSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RjFactoryDefinition: Scope.(ParametersHolder) -> UserSessionSource = {
    get<app.core2.AppDataSource>()
}
