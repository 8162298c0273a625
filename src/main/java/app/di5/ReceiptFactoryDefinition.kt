/*
 * Supplies UserSessionDataSource by adapting the UserSessionContextDataSource binding through the
 * asDataSource extension each time this definition runs.
 */
package app.di5

import app.data.UserSessionContextDataSource
import app.rx.UserSessionDataSource
import app.rx.asDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ReceiptFactoryDefinition: Scope.(ParametersHolder) -> UserSessionDataSource = {
    get<UserSessionContextDataSource>().asDataSource()
}
