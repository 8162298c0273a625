/*
 * Koin factory that delegates to StoreSyncSource's companion create and passes it three scope
 * lookups, each resolved by that method's parameter types.
 */
package app.di5

import app.account3.StoreSyncSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChainSourceFactory {
    fun create(scope: Scope, parameters: ParametersHolder): StoreSyncSource {
        val companion = StoreSyncSource.StoreSyncSourceFactory
        return companion.create(scope.get(), scope.get(), scope.get())
    }
}
