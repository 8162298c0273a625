package app.di5

import ads.di.AdsDependencyModules
import ads.koin.CommonAdsDataKoinModuleProvider
import app.account.ZalteVoModule
import app.account2.AccountModules
import app.cashback.di.CashbackModuleProvider
import app.cashback2.CashbackModules
import app.common.CommonDependencies
import app.data.DataModules
import app.di.CacheModuleList
import app.di.core.CoreModules
import app.di.modules.ViewModelModuleProvider
import app.di.modules2.FeatureModules
import app.di3.DealsModules
import app.di6.ModuleProvider
import app.misc.MiscModules
import app.presentation.PresentationModules
import app.remote.SyncService
import app.shared.SharedModules
import config2.AppConfiguration
import config2.AppConfigurationModule
import deal.di.DealDetailsModules
import di.modules.ServiceModules
import identity.di.AuthModules

/**
 * Builds the full module list for one configuration. The root module comes first, then each
 * provider's list in the order written. List plus appends and keeps repeated entries, so a
 * provider listed twice contributes its modules twice.
 */
fun appModules(appConfiguration: AppConfiguration): List<q40.a_2> {
    // Root module: a factory for the common dependencies and the app configuration as a singleton.
    return v40.b_2.b(false) { module ->
        val rootQualifier = t40.c_2.e.a()
        // CommonDependencies is built by CoreDefinition with the Factory kind under the root
        // qualifier. It declares no secondary types.
        val commonFactory = o40.a_2(
            l40.a_2(rootQualifier, CommonDependencies::class, null, CoreDefinition, com.caltano.tsmc.offers.Factory, emptyList())
        )
        module.f(commonFactory)
        l40.e_2(module, commonFactory)
        // The passed appConfiguration is wrapped in CoreSingleDefinition with the Singleton kind,
        // so every AppConfiguration lookup sees that one instance.
        val configurationFactory = o40.e_2(
            l40.a_2(
                rootQualifier,
                AppConfiguration::class,
                null,
                CoreSingleDefinition(appConfiguration),
                l40.d_2.Singleton,
                emptyList()
            )
        )
        module.f(configurationFactory)
        // Only the configuration definition is handed to module.h, and only when module.e() holds.
        // The common factory never is.
        if (module.e()) {
            module.h(configurationFactory)
        }
        l40.e_2(module, configurationFactory)
    }.g(CacheModuleList().createModules()) +
        CashbackModuleProvider().provideModules() +
        ModuleProvider().getModules() +
        FeatureModules().modules() +
        MiscModules().getModules() +
        app.di.modules2.AppModules().modules() +
        app.modules5.AppModules().getModules() +
        AccountModules().loadModules() +
        CommonAdsDataKoinModuleProvider().createModules() +
        app.modules8.AppModules().getModules() +
        DataModules().getModules() +
        app.authentication.AppModules(
            object : SyncService {
                override suspend fun refresh() {
                }
            }
        ).modules() +
        AppConfigurationModule(appConfiguration).getModules() +
        app.modules2.AppModules().createModules() +
        app.viewmodels.ViewModelModules().getModules() +
        DealsModules().modules() +
        SharedModules().getModules() +
        ZalteVoModule().getModules() +
        app.viewmodels.ViewModelModules().getModules() +
        ServiceModules().getModules() +
        AuthModules().getModules() +
        PresentationModules().getModules() +
        AdsDependencyModules().getModules() +
        DealDetailsModules().createModules() +
        ViewModelModuleProvider().getModules() +
        app.modules7.ViewModelModules().loadModules() +
        CoreModules().getModules() +
        CashbackModules().modules() +
        ViewModelModuleProvider().getModules() +
        DealDetailsModules().createModules() +
        AdsDependencyModules().getModules()
}

/**
 * Each value below is built with the same false flag and one module object. Identify a value by
 * the object it wraps, not by its own name. For example, offersApi holds AccountModule and
 * paymentsApi holds TransactionsModule.
 */
val paymentsViewModel: q40.a_2 = v40.b_2.b(false, CoreModule)

val offersRepository: q40.a_2 = v40.b_2.b(false, ViewModelModule)
val offersCache: q40.a_2 = v40.b_2.b(false, WelcomeModule)
val accountViewModel: q40.a_2 = v40.b_2.b(false, WelcomeModule2)
val offersViewModel: q40.a_2 = v40.b_2.b(false, PasswordModule)
val transactionsService: q40.a_2 = v40.b_2.b(false, RetryModule)
val transactionsViewModel: q40.a_2 = v40.b_2.b(false, WelcomeModule3)
val paymentsConfig: q40.a_2 = v40.b_2.b(false, PelbeVexModule)
val networkDetector: q40.a_2 = v40.b_2.b(false, ProviderModule)
val offersState: q40.a_2 = v40.b_2.b(false, ScanModule)
val paymentsService: q40.a_2 = v40.b_2.b(false, SearchModule)
val coreServices: q40.a_2 = v40.b_2.b(false, ProductSearchModule)
val offersServiceDetectors: q40.a_2 = v40.b_2.b(false, UpdateProfileModule)
val offersServiceBackoff: q40.a_2 = v40.b_2.b(false, ErrorDetectorModule)
val accountService: q40.a_2 = v40.b_2.b(false, NetworkErrorModule)
val accountRepository: q40.a_2 = v40.b_2.b(false, HomeModule)
val transactionsRepository: q40.a_2 = v40.b_2.b(false, AppModule)
val offersApi: q40.a_2 = v40.b_2.b(false, AccountModule)
val paymentsApi: q40.a_2 = v40.b_2.b(false, TransactionsModule)
val transactionsApi: q40.a_2 = v40.b_2.b(false, KoinAppModule)
val accountModule: q40.a_2 = v40.b_2.b(false, MainModule)
val offersModule: q40.a_2 = v40.b_2.b(false, HomeModule2)
val paymentsModule: q40.a_2 = v40.b_2.b(false, AirshipModule)
val transactionsModule: q40.a_2 = v40.b_2.b(false, NetworkModule)
val coreModule: q40.a_2 = v40.b_2.b(false, RepositoryModule)
val offersStateDefinition: q40.a_2 = v40.b_2.b(false, SettingsModule)
val paymentsServiceDefinition: q40.a_2 = v40.b_2.b(false, CoreServicesModule)
val offersRetryDefinition: q40.a_2 = v40.b_2.b(false, CartModule)
val offersBackoffDefinition: q40.a_2 = v40.b_2.b(false, OrderModule)
val coreConfig: q40.a_2 = v40.b_2.b(false, WelcomeModule4)
val transactionsConfig: q40.a_2 = v40.b_2.b(false, AccountModule2)
val offersDetector: q40.a_2 = v40.b_2.b(false, PaymentModule)
val paymentsDetector: q40.a_2 = v40.b_2.b(false, CardModule)
val accountConfig: q40.a_2 = v40.b_2.b(false, OfferModule)
val transactionsDetector: q40.a_2 = v40.b_2.b(false, FlyerModule)
val offersCoreModule: q40.a_2 = v40.b_2.b(false, PasswordModule2)
val offersWrapper: q40.a_2 = v40.b_2.b(false, SignupModule)
val paymentsWrapper: q40.a_2 = v40.b_2.b(false, WelcomeModule5)
val transactionsWrapper: q40.a_2 = v40.b_2.b(false, ShopModule)
val offersServiceWrapper: q40.a_2 = v40.b_2.b(false, OffersModuleDefinition)
