/*
 * Exposes the registered SessionEnvDataSource as the unqualified StringProvider by casting it.
 */
package app.di5

import app.data.StringProvider
import app.session5.SessionEnvDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The cast throws ClassCastException if that instance is not a StringProvider.
 */
internal val resolvedFactoryDefinition: Function2<Scope, ParametersHolder, StringProvider> =
    { scope, _ ->
        scope.get<SessionEnvDataSource>() as StringProvider
    }
