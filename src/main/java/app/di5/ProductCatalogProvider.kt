/*
 * Koin definition that creates the TalroTorDataSource from nine scope dependencies: seven resolve
 * by type, and the image density and the merchandized-category screen-name function are looked up
 * by named qualifiers.
 */
package app.di5

import app.offers.products.createTalroTorDataSource
import app.offers2.TalroTorDataSource
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ProductCatalogProvider: Function2<Scope, ParametersHolder, TalroTorDataSource> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TalroTorDataSource {
    return TalroTorDataSource.Companion.createTalroTorDataSource(
        authorizedRequester = scope.get(),
        contentContextHeaderFactory = scope.get(),
        imageDensity = scope.get(named("swiftlyImageDensity")),
        networkServiceFactory = scope.get(),
        taxonomyCache = scope.get(),
        taxonomyDataSource = scope.get(),
        userSessionContextDataSource = scope.get(),
        productDataSource = scope.get(),
        calculateMerchandizedCategoryAdsScreenName = scope.get(named("calculate merchandized category screen name fun")),
    )
  }
}
