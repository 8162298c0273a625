package app.di5

import flyer.data.FlyerStoreDataSource

/**
 * This is flyer.data.FlyerStoreDataSource, separate from app.flyer2's type in
 * AdapterFactoryDefinition.
 */
internal val profileAdapterDefinition: Function2<u40.a_2, r40.a_2, FlyerStoreDataSource> =
    { scope, _ ->
        FlyerStoreDataSource.FACTORY.create(scope.get())
    }
