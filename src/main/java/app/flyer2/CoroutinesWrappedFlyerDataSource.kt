/*
 * Adapts a FlyerCatalog to the Rx-based FlyerInfoDataSource by running its fetch inside rxSingle.
 */
package app.flyer2

import app.data.CachingStrategy
import app.model.DatedRecord
import flyer.data.FlyerCatalog
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
value class CoroutinesWrappedFlyerDataSource(val backing: FlyerCatalog) : FlyerInfoDataSource {

    override fun fetchFlyerInfo(locationCode: String, locale: String, cachingStrategy: CachingStrategy): Single<List<DatedRecord>> {
        return rxSingle {
            // orEmpty turns a null result into an empty list, because a Single cannot emit null.
            backing.fetchFlyers(locationCode, locale, cachingStrategy).orEmpty()
        }
    }
}
