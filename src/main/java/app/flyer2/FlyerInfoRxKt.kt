/*
 * Rx helpers: one turns the listed flyer records into a stream of single records, and the other
 * wraps a FlyerCatalog as a FlyerInfoDataSource.
 */
package app.flyer2

import app.data.CachingStrategy
import app.model.DatedRecord
import flyer.data.FlyerCatalog
import io.reactivex.Observable

fun FlyerInfoDataSource.fetchFlyerInfoAsObservable(postalCode: String, locale: String, cachingStrategy: CachingStrategy): Observable<DatedRecord> {
    // Emits each record of the fetched list in order, then completes; an empty list completes
    // without emitting anything.
    return fetchFlyerInfo(postalCode, locale, cachingStrategy).flattenAsObservable { it }
}

fun FlyerCatalog.toFlyerInfoDataSource(): FlyerInfoDataSource {
    return CoroutinesWrappedFlyerDataSource(this)
}
