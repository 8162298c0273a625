package app.di5

import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.wrapIdentityDataSource

/**
 * Wraps the binding typed by wrapIdentityDataSource's parameter as an IdentityCipherDataSource.
 */
internal val readModelDefinition: Function2<u40.a_2, r40.a_2, IdentityCipherDataSource> =
    { scope, _ ->
        wrapIdentityDataSource(scope.get())
    }
