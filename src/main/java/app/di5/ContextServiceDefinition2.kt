/*
 * Koin definition that builds a PermissionPrepSource from the scope's Context and exposes it as a
 * CountSource.
 */
package app.di5

import android.content.Context
import app.prefs2.PermissionPrepSource
import app.rx.CountSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val contextServiceDefinition2: Function2<Scope, ParametersHolder, CountSource> = { scope, _ ->
    PermissionPrepSource(scope.get<Context>())
}
