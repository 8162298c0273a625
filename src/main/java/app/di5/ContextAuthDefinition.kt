/*
 * Koin definition that creates a PushPermissionChecker and returns it as a PushPermissionSource.
 */
package app.di5

import push.PushPermissionChecker
import push.PushPermissionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The single constructor argument is resolved from the scope by its inferred type.
 */
internal val contextAuthDefinition: Function2<Scope, ParametersHolder, PushPermissionSource> = { scope, _ ->
    PushPermissionChecker(scope.get())
}
