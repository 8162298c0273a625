/*
 * Koin definition that creates a UserSessionContextDataSource without reading the scope or the
 * parameters.
 */
package app.di5

import app.data.UserSessionContextDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val defaultQualifierDefinition: Function2<Scope, ParametersHolder, UserSessionContextDataSource> =
    { _, _ ->
        UserSessionContextDataSource.create()
    }
