/*
 * Assembles the full list of Koin modules the app starts with, and declares one module value for
 * each module function in this package. appModules builds a root module by hand, holding a factory
 * for the NPS view model delegate and a singleton for the app configuration. It then appends the
 * module lists returned by many providers, in the order they are written. Each top-level value
 * runs its declaration once into a module that is not created at start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import ads.di.AdsDependencyModules
import ads.koin.CommonAdsDataKoinModuleProvider
import app.account.ZalteVoModule
import app.account2.AccountModules
import app.cashback.di.CashbackModuleProvider
import app.cashback2.CashbackModules
import nps.NpsViewModelDelegate as CommonDependencies // CoreDefinition builds the common dependencies: the NPS view model delegate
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.registry.ScopeRegistry

/**
 * The returned list begins with the root module built here, followed by each provider's list in
 * the order written. The configuration passed in is captured only by the singleton definition.
 */
fun appModules(appConfiguration: AppConfiguration): List<Module> {
    // Root module: a factory for the common dependencies and the app configuration as a singleton.
    return module(false) {
        val module = this
        // Every definition in the root module binds to Koin's root scope, so it can be resolved
        // without opening a child scope.
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        // This is a factory, so every get for the common dependencies runs CoreDefinition again
        // and returns a new object.
        val commonFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, CommonDependencies::class, null, CoreDefinition, Kind.Factory, emptyList())
        )
        module.indexPrimaryType(commonFactory)
        KoinDefinition(module, commonFactory)
        // This is a singleton: the first get runs the definition built from appConfiguration, and
        // later gets return that same cached instance.
        val configurationFactory = SingleInstanceFactory(
            BeanDefinition(
                rootQualifier,
                AppConfiguration::class,
                null,
                CoreSingleDefinition(appConfiguration),
                Kind.Singleton,
                emptyList()
            )
        )
        module.indexPrimaryType(configurationFactory)
        // module(false) makes _createdAtStart false, so this branch is skipped. The configuration
        // singleton is then built on its first request rather than when Koin starts.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(configurationFactory)
        }
        // The returned KoinDefinition is not kept, so no secondary types are bound to the
        // configuration here.
        KoinDefinition(module, configurationFactory)
    }.plus(CacheModuleList().createModules()) +
        CashbackModuleProvider().provideModules() +
        ModuleProvider().getModules() +
        FeatureModules().modules +
        MiscModules().getModules() +
        app.di.modules2.AppModules().modules +
        app.modules5.AppModules().getModules() +
        AccountModules().loadModules() +
        CommonAdsDataKoinModuleProvider().createModules() +
        app.di8.AppModules().modules +
        DataModules().getModules() +
        app.authentication.AppModules(
            object : SyncService {
                override suspend fun refresh() {
                }
            }
        ).modules() +
        AppConfigurationModule(appConfiguration).modules +
        app.di2.AppModules().createModules() +
        app.di.viewmodel2.ViewModelModules().modules() +
        DealsModules().module() +
        SharedModules().getModules() +
        ZalteVoModule().modules +
        app.di.viewmodel2.ViewModelModules().modules() +
        ServiceModules().modules +
        AuthModules().getModules() +
        PresentationModules().getModules() +
        AdsDependencyModules().getModules() +
        DealDetailsModules().createModules() +
        ViewModelModuleProvider().modules +
        app.di7.ViewModelModules().loadModules() +
        CoreModules().getModules() +
        CashbackModules().modules() +
        ViewModelModuleProvider().modules +
        DealDetailsModules().createModules() +
        AdsDependencyModules().getModules()
}

/**
 * Each value below runs the given module function once against a fresh module whose definitions
 * are not created at start. Read each value's contents from the function it passes: for example,
 * offersApi holds the account definitions from AccountModule, and paymentsApi holds the settings
 * definitions from TransactionsModule.
 */
val paymentsViewModel: Module = module(false, CoreModule)

val offersRepository: Module = module(false, ViewModelModule)
val offersCache: Module = module(false, WelcomeModule)
val accountViewModel: Module = module(false, WelcomeModule2)
val offersViewModel: Module = module(false, PasswordModule)
val transactionsService: Module = module(false, RetryModule)
val transactionsViewModel: Module = module(false, WelcomeModule3)
val paymentsConfig: Module = module(false, PelbeVexModule)
val networkDetector: Module = module(false, ProviderModule)
val offersState: Module = module(false, ScanModule)
val paymentsService: Module = module(false, SearchModule)
val coreServices: Module = module(false, ProductSearchModule)
val offersServiceDetectors: Module = module(false, UpdateProfileModule)
val offersServiceBackoff: Module = module(false, ErrorDetectorModule)
val accountService: Module = module(false, NetworkErrorModule)
val accountRepository: Module = module(false, HomeModule)
val transactionsRepository: Module = module(false, AppModule)
val offersApi: Module = module(false, AccountModule)
val paymentsApi: Module = module(false, TransactionsModule)
val transactionsApi: Module = module(false, KoinAppModule)
val accountModule: Module = module(false, MainModule)
val offersModule: Module = module(false, HomeModule2)
val paymentsModule: Module = module(false, AirshipModule)
val transactionsModule: Module = module(false, NetworkModule)
val coreModule: Module = module(false, RepositoryModule)
val offersStateDefinition: Module = module(false, SettingsModule)
val paymentsServiceDefinition: Module = module(false, CoreServicesModule)
val offersRetryDefinition: Module = module(false, CartModule)
val offersBackoffDefinition: Module = module(false, OrderModule)
val coreConfig: Module = module(false, WelcomeModule4)
val transactionsConfig: Module = module(false, AccountModule2)
val offersDetector: Module = module(false, PaymentModule)
val paymentsDetector: Module = module(false, CardModule)
val accountConfig: Module = module(false, OfferModule)
val transactionsDetector: Module = module(false, FlyerModule)
val offersCoreModule: Module = module(false, PasswordModule2)
val offersWrapper: Module = module(false, SignupModule)
val paymentsWrapper: Module = module(false, WelcomeModule5)
val transactionsWrapper: Module = module(false, ShopModule)
val offersServiceWrapper: Module = OffersModuleDefinition // a module already, not a module function
