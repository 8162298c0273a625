/*
 * Builds the PendingSyncStore by calling createPendingStatesSource with the Android context; no
 * other scope dependency is resolved and parameters are ignored.
 */
package app.di5

import listitems.PendingSyncStore
import listproducts.data.createPendingStatesSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteConfigFactory : (Scope, ParametersHolder) -> PendingSyncStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PendingSyncStore {
        return PendingSyncStore.createPendingStatesSource(scope.androidContext())
    }
}
