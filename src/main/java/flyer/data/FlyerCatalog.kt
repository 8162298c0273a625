/*
 * Declares a suspending lookup of dated flyer records by location code, locale and caching
 * strategy, whose result may be null.
 */
package flyer.data

import app.data.CachingStrategy
import app.model.DatedRecord

interface FlyerCatalog {
    suspend fun fetchFlyers(
        locationCode: String,
        locale: String?,
        cachingStrategy: CachingStrategy
    ): List<DatedRecord>?

    companion object
}
