/*
 * Starts the application and registers how each screen gets its dependencies. onCreate builds one
 * AppConfiguration from resources and constants, starts the Koin container with the feature
 * modules plus the modules built from that configuration, then sets up ad analytics logging,
 * Airship push and the RxJava error handler, in that order. Ad analytics logging takes the started
 * container, because it reads AppEnvDataSource from it. setUpDependencies registers one function
 * for each fragment or worker class, and that function fills the class's injected fields. Most of
 * these are the binder objects of this package; a few inline lambdas resolve from the global
 * container at the time they run.
 */
package com.caltano.tsmc

import org.koin.android.ext.android.getKoinScope
import app.net.applyAppInfo
import adsclient.configureAdEventLogging
import app.authentication.config
import app.di5.analyticsUrl
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import app.ads4.MerchandizedCategoryFragment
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
import com.caltano.tsmc.offers.OfferCategoryDetailsBaseFragment
import com.caltano.tsmc.offers.ClaimedOffersFragment
import com.caltano.tsmc.offers.RedeemedOffersFragment
import app.productdetail.*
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
import offers.productdetails.ProductOfferDetailsFragment
import offers.productdetails.PelbeVexFragment
import app.products.view.BaseScanResultsFragment
import app.products.view.ProductDetailFragment
import app.products.view.ProductSearchFragment
import app.products.view.ProductsBrowseFragment
import app.products.view.ProductsScannerFragment
import app.scan.ScanFragment
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import storedirectory.StoreDirectoryFragment
import storedirectory.StoreSearchFragment
import sysnify.com.luckyrelationshop.R
import taxonomy.ui.TaxonomyBaseFragment

/**
 * App is open, so subclasses may override its steps. onCreate fixes the startup order, and
 * setUpDependencies fills the binder registry that BaseApplication exposes.
 */
open class App : BaseApplication() {

    /**
     * Hands CrashPreventionHandler to RxJava's error handler. onCreate calls this last, after the container and
     * loggers exist.
     */
    private fun observeEvents() {
        // RxJava sends errors that cannot reach a subscriber, wrapped in UndeliverableException,
        // to this global handler. CrashPreventionHandler logs the types it lists and rethrows all
        // others, so unlisted errors still crash. Setting the handler replaces any handler set
        // earlier.
        RxJavaPlugins.setErrorHandler(CrashPreventionHandler)
    }

    /**
     * Needs the already started container. It pulls AppEnvDataSource from the container once, then
     * hands telemetry two providers that use it later.
     */
    private fun configureSwiftlyAdAnalyticsLogging(container: KoinApplication) {
        // Koin's get throws if no AppEnvDataSource is defined in the loaded modules, so this line
        // must run after startKoin, as onCreate orders it.
        val appEnvDataSource: AppEnvDataSource = container.koin.get<AppEnvDataSource>()

        // The base URL provider calls fetchEnvData each time it runs, and its !! throws
        // NullPointerException when that call returns null. The client provider builds a new HTTP
        // client and configures ad event logging with it. It also passes this application, the
        // install id from the named shared preferences (an empty string when none is stored) and
        // constant lambdas for tenant, site and tracking. It then returns that same client. All of
        // these steps repeat each time the provider is called.
        telemetry.configureSwiftlyAdAnalyticsLogging(
            analyticsClient = AnalyticsClient,
            baseUrlProvider = { appEnvDataSource.fetchEnvData()!!.analyticsUrl },
            httpClientProvider = {
                val analyticsClient = config {
                    // this@App is needed because inside the config block the receiver is the
                    // client builder, not the application.
                    applyAppInfo(this@App, "examplemarket")
                    install(Logging) {
                        // LogLevel.ALL makes Ktor log the request and response lines, headers and
                        // bodies of every call made with this client.
                        level = LogLevel.ALL
                        // Sends that log output to httpLogger instead of Ktor's default logger.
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
     * Registration only stores functions; nothing is resolved at this point. Every registered
     * function resolves from Koin when it is invoked, so none may run before startKoin in onCreate
     * has finished.
     */
    override fun setUpDependencies() {
        val binder = this.binder
        // Binders are matched to screens by type, not by name. SettingsFragmentBinder puts an
        // InitialRouteViewModel into IdentityInitialRouteFragment.vm. The next three give
        // LoginFragment a LoginPresenter, EmailRegisterFragment a GuardedEmailPresenter and
        // RegisterUserFragment a RegisterViewModel.
        binder.bind(IdentityInitialRouteFragment::class, SettingsFragmentBinder)
        binder.bind(LoginFragment::class, ProfileFragmentBinder)
        binder.bind(EmailRegisterFragment::class, ServiceFragmentBinder)
        binder.bind(RegisterUserFragment::class, HelpFragmentBinder)
        // StoreSearchFragment gets a ForwardingSearchPresenter. ObroTorFragment's presenter comes
        // straight from its Koin scope, not from a ViewModelStore.
        binder.bind(StoreSearchFragment::class, SupportFragmentBinder)
        binder.bind(ObroTorFragment::class, WalletFragmentBinder)
        // Both flyer screens fill flyerVm: SsFlyerFragment gets an SsFlyerViewModel and
        // SdFlyerFragment gets an SdFlyerViewModel.
        binder.bind(SsFlyerFragment::class, OffersFragmentBinder)
        binder.bind(SdFlyerFragment::class, SdFlyerFragmentBinder)
        // StoreDirectoryFragment gets a StoreDirectoryViewModel. TaxonomyBaseFragment's presenter
        // is a TaxonomyMenuPresenter taken directly from its scope.
        binder.bind(StoreDirectoryFragment::class, AccountFragmentBinder)
        binder.bind(TaxonomyBaseFragment::class, WorkerDependencyBinder)
        // The offer screens get, in order, an OffersPresenter, an OfferPresenterDelegate, a
        // TaxonomySelectionPresenter for ClaimedOffersFragment and an OfferListPresenter for
        // RedeemedOffersFragment.
        binder.bind(OfferCategoryDetailsBaseFragment::class, OffersViewModelBinder)
        binder.bind(OfferDetailsFragment::class, RebatesFragmentBinder)
        binder.bind(ClaimedOffersFragment::class, OfferDetailBinder)
        binder.bind(RedeemedOffersFragment::class, CouponFragmentBinder)
        // The product screens get, in order, a ProductListPresenter, a
        // ProductOfferDetailsViewModel, a ProductDetailViewModel and a SearchPresenter.
        binder.bind(ProductsBrowseFragment::class, CheckoutFragmentBinder)
        binder.bind(ProductOfferDetailsFragment::class, LoyaltyFragmentBinder)
        binder.bind(ProductDetailFragment::class, FragmentViewModelBinder)
        binder.bind(ProductSearchFragment::class, HomeFragmentBinder)
        // This binder also requires the AbstractListFragment to be a ProductListBase, because it
        // casts the fragment to that type to set viewModel.
        binder.bind(AbstractListFragment::class, ProductFragmentBinder)
        // The scan screens get, in order, a ScanViewModel, a ScannerViewModel and a
        // ScanResultsViewModel.
        binder.bind(ScanFragment::class, GiftCardFragmentBinder)
        binder.bind(ProductsScannerFragment::class, ReceiptFragmentBinder)
        binder.bind(BaseScanResultsFragment::class, PromoFragmentBinder)
        binder.bind(ProfileUpdateWorker::class) {
            // IdentityNetworkDataSource is looked up from the application's Koin context when the
            // worker is bound, not when this registration is made.
            it.setDataSource(get<IdentityNetworkDataSource>())
        }
        binder.bind(FlyerLandingShareFragment::class) {
            // These are two separate lookups, and each one follows its own Koin definition.
            it.shareSheetDataSource = get<ShareSheetDataSource>()
            it.shareSheetPolicy = get<ShareSheetPlatformPolicy>()
        }
        // MireTecFragment gets a MireTecPresenter, PelbeVexFragment an SlpViewModel and
        // MerchandizedCategoryFragment an AdsPresenter.
        binder.bind(MireTecFragment::class, FlyersFragmentBinder)
        binder.bind(PelbeVexFragment::class, ScanFragmentBinder)
        binder.bind(MerchandizedCategoryFragment::class, NotificationFragmentBinder)
        // The offer search screen's view model (offerDecorationModule), which no binder of the first commit sets.
        binder.bind(app.offer.decoration.OfferSearchFragment::class) {
            // Same lookup as the binder objects, written inline. It reads viewModelStore directly,
            // without the ViewModelStoreOwner cast the binder objects use.
            it.viewModel = org.koin.viewmodel.resolveViewModel(app.offer.decoration.OfferSearchViewModel::class, it.viewModelStore, null,
                it.defaultViewModelCreationExtras, null, it.getKoinScope(), null)
        }
    }

    /**
     * The order matters: configuration is built, the container is started with it, and then ad
     * analytics and the crash handler run. BaseApplication.onCreate has already registered the
     * loggers and run initialize().
     */
    override fun onCreate() {
        // Base setup runs before any configuration here is built.
        super.onCreate()
        // The string templates add nothing to getString's result. The trailing unnamed false fills
        // the parameter after isDebug; Kotlin allows this because the argument sits in its own
        // position.
        val packageConfiguration = PackageConfiguration(
            appName = "${getString(R.string.app_name)}",
            appId = "com.example.storeapp", versionString = "4.8.3", versionCode = 408003001,
            isDebug = false, false
        )

        // Build.VERSION.RELEASE has a platform type, so the elvis operator supplies "unknown" if
        // it is ever null.
        val platformConfiguration = PlatformConfiguration(
            platform = "Android",
            osVersion = Build.VERSION.RELEASE ?: "unknown"
        )

        // The default environment of the pair; its fields, the analytics URL included, come from the
        // environment's resources.
        val environment = createEnvironment(getString(R.string.swiftly_framework_default_env_id)).first
        // The same environment also supplies rebatesConfiguration's baseUrl below, so both
        // configurations describe one environment.
        val environmentConfiguration = environment.toEnvironmentConfiguration()

        // Product images are requested at 2x density.
        val productsConfiguration = ProductsConfiguration(
            imageDensity = ImageDensity.TwoX,
        )
        // The ad network and site ids come from string resources, so changing them means changing
        // resources, not this code.
        val tenantConfiguration = TenantConfiguration(
            networkId = "${getString(R.string.swiftly_ads_network_id)}",
            siteId = "${getString(R.string.swiftly_ads_site_id)}",
        )
        // The rebates base URL is taken from the chosen environment rather than set on its own.
        val rebatesConfiguration = RebatesConfiguration(
            baseUrl = environment.baseUrl,
        )

        // There are ten deeplinks. For each of the two custom schemes, cashback cashout and rebate
        // detail appear both as scheme links and as https links on that brand's host, while deal
        // detail appears only as a scheme link. Each {name} segment in a uri is listed in
        // pathArguments: rebate detail carries rebateId, deal detail carries dealId, and the
        // cashback links take none.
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
            // Makes the application available as the Context for any definition that asks for one.
            androidContext(this@App)
            // Every module is loaded into one global context. startKoin throws if a context
            // already exists, so this runs once per process.
            modules(
                listOf(
                    appModule, networkModule, databaseModule, preferencesModule,
                    sessionModule, identityModule, loginModule, registrationModule, storeModule,
                    storeDirectoryModule, storeSearchModule, flyerModule,
                    obroTorModule, mireTecModule, offersModule, offerDetailsModule,
                    redeemedOffersModule, offerCategoryModule, offerDecorationModule, productsModule,
                    productDetailModule, productSearchModule, productListModule, scanModule,
                    scannerModule, scanResultsModule, shoppingListModule, taxonomyModule,
                    taxonomyMenuModule, adsModule, pelbeVexModule, merchandizingModule,
                    rebatesModule, cashbackModule, walletModule, loyaltyModule,
                    couponsModule, shareModule, analyticsModule, loggingModule,
                    deeplinkModule, notificationsModule, profileModule, accountModule,
                    settingsModule, homeModule
                ) + app.di5.appModules(appConfiguration)
            )
        }

        // Runs only after startKoin, since it reads AppEnvDataSource from the container that
        // startKoin returns.
        configureSwiftlyAdAnalyticsLogging(container)
        // Push: the Airship autopilot that the manifest names takes off.
        Autopilot.automaticTakeOff(this)
        // Undeliverable RxJava errors raised before this line get RxJava's default handling, not
        // CrashPreventionHandler.
        observeEvents()
    }
}
