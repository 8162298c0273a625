/*
 * Extension that wraps a flyer store repository as an Rx FlyerStoreDataSource.
 */
package app.flyer2

import flyer.data.FlyerStoreDataSource as FlyerStoreRepository

fun FlyerStoreRepository.toFlyerStoreDataSource(): FlyerStoreDataSource {
    return CoroutinesWrappedFlyerStoreDataSource(this)
}
