package app.di5

import offers3.OffersDataSource
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object TwelveHourCachePolicy: Function2<Scope, ParametersHolder, OffersDataSource.OffersCachePolicy> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OffersDataSource.OffersCachePolicy {
    // Both limits are 12 hours: TimeUnit.HOURS.toMillis(12) gives 43,200,000 ms.
    return OffersDataSource.Companion.create(
        maximumAcceptableCacheAgeMillis = TimeUnit.HOURS.toMillis(12),
        maximumAcceptableStoreMissingAgeMillis = TimeUnit.HOURS.toMillis(12),
    )
  }
}
