package app.di5

import push.PushPermissionChecker
import push.PushPermissionSource

/**
 * The dependency's type is inferred from PushPermissionChecker's constructor parameter.
 */
internal val contextAuthDefinition: Function2<u40.a_2, r40.a_2, PushPermissionSource> = { scope, _ ->
    PushPermissionChecker(scope.get())
}
