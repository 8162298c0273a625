/*
 * Builds a ProductOffersModule through ProductOffersModule.create from twelve dependencies
 * resolved unqualified in the given scope. Eleven are fetched into locals in one order and then
 * passed in the order create declares. TaxonomyInteractor is looked up inline, which makes it the
 * last resolved even though it is the second-to-last argument.
 */
package app.di5

import app.core.OfferScreen
import app.facade.ProductOffersModule
import app.offers2.OfferParameters
import app.offers2.TalroTorBridge
import app.offers2.TalroTorDataSource
import app.offers2.SearchRepository
import app.productdetail.ProductScanFeature
import app.product2.ChangeRepository
import app.rx.CountSource
import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import taxonomy.menu.TaxonomyInteractor

internal object SingleProductOffersModule : Lambda<ProductOffersModule>(2), Function2<Scope, ParametersHolder, ProductOffersModule> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ProductOffersModule {
        // Lookups run top to bottom, so a missing definition fails at the first unresolved type
        // before the later ones are requested.
        val sessionInteractor = scope.get<SessionInteractor>(SessionInteractor::class, null, null)
        val offerScreen = scope.get<OfferScreen>(OfferScreen::class, null, null)
        // The nested PelbeVexCache type is looked up under its own class, apart from
        // TalroTorDataSource.
        val pelbeVexCache = scope.get<TalroTorDataSource.PelbeVexCache>(TalroTorDataSource.PelbeVexCache::class, null, null)
        val talroTorDataSource = scope.get<TalroTorDataSource>(TalroTorDataSource::class, null, null)
        val talroTorBridge = scope.get<TalroTorBridge>(TalroTorBridge::class, null, null)
        val offerParameters = scope.get<OfferParameters>(OfferParameters::class, null, null)
        val productScanFeature = scope.get<ProductScanFeature>(ProductScanFeature::class, null, null)
        val changeRepository = scope.get<ChangeRepository>(ChangeRepository::class, null, null)
        val searchRepository = scope.get<SearchRepository>(SearchRepository::class, null, null)
        val userSessionDataSource = scope.get<UserSessionDataSource>(UserSessionDataSource::class, null, null)
        val countSource = scope.get<CountSource>(CountSource::class, null, null)
        // Argument order differs from lookup order: productScanFeature is third here but fetched
        // fifth, and TaxonomyInteractor sits before countSource yet is resolved after it. Keep the
        // order create declares, since types with similar roles could be swapped without notice.
        return ProductOffersModule.create(sessionInteractor, offerScreen, productScanFeature, pelbeVexCache, talroTorDataSource, talroTorBridge, userSessionDataSource, changeRepository, offerParameters, searchRepository, scope.get<TaxonomyInteractor>(TaxonomyInteractor::class, null, null), countSource)
    }
}
