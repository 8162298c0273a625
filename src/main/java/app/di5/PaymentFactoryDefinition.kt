/*
 * Answers AppEnvDataSource requests with the SessionEnvDataSource binding, so AppEnvDataSource has
 * no construction of its own.
 */
package app.di5

import app.session5.AppEnvDataSource
import app.session5.SessionEnvDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PaymentFactoryDefinition: Scope.(ParametersHolder) -> AppEnvDataSource = {
    get<SessionEnvDataSource>()
}
