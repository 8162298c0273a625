/*
 * Koin definition that wraps the scope's IdentityRepository through wrapIdentityDataSource to
 * provide an IdentityCipherDataSource.
 */
package app.di5

import identity.data.IdentityRepository
import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.wrapIdentityDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters passed at resolution time are ignored.
 */
internal val readModelDefinition: Function2<Scope, ParametersHolder, IdentityCipherDataSource> =
    { scope, _ ->
        scope.get<IdentityRepository>().wrapIdentityDataSource()
    }
