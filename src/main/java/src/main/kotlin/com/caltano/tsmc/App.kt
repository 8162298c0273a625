package com.caltano.tsmc

import adsclient.applyAppInfo
import adsclient.configureAdEventLogging
import app.ads4.MerchandizedCategoryFragment
import analytics.AnalyticsClient
import android.app.Application
import android.content.Context
import android.os.Build
import appconfig.*
import app.core2.AppEnvDataSource
import app.session4.BaseApplication
import com.caltano.feature.identity.data.android.ProfileUpdateWorker
import com.caltano.tsmc.flyers.MireTecFragment
import com.caltano.tsmc.offers.OfferCategoryDetailsBaseFragment
import com.caltano.tsmc.offers.OffersFragment
import com.caltano.tsmc.offers.RedeemedOffersFragment
import app.productdetail.*
import app.env2.EnvironmentFactory
import flyer.SdFlyerFragment
import flyer.SsFlyerFragment
import httplogging.httpLogger
import identity.register.EmailRegisterFragment
import identity.register.IdentityInitialRouteFragment
import identity.register.LoginFragment
import identity.register.RegisterUserFragment
import identity.data.IdentityNetworkDataSource
import app.image2.ImageDensity
import k40.startKoin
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
 * Application entry point. onCreate builds the app configuration, starts the Koin container, and
 * then wires logging, ad analytics and crash handling.
 */
class App : BaseApplication() {

    /**
     * Hands CrashPreventionHandler to nz.a_2.B. onCreate calls this last, after the container and
     * loggers exist.
     */
    private fun observeEvents() {
        nz.a_2.B(CrashPreventionHandler)
    }

    /**
     * baseUrlProvider is a lambda, so analyticsUrl is read from fetchEnvData() on every call, not
     * captured once. installId falls back to "" when the preference is absent. tenantId and siteId
     * are always "", and tracking is always allowed.
     */
    private fun configureSwiftlyAdAnalyticsLogging(container: i40.b_2) {
        // This resolves from the container returned by startKoin, so it must run after that call.
        val appEnvDataSource: AppEnvDataSource = container.b().d().c().e(AppEnvDataSource::class, null, null)

        telemetry.configureSwiftlyAdAnalyticsLogging(
            analyticsClient = AnalyticsClient,
            baseUrlProvider = { appEnvDataSource.fetchEnvData().analyticsUrl },
            httpClientProvider = {
                val analyticsClient = config {
                    applyAppInfo(this@App, "examplemarket")
                    install(qx.f_2.d) {
                        d(qx.b_2.ALL)
                        e(httpLogger())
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
        binder.bind(SdFlyerFragment::class, SdFlyerFragmentBinder)
        binder.bind(SsFlyerFragment::class, OffersFragmentBinder)
        binder.bind(StoreDirectoryFragment::class, AccountFragmentBinder)
        binder.bind(ObroTorFragment::class, WalletFragmentBinder)
        binder.bind(TaxonomyBaseFragment::class, WorkerDependencyBinder)
        binder.bind(OfferCategoryDetailsBaseFragment::class, OffersViewModelBinder)
        binder.bind(OfferDetailsFragment::class, RebatesFragmentBinder)
        binder.bind(OffersFragment::class, OfferDetailBinder)
        binder.bind(RedeemedOffersFragment::class, CouponFragmentBinder)
        binder.bind(ProductsBrowseFragment::class, CheckoutFragmentBinder)
        binder.bind(ProductOfferDetailsFragment::class, LoyaltyFragmentBinder)
        binder.bind(ProductDetailFragment::class, FragmentViewModelBinder)
        binder.bind(ProductSearchFragment::class, HomeFragmentBinder)
        binder.bind(AbstractListFragment::class, ProductFragmentBinder)
        binder.bind(ScanFragment::class, GiftCardFragmentBinder)
        binder.bind(ProductsScannerFragment::class, ReceiptFragmentBinder)
        binder.bind(BaseScanResultsFragment::class, PromoFragmentBinder)
        // A worker has no ViewModelStore, so its data source is resolved directly from the
        // container through the App context.
        binder.bind(ProfileUpdateWorker::class) {
            it.dataSource = z30.a_2.a(this@App).e(IdentityNetworkDataSource::class, null, null)
        }
        // Both share fields are filled from the container each time this fragment is bound.
        binder.bind(FlyerLandingShareFragment::class) {
            it.shareSheetDataSource = z30.a_2.a(this@App).e(ShareSheetDataSource::class, null, null)
            it.shareSheetPolicy = z30.a_2.a(this@App).e(ShareSheetPlatformPolicy::class, null, null)
        }
        binder.bind(MireTecFragment::class, FlyersFragmentBinder)
        binder.bind(PelbeVexFragment::class, ScanFragmentBinder)
        binder.bind(MerchandizedCategoryFragment::class, NotificationFragmentBinder)
    }

    /**
     * The order matters: configuration is built, the container is started with it, and then
     * logging, initialize(), ad analytics and the crash handler run, in that sequence.
     */
    override fun onCreate() {
        super.onCreate()
        val packageConfiguration = PackageConfiguration(
            appName = "${getString(R.string.app_name)}",
            applicationId = "com.example.storeapp", versionName = "4.8.3", versionCode = 408003001,
            debug = false, false
        )

        // Build.VERSION.RELEASE may be null, which falls back to "unknown".
        val platformConfiguration = PlatformConfiguration(
            name = "Android",
            version = Build.VERSION.RELEASE ?: "unknown"
        )

        // The cast throws ClassCastException if the current environment is not an Environment.
        val environment = EnvironmentFactory.createEnvironment(this, getString(R.string.swiftly_framework_default_env_id))
            .current as Environment
        // The analytics events URL is a fixed literal. The other fields come from the selected
        // environment.
        val environmentConfiguration = environmentConfigurationBuilder(
            environment.id, environment.name, environment.baseUrl, environment.type,
            "https://events.analytics.example", environment.clientId
        ).build()

        val productsConfiguration = ProductsConfiguration(
            imageDensity = ImageDensity.TwoX,
        )
        // siteId and adsSiteId read the same string resource, so they are always equal.
        val tenantConfiguration = TenantConfiguration(
            adsSiteId = "${getString(R.string.swiftly_ads_site_id)}",
            adsNetworkId = "${getString(R.string.swiftly_ads_network_id)}",
            siteId = "${getString(R.string.swiftly_ads_site_id)}",
        )
        val rebatesConfiguration = RebatesConfiguration(
            baseUrl = "https://rebates.service.example",
        )

        // Each deeplink path is registered under both a custom scheme and an https host, for two
        // hosts. {rebateId} in the URL matches the name listed in parameters.
        val appConfiguration = AppConfiguration(
            packageConfiguration = packageConfiguration,
            platformConfiguration = platformConfiguration,
            tenantConfiguration = tenantConfiguration,
            productsConfiguration = productsConfiguration,
            environmentConfiguration = environmentConfiguration,
            authenticationConfiguration = AuthenticationConfiguration(
                authenticationMode = AuthenticationMode.Standard
            ),
            rebatesConfiguration = rebatesConfiguration,
            deeplinkConfiguration = DeeplinkConfiguration(
                deeplinks = listOf(
                    Deeplink(url = "storeappone://cashbackcashout",
                        parameters = emptyList(),
                        type = DeeplinkScreen.CASHBACK),
                    Deeplink(url = "https://storeappone.links.example/cashbackcashout",
                        parameters = emptyList(),
                        type = DeeplinkScreen.CASHBACK),
                    Deeplink(url = "storeappone://rebate/detail/{rebateId}",
                        parameters = listOf("rebateId"),
                        type = DeeplinkScreen.ALCOHOL_REBATES),
                    Deeplink(url = "https://storeappone.links.example/rebate/detail/{rebateId}",
                        parameters = listOf("rebateId"),
                        type = DeeplinkScreen.ALCOHOL_REBATES),

                    Deeplink(url = "storeapptwo://cashbackcashout",
                        parameters = emptyList(),
                        type = DeeplinkScreen.CASHBACK),
                    Deeplink(url = "https://storeapptwo.links.example/cashbackcashout",
                        parameters = emptyList(),
                        type = DeeplinkScreen.CASHBACK),
                    Deeplink(url = "storeapptwo://rebate/detail/{rebateId}",
                        parameters = listOf("rebateId"),
                        type = DeeplinkScreen.ALCOHOL_REBATES),
                    Deeplink(url = "https://storeapptwo.links.example/rebate/detail/{rebateId}",
                        parameters = listOf("rebateId"),
                        type = DeeplinkScreen.ALCOHOL_REBATES),
                )),
        )

        // configurationModule(appConfiguration) is appended to the module list, so the
        // configuration built above can be resolved from the container.
        val container = startKoin {
            a40.a_2.a(this, this@App)
            d(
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
                ) + configurationModule(appConfiguration)
            )
        }

        // Loggers are registered before initialize() and before the analytics and crash hooks that
        // may log.
        registerLoggers(this@App)
        initialize()
        configureSwiftlyAdAnalyticsLogging(container)
        observeEvents()
    }
}
