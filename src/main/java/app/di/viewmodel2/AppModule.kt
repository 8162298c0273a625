/*
 * Declares the Koin bindings for the deals screens: view models run on the view-model dispatcher
 * and navigation controllers on the UI dispatcher. Every binding here is a factory, so each lookup
 * builds a new object and no binding is shared between consumers. Constructor arguments are passed
 * by position, so their order must match each constructor.
 */
package app.di.viewmodel2

import ads.banner.AdsBannerViewModel
import app.ageverification.AgeVerificationGateway
import app.dealdetails.DealDetailsViewModel
import app.dealdetails.DealDetailsViewModel2
import app.deals.restricted.DealsHomeRestrictedViewModel
import app.deals.restricted.DealsHomeRestrictedViewModel2
import app.navigation.NavigationHost
import app.offers.OfferRepository
import app.qualifiers.Qualifiers
import app.time.format.TimeFormatter
import categoryselection.DealsCategoriesStore
import categoryselection.DealsCategoriesViewModel
import deals.dealslist.DealsListViewModel
import deals.dealslist.DealsListViewModel2
import deals.home.DealsHomeViewModel
import deals.home.DefaultDealsHomeViewModel
import deals.navigation.DealsNavigationController
import deals.navigation.HomeDealsNavigationController
import deals.navigation.RestrictedDealsFlow
import deals.navigation.RestrictedDealsNavigationController
import mvi.AnalyticsConfig
import org.koin.dsl.ModuleDeclaration
import productcarousel.ProductCarousel

internal val appModule: ModuleDeclaration = {
    factory<DealsHomeViewModel> {
        // The two DealsListViewModel lookups run the factory below twice and give two separate
        // DealsListViewModel2 instances. The three AdsBannerViewModel lookups are separate only if
        // that type is also bound as a factory.
        DefaultDealsHomeViewModel(
            get(qualifier = Qualifiers.viewModelDispatcher),
            get<AdsBannerViewModel>(),
            get<AdsBannerViewModel>(),
            get<AdsBannerViewModel>(),
            get<DealsListViewModel>(),
            get<DealsListViewModel>(),
            get<AgeVerificationGateway>(),
        )
    }
    factory<DealsHomeRestrictedViewModel> {
        // Its DealsCategoriesStore is a new DealsCategoriesViewModel from the factory below, not
        // one shared with other screens.
        DealsHomeRestrictedViewModel2(
            get(qualifier = Qualifiers.viewModelDispatcher),
            get<DealsCategoriesStore>(),
            get<DealsListViewModel>(),
            get<AdsBannerViewModel>(),
            get<AdsBannerViewModel>(),
        )
    }
    factory<DealsCategoriesStore> {
        DealsCategoriesViewModel(
            get<OfferRepository>(),
            get(qualifier = Qualifiers.viewModelDispatcher),
            get<AnalyticsConfig>(),
        )
    }
    factory<DealsListViewModel> {
        DealsListViewModel2(
            get<OfferRepository>(),
            get(qualifier = Qualifiers.viewModelDispatcher),
            get<AnalyticsConfig>(),
        )
    }
    factory<DealDetailsViewModel> {
        DealDetailsViewModel2(
            get(qualifier = Qualifiers.viewModelDispatcher),
            get<OfferRepository>(),
            get<ProductCarousel>(),
            get<TimeFormatter>(),
        )
    }
    factory {
        // This is bound by its concrete type with no qualifier, unlike the NavigationHost bindings
        // below.
        RestrictedDealsNavigationController(
            get(qualifier = Qualifiers.uiDispatcher)
        )
    }
    factory {
        HomeDealsNavigationController(
            get(qualifier = Qualifiers.uiDispatcher)
        )
    }
    factory<NavigationHost>(qualifier = Qualifiers.restrictedDealsNavigationController) {
        RestrictedDealsFlow(get(qualifier = Qualifiers.uiDispatcher))
    }
    factory<NavigationHost>(qualifier = Qualifiers.homeDealsNavigationController) {
        // The providers are lambdas, so their lookups run only when called, and each call gives a
        // new instance. The restricted provider resolves the RestrictedDealsFlow factory above.
        DealsNavigationController(
            get(qualifier = Qualifiers.uiDispatcher),
            ageVerificationNavigationControllerProvider = { get(qualifier = Qualifiers.httpClientKxsJson) },
            restrictedDealsNavigationControllerProvider = { get(qualifier = Qualifiers.restrictedDealsNavigationController) }
        )
    }
}
