/*
 * Contract for loading a location's dated flyer records for a locale as one Single, using the
 * given caching strategy.
 */
package app.flyer2

import app.data.CachingStrategy
import app.model.DatedRecord
import io.reactivex.Single

interface FlyerInfoDataSource {
    fun fetchFlyerInfo(postalCode: String, locale: String, cachingStrategy: CachingStrategy): Single<List<DatedRecord>>
}
