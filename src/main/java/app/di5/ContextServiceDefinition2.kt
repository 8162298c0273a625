package app.di5

import android.content.Context
import app.prefs2.PermissionPrepSource
import app.rx.CountSource

/**
 * Needs a Context binding; PermissionPrepSource is exposed only as CountSource.
 */
internal val contextServiceDefinition2: Function2<u40.a_2, r40.a_2, CountSource> = { scope, _ ->
    PermissionPrepSource(scope.get<Context>())
}
