/*
 * Koin definition that creates the offer freshness settings, with offers and merchandized
 * categories each valid for TimeUnit.HOURS.toMillis(12) = 43,200,000 ms.
 */
package app.di5

import offers3.OffersDataSource
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object TwelveHourCachePolicy: Function2<Scope, ParametersHolder, OffersDataSource.OfferFreshness> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OffersDataSource.OfferFreshness {
    return OffersDataSource.create(
        offersValidIntervalMillis = TimeUnit.HOURS.toMillis(12),
        merchandizedOfferCategoryValidIntervalMillis = TimeUnit.HOURS.toMillis(12),
    )
  }
}
