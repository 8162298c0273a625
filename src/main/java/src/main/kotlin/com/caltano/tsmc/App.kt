package com.caltano.tsmc

import app.net.applyAppInfo
import adsclient.configureAdEventLogging
import app.authentication.config
import app.di5.analyticsUrl
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
// waits for part: ads: import app.ads4.MerchandizedCategoryFragment
import analytics.AnalyticsClient
import android.app.Application
import android.content.Context
import android.os.Build
import config2.*
import app.core2.AppEnvDataSource
import app.session4.BaseApplication
import com.caltano.tsmc.main.mainModule
import app.di5.AppModule
import app.di5.NetworkModule
import app.di5.PasswordModule
import app.di5.PasswordModule2
import app.di5.AccountModule
import app.di5.TransactionsModule
import app.di5.RepositoryModule
import app.di5.MainModule
import app.di5.identityModule
import app.di2.AppModules
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import com.caltano.feature.identity.data.android.ProfileUpdateWorker
import com.caltano.tsmc.flyers.MireTecFragment
// waits for part: offers: import com.caltano.tsmc.offers.OfferCategoryDetailsBaseFragment
import com.caltano.tsmc.offers.ClaimedOffersFragment
import com.caltano.tsmc.offers.RedeemedOffersFragment
// waits for part: products: import app.productdetail.*
import app.env2.createEnvironment
import flyer.SdFlyerFragment
import flyer.SsFlyerFragment
import httplogging.httpLogger
import identity.register.IdentityInitialRouteFragment
import identity.register.LoginFragment
import identity.register.EmailRegisterFragment
import identity.register.RegisterUserFragment
import identity.data.IdentityNetworkDataSource
import app.image2.ImageDensity
import io.reactivex.plugins.RxJavaPlugins
import com.urbanairship.Autopilot
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import flyers.landing.ObroTorFragment
import landing.FlyerLandingShareFragment
import app.list.viewmodel.AbstractListFragment
import logging.registerLoggers
import app.offer.decoration.OfferDetailsFragment
// waits for part: slp: import offers.productdetails.ProductOfferDetailsFragment
// waits for part: slp: import offers.productdetails.PelbeVexFragment
// waits for part: scan: import app.products.view.BaseScanResultsFragment
// waits for part: products: import app.products.view.ProductDetailFragment
import app.products.view.ProductSearchFragment
// waits for part: products: import app.products.view.ProductsBrowseFragment
import app.products.view.ProductsScannerFragment
import app.scan.ScanFragment
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import storedirectory.StoreDirectoryFragment
import storedirectory.StoreSearchFragment
import sysnify.com.luckyrelationshop.R
import taxonomy.ui.TaxonomyBaseFragment

/**
 * Application entry point. onCreate builds the app configuration, starts the Koin container, and
 * then wires logging, ad analytics and crash handling.
 */
open class App : BaseApplication() {

    /**
     * Hands CrashPreventionHandler to RxJava's error handler. onCreate calls this last, after the container and
     * loggers exist.
     */
    private fun observeEvents() {
        RxJavaPlugins.setErrorHandler(CrashPreventionHandler)
    }

    /**
     * baseUrlProvider is a lambda, so analyticsUrl is read from fetchEnvData() on every call, not
     * captured once. installId falls back to "" when the preference is absent. tenantId and siteId
     * are always "", and tracking is always allowed.
     */
    private fun configureSwiftlyAdAnalyticsLogging(container: KoinApplication) {
        // This resolves from the container returned by startKoin, so it must run after that call.
        val appEnvDataSource: AppEnvDataSource = container.koin.get<AppEnvDataSource>()

        telemetry.configureSwiftlyAdAnalyticsLogging(
            analyticsClient = AnalyticsClient,
            baseUrlProvider = { appEnvDataSource.fetchEnvData()!!.analyticsUrl },
            httpClientProvider = {
                val analyticsClient = config {
                    applyAppInfo(this@App, "examplemarket")
                    install(Logging) {
                        level = LogLevel.ALL
                        logger = httpLogger()
                    }
                }
                val application: Application = this@App
                configureAdEventLogging(
                    analyticsClient = analyticsClient,
                    context = application,
                    apiKey = "examplemarket",
                    installId = application.getSharedPreferences(
                        application.getString(R.string.swiftly_framework_app_normal_prefs),
                        Context.MODE_PRIVATE
                    ).getString("installId", "") ?: "",
                    tenantId = { "" },
                    siteId = { "" },
                    isTrackingAllowed = { true },
                )

                analyticsClient
            }
        )
    }

    /**
     * Each binder object is typed to the exact fragment class it is registered under, and the
     * class argument decides which binder runs.
     */
    override fun setUpDependencies() {
        val binder = this.binder
        binder.bind(IdentityInitialRouteFragment::class, SettingsFragmentBinder)
        binder.bind(LoginFragment::class, ProfileFragmentBinder)
        binder.bind(EmailRegisterFragment::class, ServiceFragmentBinder)
        binder.bind(RegisterUserFragment::class, HelpFragmentBinder)
        binder.bind(StoreSearchFragment::class, SupportFragmentBinder)
        binder.bind(ObroTorFragment::class, WalletFragmentBinder)
        binder.bind(SsFlyerFragment::class, OffersFragmentBinder)
        binder.bind(SdFlyerFragment::class, SdFlyerFragmentBinder)
        binder.bind(StoreDirectoryFragment::class, AccountFragmentBinder)
        // waits for part: flyers, products, offers, list, scan, slp, ads
        binder.bind(TaxonomyBaseFragment::class, WorkerDependencyBinder)
        // binder.bind(OfferCategoryDetailsBaseFragment::class, OffersViewModelBinder)
        binder.bind(OfferDetailsFragment::class, RebatesFragmentBinder)
        binder.bind(ClaimedOffersFragment::class, OfferDetailBinder)
        binder.bind(RedeemedOffersFragment::class, CouponFragmentBinder)
        // binder.bind(ProductsBrowseFragment::class, CheckoutFragmentBinder)
        // binder.bind(ProductOfferDetailsFragment::class, LoyaltyFragmentBinder)
        // binder.bind(ProductDetailFragment::class, FragmentViewModelBinder)
        binder.bind(ProductSearchFragment::class, HomeFragmentBinder)
        binder.bind(AbstractListFragment::class, ProductFragmentBinder)
        binder.bind(ScanFragment::class, GiftCardFragmentBinder)
        binder.bind(ProductsScannerFragment::class, ReceiptFragmentBinder)
        // binder.bind(BaseScanResultsFragment::class, PromoFragmentBinder)
        // A worker has no ViewModelStore, so its data source is resolved directly from the
        // container through the App context.
        binder.bind(ProfileUpdateWorker::class) {
            it.setDataSource(get<IdentityNetworkDataSource>())
        }
        // Both share fields are filled from the container each time this fragment is bound.
        binder.bind(FlyerLandingShareFragment::class) {
            it.shareSheetDataSource = get<ShareSheetDataSource>()
            it.shareSheetPolicy = get<ShareSheetPlatformPolicy>()
        }
        binder.bind(MireTecFragment::class, FlyersFragmentBinder)
        // binder.bind(PelbeVexFragment::class, ScanFragmentBinder)
        // binder.bind(MerchandizedCategoryFragment::class, NotificationFragmentBinder)
    }

    /**
     * The order matters: configuration is built, the container is started with it, and then ad
     * analytics and the crash handler run. BaseApplication.onCreate has already registered the
     * loggers and run initialize().
     */
    override fun onCreate() {
        super.onCreate()
        val packageConfiguration = PackageConfiguration(
            appName = "${getString(R.string.app_name)}",
            appId = "com.example.storeapp", versionString = "4.8.3", versionCode = 408003001,
            isDebug = false, false
        )

        // Build.VERSION.RELEASE may be null, which falls back to "unknown".
        val platformConfiguration = PlatformConfiguration(
            platform = "Android",
            osVersion = Build.VERSION.RELEASE ?: "unknown"
        )

        // The default environment of the pair; its fields, the analytics URL included, come from the
        // environment's resources.
        val environment = createEnvironment(getString(R.string.swiftly_framework_default_env_id)).first
        val environmentConfiguration = environment.toEnvironmentConfiguration()

        val productsConfiguration = ProductsConfiguration(
            imageDensity = ImageDensity.TwoX,
        )
        val tenantConfiguration = TenantConfiguration(
            networkId = "${getString(R.string.swiftly_ads_network_id)}",
            siteId = "${getString(R.string.swiftly_ads_site_id)}",
        )
        val rebatesConfiguration = RebatesConfiguration(
            baseUrl = environment.baseUrl,
        )

        // Each deeplink path is registered under both a custom scheme and an https host, for two
        // hosts. {rebateId} in the URL matches the name listed in parameters.
        val appConfiguration = AppConfiguration(
            packageConfiguration = packageConfiguration,
            platformConfiguration = platformConfiguration,
            tenantConfiguration = tenantConfiguration,
            productConfiguration = productsConfiguration,
            defaultEnvironment = environmentConfiguration,
            authenticationConfiguration = AuthenticationConfiguration(
                authenticationMode = AuthenticationMode.Standard
            ),
            rebatesConfiguration = rebatesConfiguration,
            deeplinkConfiguration = DeeplinkConfiguration(
                deeplinks = listOf(
                    Deeplink(uri = "storeappone://cashbackcashout",
                        pathArguments = emptyList(),
                        screen = DeeplinkScreen.CASHBACK),
                    Deeplink(uri = "https://storeappone.links.example/cashbackcashout",
                        pathArguments = emptyList(),
                        screen = DeeplinkScreen.CASHBACK),
                    Deeplink(uri = "storeappone://rebate/detail/{rebateId}",
                        pathArguments = listOf("rebateId"),
                        screen = DeeplinkScreen.ALCOHOL_REBATES),
                    Deeplink(uri = "https://storeappone.links.example/rebate/detail/{rebateId}",
                        pathArguments = listOf("rebateId"),
                        screen = DeeplinkScreen.ALCOHOL_REBATES),

                    Deeplink(uri = "storeapptwo://cashbackcashout",
                        pathArguments = emptyList(),
                        screen = DeeplinkScreen.CASHBACK),
                    Deeplink(uri = "https://storeapptwo.links.example/cashbackcashout",
                        pathArguments = emptyList(),
                        screen = DeeplinkScreen.CASHBACK),
                    Deeplink(uri = "storeapptwo://rebate/detail/{rebateId}",
                        pathArguments = listOf("rebateId"),
                        screen = DeeplinkScreen.ALCOHOL_REBATES),
                    Deeplink(uri = "https://storeapptwo.links.example/rebate/detail/{rebateId}",
                        pathArguments = listOf("rebateId"),
                        screen = DeeplinkScreen.ALCOHOL_REBATES),
                    // The deal details link that DeeplinkHandler's DEAL_DETAILS branch reads (the deal id, before any extension).
                    Deeplink(uri = "storeappone://deal/detail/{dealId}",
                        pathArguments = listOf("dealId"),
                        screen = DeeplinkScreen.DEAL_DETAILS),
                    Deeplink(uri = "storeapptwo://deal/detail/{dealId}",
                        pathArguments = listOf("dealId"),
                        screen = DeeplinkScreen.DEAL_DETAILS),
                )),
        )

        // The configuration module is appended to the module list, so the
        // configuration built above can be resolved from the container.
        val container = startKoin {
            androidContext(this@App)
            modules(
                // waits for: these names pointed at the modules that app.di5.appModules (below) loads; offersModule wraps the left-out HomeModule, appModule (app.di.viewmodel2) is a declaration its provider builds anew each call, the others are declared nowhere
                // listOf(
                //     appModule, networkModule, databaseModule, preferencesModule,
                //     sessionModule, identityModule, loginModule, registrationModule, storeModule,
                //     storeDirectoryModule, storeSearchModule, flyerModule,
                //     obroTorModule, mireTecModule, offersModule, offerDetailsModule,
                //     redeemedOffersModule, offerCategoryModule, offerDecorationModule, productsModule,
                //     productDetailModule, productSearchModule, productListModule, scanModule,
                //     scannerModule, scanResultsModule, shoppingListModule, taxonomyModule,
                //     taxonomyMenuModule, adsModule, pelbeVexModule, merchandizingModule,
                //     rebatesModule, cashbackModule, walletModule, loyaltyModule,
                //     couponsModule, shareModule, analyticsModule, loggingModule,
                //     deeplinkModule, notificationsModule, profileModule, accountModule,
                //     settingsModule, homeModule
                // ) +
                app.di5.appModules(appConfiguration) +
                // The products interactor and the taxonomy menu interactor it delegates to (app.di5's definitions, listed in KoinAppModule).
                module {
                    // The taxonomy menus' interactor: the facade (TaxonomyMenuFactoryDefinition).
                    factory<taxonomy.menu.TaxonomyMenu.TaxonomyMenuInteractor>(definition = app.di5.TaxonomyMenuFactoryDefinition)
                    single<app.productdetail.ProductScanFeature>(definition = app.di5.ComposedServiceDefinition)
                    single<taxonomy.menu.TaxonomyInteractor>(definition = app.di5.SessionManagerDefinition)
                    single<app.taxonomy2.TaxonomyNodeDataSource>(definition = app.di5.TaxonomyNodeDataSourceDefinition)
                    // The offers screens' interactor that the facade takes (KoinAppModule's DataRepository line).
                    single<app.core.OfferScreen>(definition = app.di5.DataRepositoryDefinition)
                } +
                // The store details interactors that the facade takes (app.di5's SingleStoreDetailFactory and SessionServiceFactory),
                // and the flyer store sources that the store sync mirrors the favourite store into (ProfileAdapterDefinition and
                // AdapterFactoryDefinition).
                module {
                    single<flyer.data.FlyerStoreDataSource>(definition = app.di5.profileAdapterDefinition)
                    single<app.flyer2.FlyerStoreDataSource>(definition = app.di5.adapterFactoryDefinition)
                    // The store search's interactor is the facade (StoreMapFactoryDefinition).
                    factory<app.store3.StoreMapContract.StoreMapInteractor>(definition = app.di5.StoreMapFactoryDefinition)
                    single<app.store3.StoreDetailFactory>(definition = app.di5.SingleStoreDetailFactory)
                    factory<store.flyer.StoreDetailInteractor>(definition = app.di5.SessionServiceFactory)
                } +
                module {
                    factory<obrotor.ObroTor.Interactor>(definition = app.di5.ObroTorFactoryDefinition)
                    factory<store.flyer.StoreDetailFlyer.DetailFlyerInteractor>(definition = app.di5.SessionServiceFactory)
                } +
                // The home screen's view model, presenter and reducer (as app.di5.HomeModule's configure part defines them; its
                // declare part waits for products) and their interactor, the facade (FactoryHomeInteractor).
                module {
                    factory<com.caltano.tsmc.home.HomeContract.HomeInteractor>(definition = app.di5.FactoryHomeInteractor)
                    factory<com.caltano.tsmc.home.HomeContract.HomeView> {
                        com.caltano.tsmc.home.HomeContract.createPresenter(interactor = get(), errorResolver = app.account3.createRetryPolicy())
                    }
                    factory<com.caltano.tsmc.home.HomeContract.HomeReducer> { com.caltano.tsmc.home.HomeContract.createReducer() }
                    factory { com.caltano.tsmc.home.HomeViewDelegate(collector = get(), presenter = get()) }
                } +
                // The flyer storefront's view models, store, reducer and its items' list states (app.di5.FlyerModule, AppModulesKt's
                // transactionsDetector), with its flyer source (the facade, FactoryFlyerSource) and the list cache's flyer calls.
                module {
                    factory<com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer.FlyerSource>(definition = app.di5.FactoryFlyerSource)
                    factory<calraria.OffersContract.Interactor> { get<calraria.CalraRia>() }
                } +
                module { single<app.remote.CouponService> { auth3.DefaultAuthenticationRepository(get(), get()) } } +
                module {
                    single { com.caltano.tsmc.platform.navigation.ExternalEventDispatcher(get<nps.NpsViewModel>(), get<app.navigation.ChildController>()) }
                } +
                module { factory<com.caltano.tsmc.airship.AirshipContract.AdInteractor>(definition = app.di5.AirshipFactoryDefinition) } +
                module { single<app.offers.OfferRepository> { app.offers.DefaultOfferRepository(get(), get<session.SessionManager>()) } } +
                // The products carousel beneath a deal's details (productcarousel.ProductCarousel, which nothing implemented).
                module { factory<productcarousel.ProductCarousel> { productcarousel.DefaultProductCarousel(get(app.qualifiers.Qualifiers.viewModelDispatcher)) } } +
                // The deals screens' ad banners (ads.banner.AdsBannerViewModel, which nothing implemented).
                module { factory<ads.banner.AdsBannerViewModel> { ads.banner.DefaultAdsBannerViewModel(get(app.qualifiers.Qualifiers.viewModelDispatcher), get(), get(), androidContext().getString(R.string.swiftly_ads_network_id), androidContext().getString(R.string.swiftly_ads_site_id)) } } +
                // The account, app settings and notification settings screens' interactors: the facade (app.account3.UserSessionRepository).
                module {
                    factory<com.caltano.tsmc.account.AccountContract.AccountInteractor>(definition = app.di5.AccountFactoryDefinition)
                    factory<app.settings.AppSettings.AppSettingsInteractor>(definition = app.di5.FactoryAppSettingsInteractor)
                    factory<app.notifications.NotificationSettingsContract.NotificationSettingsInteractor>(definition = app.di5.FactoryNotificationSettingsInteractor)
                } +
                module {
                    factory<app.facade.OffersContract.Interactor>(definition = app.di5.FacadeOffersFactoryDefinition)
                    // The claimed offers presenter's interactor (its presenter definition is app.di5.OfferModule's).
                    factory<app.offerdetails.ClaimedOffersContract.ClaimedOffersInteractor>(definition = app.di5.FactoryClaimedOffersInteractor)
                    // The claimed offers list's presenter's interactor: the offers screens' one (app.core.AppInteractor implements it).
                    factory<app.core.OffersContract.OffersInteractor> { get<app.core.OfferScreen>() as app.core.AppInteractor }
                    factory<app.core.RedeemedOffers.Interactor>(definition = app.di5.FactoryRedeemedOffersInteractor)
                    factory<app.offerdetails.OfferDetailsContract.Interactor>(definition = app.di5.OfferDetailsContractFactoryDefinition)
                    // The offer details screen's interactor: the offers screens' one (app.core.OfferScreen implements it).
                    factory<app.core.OfferContract.Interactor> { get<app.core.OfferScreen>() }
                    factory<app.session5.ScannerView.ScannerInteractor>(definition = app.di5.ScannerFactoryDefinition)
                    // The scanner screen's view model, presenter and reducer (app.di5.RetryModule's scan lines; its product search
                    // lines wait for part products).
                    factory<app.scan.ScanViewModel>(definition = app.di5.CheckoutViewModelCreator)
                    factory<app.session5.ScannerView.Presenter>(definition = app.di5.CheckoutStateFactory)
                    factory<app.session5.ScannerView.ScannerEventReducer>(definition = app.di5.SessionStateFactory::create)
                    // The scanner's product search view model, reducer and presenter (RetryModule's other lines), over the
                    // products feature as its interactor.
                    factory<app.products.view.ScannerViewModel>(definition = app.di5.RetryViewModelFactory::create)
                    factory<app.productdetail.ProductSearchContract.ProductSearchReducer>(definition = app.di5.ErrorConfigFactory::create)
                    factory<app.productdetail.ProductSearchContract.ProductSearchView>(definition = app.di5.RetryPolicyFactory::create)
                    factory<app.productdetail.ProductSearchContract.ProductSearchInteractor> { get<app.productdetail.ProductScanFeature>() }
                } +
                // The welcome, password, store, phone update and product screens' interactors: the same facade (KoinAppModule's
                // TSMCBiometricContract, ResetPasswordContract, PasswordResetContract, TSMCRegisterUserContract, StoreContract,
                // PhoneUpdateContract, ProductDetailContract and ProductCategoryContract lines).
                module {
                    factory<com.caltano.tsmc.welcome.TSMCBiometricContract.Interactor>(definition = app.di5.WelcomeFactoryDefinition)
                    factory<com.caltano.tsmc.password.ResetPasswordContract.Interactor>(definition = app.di5.PasswordEntryFactoryDefinition)
                    factory<com.caltano.tsmc.password.ResetPasswordEvents.PasswordResetInteractor>(definition = app.di5.PasswordResetFactoryDefinition)
                    // The verify-password screen's interactor (app.di5.FactoryPasswordInteractor).
                    factory<app.password.PasswordContract.PasswordInteractor>(definition = app.di5.FactoryPasswordInteractor)
                    factory<com.caltano.tsmc.welcome.TSMCRegisterUserContract.Interactor> { app.di5.PrimaryServiceFactory.create(this, it) }
                    factory<app.store3.StoreContract.StoreInteractor> { app.di5.TertiaryServiceFactory.create(this, it) }
                    // The product details' and the merchandized categories' interactors (ProductDetailContract, ProductCategoryContract).
                    factory<app.productdetail.ProductDetailContract.ProductDetailInteractor> { app.di5.SecondaryServiceFactory.create(this, it) }
                    factory<app.productdetail.ProductCategoryContract.ProductsInteractor> { app.di5.QuaternaryServiceFactory.create(this, it) }
                    factory<account.phoneupdate.PhoneUpdate.Interactor>(definition = app.di5.FactoryPhoneUpdateInteractor)
                    // The update profile form's repository (KoinAppModule's UpdateProfileContract line).
                    factory<com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileRepository>(definition = app.di5.FactoryProfileRepository)
                } +
                // The shopping list's interactors (app.di5's Single* list definitions), the composite that serves the list
                // screens' contracts (the Factory definitions) and the list screen's presenter and view model (AppModulesKt's
                // transactionsConfig, AccountModule2).
                module {
                    single<app.shoppinglist.ShoppingListInteractor> { app.di5.SingleShoppingListInteractor(this, it) }
                    single<analytics.SearchHistoryInteractor> { app.di5.SingleSearchHistoryInteractor(this, it) }
                    single<app.listproducts.ShoppingListInteractor> { app.di5.SingleListProductsShoppingListInteractor(this, it) }
                    single<calraria.CalraRia> { app.di5.SingleCalraRia(this, it) }
                    single<app.account3.CompositeListInteractor> { app.di5.SingleCompositeListInteractor(this, it) }
                    factory<app.shoppinglist.ListRepository>(definition = app.di5.ListRepositoryFactoryDefinition)
                    factory<app.listproducts.ProductListStateUpdates.ProductsListInteractor>(definition = app.di5.ProductsListFactoryDefinition)
                    factory<app.listproducts.ShoppingListContract.ProductSearchInteractor>(definition = app.di5.ShoppingListFactoryDefinition)
                    factory<calraria.CalraRiaBridgeStorefront.Interactor>(definition = app.di5.CalraRiaFactoryDefinition)
                } +
                module { factory<com.caltano.tsmc.offers.TsmcOffersContract.Interactor>(definition = app.di5.OffersFactoryDefinition) }
            )
        }

        configureSwiftlyAdAnalyticsLogging(container)
        // Push: the Airship autopilot that the manifest names takes off.
        Autopilot.automaticTakeOff(this)
        observeEvents()
    }
}
