package com.caltano.tsmc

import app.di5.accountConfig
import app.di5.accountRepository
import app.di5.accountViewModel
import app.di5.accountService
import app.di5.billingModule
import app.di5.coreConfig
import app.di5.coreModule
import app.di5.coreServices
import app.di5.homeModule as rewardsModule
import app.di5.loyaltyModule as loyaltyApiModule
import app.di5.networkModule as moshiModule
import app.di5.networkDetector
import app.di5.offersApi
import app.di5.offersCache
import app.di5.offersCoreModule
import app.di5.offersDetector
import app.di5.offersRepository
import app.di5.offersRetryDefinition
import app.di5.offersServiceBackoff
import app.di5.offersServiceDetectors
import app.di5.offersServiceWrapper
import app.di5.offersState
import app.di5.offersStateDefinition
import app.di5.offersViewModel
import app.di5.offersWrapper
import app.di5.paymentsApi
import app.di5.paymentsConfig
import app.di5.paymentsDetector
import app.di5.paymentsModule
import app.di5.paymentsService
import app.di5.paymentsServiceDefinition
import app.di5.paymentsViewModel
import app.di5.paymentsWrapper
import app.di5.profileModule as browseRewardsModule
import app.di5.shopModule
import app.di5.transactionsConfig
import app.di5.transactionsDetector
import app.di5.transactionsModule
import app.di5.transactionsRepository
import app.di5.transactionsService
import app.di5.transactionsViewModel
import app.di5.transactionsWrapper
import app.di5.transactionsApi
import com.caltano.tsmc.main.mainModule
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import sysnify.com.luckyrelationshop.R

/*
 * The modules App's start lists, by feature. Each holds the app.di5 module values (app.di5.AppModulesKt, each wrapping one
 * of app.di5's module objects) whose definitions are that feature's, and the feature's definitions that no module list
 * held. The facade's interactors are app.di5.KoinAppModule's (AppModulesKt's transactionsApi, which a feature that takes
 * them includes). A module value that holds several features' definitions (AppModule's, KoinAppModule's) is included by
 * each of them: Koin loads an included module once.
 */

/** The main screen's view model and search presenter, and AppModule's data sources. */
val appModule = module { includes(transactionsRepository, app.di5.accountModule, mainModule) }

/** The HTTP client, its services and the app's Moshi. */
val networkModule = module { includes(transactionsModule, moshiModule) }

/** The list, offers and telemetry databases (AppModule's). */
val databaseModule = module { includes(transactionsRepository) }

/** The stored session, environment and user context (AppModule's). */
val preferencesModule = module { includes(transactionsRepository) }

/** The session sources and the session repository (AppModule's). */
val sessionModule = module { includes(transactionsRepository) }

/** Sign-in, biometric sign-in and password reset screens. */
val loginModule = module {
    includes(offersRepository, offersViewModel, coreConfig, offersCoreModule, offersWrapper, paymentsWrapper, transactionsApi)
}

/** The registration screens. */
val registrationModule = module { includes(offersCache, accountViewModel, transactionsApi) }

/**
 * The store details interactors that the facade takes (app.di5's SingleStoreDetailFactory and SessionServiceFactory) and
 * the set-your-store step.
 */
val storeModule = module { includes(transactionsViewModel, transactionsApi) }

/** The store directory's view model and presenter, and its interactor, the facade. */
val storeDirectoryModule = module { includes(offersState, transactionsApi) }

/** The store search's presenter, and its interactor, the facade (StoreMapFactoryDefinition). */
val storeSearchModule = module { includes(coreServices, transactionsApi) }

/** The store details' and store search's flyers. */
val flyerModule = module { includes(networkDetector, paymentsService, transactionsApi) }

/** The weekly ad's presenter and its interactor, the facade. */
val obroTorModule = module { includes(accountService, transactionsApi) }

/**
 * The flyer storefront's view models, store, reducer and its items' list states (app.di5.FlyerModule), with its flyer source
 * (the facade, FactoryFlyerSource) and the list cache's flyer calls.
 */
val mireTecModule = module {
    includes(transactionsDetector, transactionsApi)
    factory<calraria.OffersContract.Interactor> { get<calraria.CalraRia>() }
}

/** The offers screens: their interactors (KoinAppModule's DataRepository, claimed offers and offers lines), the offers menu and the claimed list. */
val offersModule = module {
    includes(offersServiceWrapper, transactionsApi)
    // The deals' offers.
    single<app.offers.OfferRepository> { app.offers.DefaultOfferRepository(get(), get<session.SessionManager>()) }
}

/** The offer details' interactors. */
val offerDetailsModule = module {
    includes(transactionsApi)
    // The offer details screen's interactor: the offers screens' one (app.core.OfferScreen implements it).
    factory<app.core.OfferContract.Interactor> { get<app.core.OfferScreen>() }
}

/** The redeemed offers' presenter and interactor. */
val redeemedOffersModule = module { includes(paymentsViewModel, transactionsApi) }

/** The offers list's presenter, its category selection and the claimed offers' presenter (app.di5.OfferModule). */
val offerCategoryModule = module { includes(accountConfig) }

/** The offer details screen's presenters (app.di5.CoreServicesModule), and the offer search's view model over its presenter. */
val offerDecorationModule = module {
    includes(paymentsServiceDefinition)
    factory<app.core.OfferSearchView> { app.core.OfferSearchPresenter(get(), get()) }
    viewModel { app.offer.decoration.OfferSearchViewModel(app.core.OfferSearchPresenter.Merger, get()) }
}

/** The products feature (KoinAppModule's ProductScanFeature line) and the products carousel beneath a deal's details. */
val productsModule = module {
    includes(transactionsApi)
    // productcarousel.ProductCarousel, which nothing implemented.
    factory<productcarousel.ProductCarousel> { productcarousel.DefaultProductCarousel(get(app.qualifiers.Qualifiers.viewModelDispatcher), get()) }
    // The products' lookup by id at the shopper's store, for the carousel and the product details screen.
    factory {
        app.productdetails2.StoreProductLookup(
            get(), get(), get<app.listproducts.ProductListStateUpdates.ProductsListInteractor>(),
            androidContext().getString(R.string.swiftly_ads_site_id), androidContext().getString(R.string.swiftly_ads_network_id),
        )
    }
}

/** The product details' interactors (KoinAppModule's ProductDetailContract line) and the product details screen's (app.di5.ShopModule). */
val productDetailModule = module {
    includes(transactionsWrapper, transactionsApi)
    // The product details screen's offers presenter's interactor: the product offers facade, which implements it.
    factory<app.facade.OfferDetails.OfferDetailsInteractor> { get<app.facade.ProductOffersModule>() }
    // The compose product details screen (the home deals' product details route): its model, which nothing implemented.
    factory<app.productdetails2.ProductDetailsScreenDependencies> {
        app.productdetails2.DefaultProductDetailsScreen(
            get(app.qualifiers.Qualifiers.viewModelDispatcher), get(), get(),
            get(org.koin.core.qualifier.named("swiftlyImageDensity")), get(org.koin.core.qualifier.named("swiftlyDeviceClass")),
        )
    }
    viewModel { app.productdetails2.ProductDetailsScreenViewModel(get()) }
}

/** The scanner's product search reducer and presenter (app.di5.RetryModule), over the products feature as its interactor. */
val productSearchModule = module { includes(transactionsService, transactionsApi) }

/** The products list's interactor (KoinAppModule's). */
val productListModule = module { includes(transactionsApi) }

/** The scan screen's view model, the scanner's presenter and reducer and the products scanner's view model (app.di5.RetryModule). */
val scanModule = module { includes(transactionsService) }

/** The scanner's interactor, the facade (ScannerFactoryDefinition), under RetryModule's presenters. */
val scannerModule = module {
    includes(transactionsService)
    factory<app.session5.ScannerView.ScannerInteractor>(definition = app.di5.ScannerFactoryDefinition)
}

/** The scan results' view model and presenters (app.di5.CartModule) and their product interactor, the facade (FactoryProductDetailInteractor). */
val scanResultsModule = module { includes(offersRetryDefinition, transactionsApi) }

/**
 * The shopping list's interactors (app.di5's Single* list definitions, KoinAppModule's lines), the composite that serves the
 * list screens' contracts (the Factory definitions) and the list screen's presenter and view model (AppModulesKt's transactionsConfig).
 */
val shoppingListModule = module { includes(transactionsConfig, transactionsApi) }

/** The taxonomy's interactor and node source (KoinAppModule's lines). */
val taxonomyModule = module { includes(transactionsApi) }

/** The taxonomy menus' presenter and interactor, the facade (TaxonomyMenuFactoryDefinition). */
val taxonomyMenuModule = module { includes(paymentsDetector, transactionsApi) }

/** The deals screens' ad banners (ads.banner.AdsBannerViewModel, which nothing implemented). */
val adsModule = module {
    factory<ads.banner.AdsBannerViewModel> {
        ads.banner.DefaultAdsBannerViewModel(
            get(app.qualifiers.Qualifiers.viewModelDispatcher), get(), get(),
            androidContext().getString(R.string.swiftly_ads_network_id), androidContext().getString(R.string.swiftly_ads_site_id)
        )
    }
}

/** The sponsored landing page's view model and its facade presenter's interactor. */
val pelbeVexModule = module { includes(paymentsConfig, offersDetector, transactionsApi) }

/**
 * The merchandized category's presenters and list view (app.di5.HomeModule2, app.di5's offersModule) and their interactor
 * (KoinAppModule's ProductCategoryContract line).
 */
val merchandizingModule = module { includes(app.di5.offersModule, transactionsApi) }

/** The rebates' token source (billingModule's, with the session repository the rewards share). */
val rebatesModule = module { includes(billingModule) }

/** The cashback's token source: the rebates' one. */
val cashbackModule = module { includes(rebatesModule) }

/** The clipped offers' store and clipper (AppModule's). */
val walletModule = module { includes(transactionsRepository) }

/** The rewards screens' view models and the loyalty API. */
val loyaltyModule = module { includes(rewardsModule, browseRewardsModule, shopModule, billingModule, loyaltyApiModule) }

/** The shopper's coupon service (app.remote.CouponService, which the deals' service takes). */
val couponsModule = module { single<app.remote.CouponService> { auth3.DefaultAuthenticationRepository(get(), get()) } }

/** The share sheet's store and policy (AppModule's). */
val shareModule = module { includes(transactionsRepository) }

/** The screen tracking presenter (app.di5.AirshipModule) and the analytics tracker (AppModule's). */
val analyticsModule = module { includes(paymentsModule, transactionsRepository) }

/** The HTTP logging interceptor (NetworkModule's). */
val loggingModule = module { includes(transactionsModule) }

/** The external events' dispatcher: NPS prompts and the child navigation. */
val deeplinkModule = module {
    single { com.caltano.tsmc.platform.navigation.ExternalEventDispatcher(get<nps.NpsViewModel>(), get<app.navigation.ChildController>()) }
}

/** The notification settings screen, the push (Airship) screen tracking and message centre ad interactor. */
val notificationsModule = module { includes(coreModule, paymentsModule, transactionsApi) }

/** The update profile and phone update screens, with their interactors. */
val profileModule = module { includes(offersServiceDetectors, offersStateDefinition, transactionsApi) }

/** The account screen and the verify-password screen, with their interactors (the facade). */
val accountModule = module { includes(offersApi, offersServiceBackoff, transactionsApi) }

/** The app settings screen and its interactor. */
val settingsModule = module { includes(paymentsApi, transactionsApi) }

/** The home screen's view model, presenter and reducer (app.di5.HomeModule) and their interactor, the facade (FactoryHomeInteractor). */
val homeModule = module { includes(accountRepository, transactionsApi) }
