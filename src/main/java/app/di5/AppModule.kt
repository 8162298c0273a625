// Koin's single and factory registrations are written out here, which needs Koin's published internal module API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di5

import app.account3.AccountActions
import account.AccountProfileDataSource
import app.account3.ChainRepository
import app.account3.UserProfileSyncer
import app.ads.network.AdsRepository
import app.ads.network.ContextDataSource
import app.ads.network.ContextHeaderProvider
import auth.TokenParser
import auth.UserAccount
import com.squareup.sqldelight.db.SqlDriver
import com.caltano.tsmc.data.identity.LogoutRepository
import com.caltano.tsmc.data.identity.TSMCIdentitySyncDataSourceWrapper
import app.config.ConfigFetcher
import app.core2.AppDataSource
import app.core2.AppEnvDataSource
import app.data.Base64Decoder
import app.data.Base64Encoder
import data.ProductDetail
import app.data.ShareSheetPlatformPolicy as SharePlatformPolicy
// The shared share-sheet store is app.data's ShareSheetDataSource, built by DefaultSettingsFactory.
import app.data.ShareSheetDataSource as ShareSheetStore
import app.data.StringProvider
import app.data.UserSessionContextDataSource
import app.data.UserSessionSource
import data.SearchContextDataSource
import data.ShoppingListDataSource
import app.db.ListDatabase
import app.db.ListItemRepository
import app.db.ListSettingsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import app.flyer.sync.StoreSync
import app.flyer2.FlyerInfoDataSource
import flyerinfo.FlyerUserSessionDataSource
import identity.data.BiometricRepository
import identity.data.IdentityDataSource
// import identity.IdentityRepository
import identity.data.IdentityRepository2
import identity.data.SessionMonitor
import identity.SignUpDataSource
import identity.UserProfileDataSource
import identity.data.rx.AnalyticsTracker
import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.RetryCountSource
import identityrx.SignUpRemoteDataSource
import identity.data.rx.TokenFetcher
import identityrx.UserProfileRemoteDataSource
import identity.data.rx.UserProfileRepository
import kotlin.reflect.KClass
import listitems.ListItemsSource
import listitems.PendingSyncStore
import listitems.ProductSync
import app.productlist.sync.ListProductsConsistencyPendingStatesDataSource
import app.productlist.sync.SyncPolicy
import app.merch.TextRepository
import app.offer.codec.OfferDatabase
import app.offers2.OfferParameters
import app.offers2.TalroTorBridge
import app.offers2.TalroTorDataSource
import app.offers2.SearchRepository
import offers3.OfferClaimService
import offers3.OfferClipper
import offers3.OfferCountProvider
import offers3.OfferStore
import offers3.OffersDataSource
import offers3.OffersFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import platform.PlatformService
import app.product2.ChainCategoryService
import app.product2.ChangeRepository
import app.product2.MerchandizedCategoryInfoRepository
import app.product2.ProductFilterRepository
import app.product2.ProductService
import app.product2.ProductsRepository
import app.product2.SearchHistoryStore
import app.product2.SearchResultsRepository
import app.product2.StoreProductRepository
import app.products2.SearchHistoryRepository
import push.PushPermissionSource
import app.pushtags.PushTagger
import app.rx.CountSource
import app.rx.SessionSource
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.session5.SessionEnvDataSource
import session.SessionProvider
import shoppinglist.data.ShoppingListRemoteDataSource
import shoppinglist.data.ShoppingListSyncManager
import app.store.presentation.DestinationResolver
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.ChainConfigService
import store.repository.FavoriteStoreIdSource
import store.repository.PrepStatus
import store.repository.StoreRepository
import app.taxonomy2.TaxonomyDataSource
import usersession.UserSessionStore

/**
 * A stateless object: invoke only forwards the Module it receives to defineDependencies, and
 * because it is a Function1<Module, Unit> it can be handed to anything that takes a Koin module
 * declaration of type Module.() -> Unit. Each call writes the full set of mappings into whatever
 * Module is passed in, and keeps nothing between calls.
 */
object AppModule : Function1<Module, Unit> {
  /**
   * Holds no logic of its own, so invoking the object and calling defineDependencies directly have
   * exactly the same effect on the module.
   */
  override fun invoke(module: Module) {
    defineDependencies(module)
  }

  /**
   * Registers definitions by hand rather than through the single and factory DSL, in the same
   * steps per type: a BeanDefinition naming the scope, the primary class, an optional name
   * qualifier, the definition and the kind; a SingleInstanceFactory or FactoryInstanceFactory
   * matching that kind; indexPrimaryType to store it; and, for singles, queuing for eager
   * creation. No definition runs here. Each is only stored and is invoked when its type is
   * requested, so the order of the blocks does not decide which dependencies exist when one of
   * them is built.
   */
  fun defineDependencies(module: Module) {
    // Every definition value in this method is referenced without an import, so each is declared
    // in package app.di5. Koin calls it with the resolving scope and its parameters, and whatever
    // it returns is handed out as the primary type. If it returns an object of another type, the
    // error appears only when a caller resolves and casts the instance, not while the module is
    // being filled here.
    val definition = prefsStoreDefinition
    // The root scope qualifier places the definition in Koin's root scope, so it can be resolved
    // straight from the Koin instance without opening any scope first; every block below uses this
    // same qualifier.
    val qualifier = ScopeRegistry.rootScopeQualifier
    // With no secondary types the instance is found only by its exact primary class. A request for
    // an interface or supertype of the returned object does not match, because nothing besides
    // AppDataSource::class is bound to this factory.
    val list = emptyList<KClass<*>>()
    // Argument order is scope qualifier, primary class, name qualifier, definition, kind,
    // secondary types. The null name makes this the unnamed AppDataSource mapping. Kind.Singleton
    // only labels the definition; caching comes from the factory class chosen next, so kind and
    // factory class have to be changed together or they disagree.
    val beanDefinition = BeanDefinition(qualifier, AppDataSource::class, null, definition, Kind.Singleton, list)
    // SingleInstanceFactory runs the definition on the first request, keeps the result and returns
    // it from then on, with the first creation synchronized so two threads asking at once still
    // get one instance. Example: three get<AppDataSource>() calls run prefsStoreDefinition once
    // and return the same object three times. If the definition throws, no value is kept and the
    // next request runs it again.
    val singleInstanceFactory = SingleInstanceFactory(beanDefinition)
    // indexPrimaryType stores the factory in the module's mapping table under a key built from the
    // primary class, the name qualifier and the scope qualifier. This call, not the
    // BeanDefinition, is what makes AppDataSource resolvable once the module is loaded.
    module.indexPrimaryType(singleInstanceFactory)
    // _createdAtStart is true when the module was declared with createdAtStart. Only singles run
    // this check, since a factory makes a fresh instance on every request and has nothing to build
    // ahead of time.
    if (module._createdAtStart) {
      // Queues this single for eager creation: it is then built while Koin starts instead of on
      // first use, so an exception in its definition surfaces at start-up, and every dependency it
      // resolves must already be loaded by then.
      module.prepareForCreationAtStart(singleInstanceFactory)
    }
    // KoinDefinition only pairs the module with the factory so that options such as extra bound
    // types can be chained onto it; nothing is chained here, so the mapping stays exactly as
    // indexPrimaryType stored it.
    KoinDefinition(module, singleInstanceFactory)
    // From here on each block repeats the steps above with a different definition, primary class,
    // name and kind, so only what differs from block to block is noted below.
    val definition2 = RjFactoryDefinition
    val qualifier2 = ScopeRegistry.rootScopeQualifier
    val list2 = emptyList<KClass<*>>()
    // UserSessionSource is a factory: each request runs RjFactoryDefinition again and returns a
    // new object, so state kept in one instance is never seen by another caller. Factories skip
    // the createdAtStart check, which is why this block has no eager step.
    val beanDefinition2 = BeanDefinition(qualifier2, UserSessionSource::class, null, definition2, Kind.Factory, list2)
    val factoryInstanceFactory = FactoryInstanceFactory(beanDefinition2)
    module.indexPrimaryType(factoryInstanceFactory)
    KoinDefinition(module, factoryInstanceFactory)
    val definition3 = preferencesFactoryDefinition
    val qualifier3 = ScopeRegistry.rootScopeQualifier
    val list3 = emptyList<KClass<*>>()
    // AppEnvDataSource is a factory too; two get<AppEnvDataSource>() calls give two separate
    // instances, each built by its own run of preferencesFactoryDefinition.
    val beanDefinition3 = BeanDefinition(qualifier3, AppEnvDataSource::class, null, definition3, Kind.Factory, list3)
    val factoryInstanceFactory2 = FactoryInstanceFactory(beanDefinition3)
    module.indexPrimaryType(factoryInstanceFactory2)
    KoinDefinition(module, factoryInstanceFactory2)
    val definition4 = ReceiptMapperFactory
    val qualifier4 = ScopeRegistry.rootScopeQualifier
    val list4 = emptyList<KClass<*>>()
    // SessionEnvDataSource from app.session5 is a factory built by ReceiptMapperFactory; nothing
    // in this mapping ties it to the other session types, each of which has a key of its own.
    val beanDefinition4 = BeanDefinition(qualifier4, SessionEnvDataSource::class, null, definition4, Kind.Factory, list4)
    val factoryInstanceFactory3 = FactoryInstanceFactory(beanDefinition4)
    module.indexPrimaryType(factoryInstanceFactory3)
    KoinDefinition(module, factoryInstanceFactory3)
    val definition5 = ForwardingResolver
    val qualifier5 = ScopeRegistry.rootScopeQualifier
    val list5 = emptyList<KClass<*>>()
    // SessionSource here is the app.rx type. It has its own key, separate from UserSessionSource,
    // SessionProvider and the session data sources, so asking for one never returns another, even
    // when one class implements several of them, because no secondary types are bound.
    val beanDefinition5 = BeanDefinition(qualifier5, SessionSource::class, null, definition5, Kind.Factory, list5)
    val factoryInstanceFactory4 = FactoryInstanceFactory(beanDefinition5)
    module.indexPrimaryType(factoryInstanceFactory4)
    KoinDefinition(module, factoryInstanceFactory4)
    val definition6 = resolvedFactoryDefinition
    val qualifier6 = ScopeRegistry.rootScopeQualifier
    val list6 = emptyList<KClass<*>>()
    // StringProvider is a factory, so every request runs resolvedFactoryDefinition afresh and no
    // caller shares its instance with another.
    val beanDefinition6 = BeanDefinition(qualifier6, StringProvider::class, null, definition6, Kind.Factory, list6)
    val factoryInstanceFactory5 = FactoryInstanceFactory(beanDefinition6)
    module.indexPrimaryType(factoryInstanceFactory5)
    KoinDefinition(module, factoryInstanceFactory5)
    val definition7 = PaymentFactoryDefinition
    val qualifier7 = ScopeRegistry.rootScopeQualifier
    val list7 = emptyList<KClass<*>>()
    // SessionProvider comes from the session package and is a factory built by
    // PaymentFactoryDefinition; each request gets its own instance.
    val beanDefinition7 = BeanDefinition(qualifier7, SessionProvider::class, null, definition7, Kind.Factory, list7)
    val factoryInstanceFactory6 = FactoryInstanceFactory(beanDefinition7)
    module.indexPrimaryType(factoryInstanceFactory6)
    KoinDefinition(module, factoryInstanceFactory6)
    val definition8 = defaultQualifierDefinition
    val qualifier8 = ScopeRegistry.rootScopeQualifier
    val list8 = emptyList<KClass<*>>()
    // UserSessionContextDataSource is a single: defaultQualifierDefinition runs once and every
    // consumer shares that result, which is also queued for start-up when the module is created at
    // start.
    val beanDefinition8 = BeanDefinition(qualifier8, UserSessionContextDataSource::class, null, definition8, Kind.Singleton, list8)
    val singleInstanceFactory2 = SingleInstanceFactory(beanDefinition8)
    module.indexPrimaryType(singleInstanceFactory2)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory2)
    }
    KoinDefinition(module, singleInstanceFactory2)
    val definition9 = ReceiptFactoryDefinition
    val qualifier9 = ScopeRegistry.rootScopeQualifier
    val list9 = emptyList<KClass<*>>()
    // UserSessionDataSource is the app.rx type, kept as one shared single built by
    // ReceiptFactoryDefinition; it is a different class, and so a different key, from
    // UserSessionSource and UserSessionContextDataSource.
    val beanDefinition9 = BeanDefinition(qualifier9, UserSessionDataSource::class, null, definition9, Kind.Singleton, list9)
    val singleInstanceFactory3 = SingleInstanceFactory(beanDefinition9)
    module.indexPrimaryType(singleInstanceFactory3)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory3)
    }
    KoinDefinition(module, singleInstanceFactory3)
    val definition10 = IdentityService
    val qualifier10 = ScopeRegistry.rootScopeQualifier
    val list10 = emptyList<KClass<*>>()
    // IdentityDataSource and its nested IdentityDataSource.TokenDataPersistence registered next
    // are separate classes and so separate keys; a request for one never yields the other, and
    // each has its own definition.
    val beanDefinition10 = BeanDefinition(qualifier10, IdentityDataSource::class, null, definition10, Kind.Singleton, list10)
    val singleInstanceFactory4 = SingleInstanceFactory(beanDefinition10)
    module.indexPrimaryType(singleInstanceFactory4)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory4)
    }
    KoinDefinition(module, singleInstanceFactory4)
    val definition11 = DeviceInfoProvider
    val qualifier11 = ScopeRegistry.rootScopeQualifier
    val list11 = emptyList<KClass<*>>()
    // The nested persistence type gets its own single, built by DeviceInfoProvider, independent of
    // the IdentityDataSource instance created by IdentityService.
    val beanDefinition11 = BeanDefinition(qualifier11, IdentityDataSource.TokenDataPersistence::class, null, definition11, Kind.Singleton, list11)
    val singleInstanceFactory5 = SingleInstanceFactory(beanDefinition11)
    module.indexPrimaryType(singleInstanceFactory5)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory5)
    }
    KoinDefinition(module, singleInstanceFactory5)
    val definition12 = AuthInterceptor
    val qualifier12 = ScopeRegistry.rootScopeQualifier
    val list12 = emptyList<KClass<*>>()
    // TokenFetcher from identity.data.rx is a single built by AuthInterceptor; every consumer
    // shares that one object.
    val beanDefinition12 = BeanDefinition(qualifier12, TokenFetcher::class, null, definition12, Kind.Singleton, list12)
    val singleInstanceFactory6 = SingleInstanceFactory(beanDefinition12)
    module.indexPrimaryType(singleInstanceFactory6)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory6)
    }
    KoinDefinition(module, singleInstanceFactory6)
    // IdentityRepository here is the definition value from app.di5: the
    // identity.IdentityRepository import is commented out, and identity.data.IdentityRepository is
    // spelled out in full further down, where it is a primary type rather than a definition.
    val definition13 = IdentityRepository
    val qualifier13 = ScopeRegistry.rootScopeQualifier
    val list13 = emptyList<KClass<*>>()
    // The key of this mapping is TSMCIdentitySyncDataSourceWrapper itself, so consumers must ask
    // for the wrapper class; a request for any repository type does not reach it.
    val beanDefinition13 = BeanDefinition(qualifier13, TSMCIdentitySyncDataSourceWrapper::class, null, definition13, Kind.Singleton, list13)
    val singleInstanceFactory7 = SingleInstanceFactory(beanDefinition13)
    module.indexPrimaryType(singleInstanceFactory7)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory7)
    }
    KoinDefinition(module, singleInstanceFactory7)
    val definition14 = IdentityStoreFactory
    val qualifier14 = ScopeRegistry.rootScopeQualifier
    val list14 = emptyList<KClass<*>>()
    // LogoutRepository is one shared single built by IdentityStoreFactory.
    val beanDefinition14 = BeanDefinition(qualifier14, LogoutRepository::class, null, definition14, Kind.Singleton, list14)
    val singleInstanceFactory8 = SingleInstanceFactory(beanDefinition14)
    module.indexPrimaryType(singleInstanceFactory8)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory8)
    }
    KoinDefinition(module, singleInstanceFactory8)
    val definition15 = CheckoutSessionFactory
    val qualifier15 = ScopeRegistry.rootScopeQualifier
    val list15 = emptyList<KClass<*>>()
    // IdentityRepository2 is a separate key from identity.data.IdentityRepository registered
    // below; CheckoutSessionFactory builds one shared instance of it.
    val beanDefinition15 = BeanDefinition(qualifier15, IdentityRepository2::class, null, definition15, Kind.Singleton, list15)
    val singleInstanceFactory9 = SingleInstanceFactory(beanDefinition15)
    module.indexPrimaryType(singleInstanceFactory9)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory9)
    }
    KoinDefinition(module, singleInstanceFactory9)
    val definition16 = apiClientDefinition
    val qualifier16 = ScopeRegistry.rootScopeQualifier
    val list16 = emptyList<KClass<*>>()
    // AnalyticsTracker from identity.data.rx is a single built by apiClientDefinition, created
    // once and shared.
    val beanDefinition16 = BeanDefinition(qualifier16, AnalyticsTracker::class, null, definition16, Kind.Singleton, list16)
    val singleInstanceFactory10 = SingleInstanceFactory(beanDefinition16)
    module.indexPrimaryType(singleInstanceFactory10)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory10)
    }
    KoinDefinition(module, singleInstanceFactory10)
    val definition17 = queryAdapterDefinition
    val qualifier17 = ScopeRegistry.rootScopeQualifier
    val list17 = emptyList<KClass<*>>()
    // SignUpDataSource from identity and SignUpRemoteDataSource from identityrx, registered next,
    // are two distinct singles with their own keys and their own definitions.
    val beanDefinition17 = BeanDefinition(qualifier17, SignUpDataSource::class, null, definition17, Kind.Singleton, list17)
    val singleInstanceFactory11 = SingleInstanceFactory(beanDefinition17)
    module.indexPrimaryType(singleInstanceFactory11)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory11)
    }
    KoinDefinition(module, singleInstanceFactory11)
    val definition18 = pairedBinderDefinition
    val qualifier18 = ScopeRegistry.rootScopeQualifier
    val list18 = emptyList<KClass<*>>()
    val beanDefinition18 = BeanDefinition(qualifier18, SignUpRemoteDataSource::class, null, definition18, Kind.Singleton, list18)
    val singleInstanceFactory12 = SingleInstanceFactory(beanDefinition18)
    module.indexPrimaryType(singleInstanceFactory12)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory12)
    }
    KoinDefinition(module, singleInstanceFactory12)
    val definition19 = scopedSyncDefinition
    val qualifier19 = ScopeRegistry.rootScopeQualifier
    val list19 = emptyList<KClass<*>>()
    // The fully qualified name is needed because the unqualified IdentityRepository in this file
    // is the definition value used above; this key is the identity.data class, built by
    // scopedSyncDefinition.
    val beanDefinition19 = BeanDefinition(qualifier19, identity.data.IdentityRepository::class, null, definition19, Kind.Singleton, list19)
    val singleInstanceFactory13 = SingleInstanceFactory(beanDefinition19)
    module.indexPrimaryType(singleInstanceFactory13)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory13)
    }
    KoinDefinition(module, singleInstanceFactory13)
    val definition20 = readModelDefinition
    val qualifier20 = ScopeRegistry.rootScopeQualifier
    val list20 = emptyList<KClass<*>>()
    // IdentityCipherDataSource is a single built by readModelDefinition.
    val beanDefinition20 = BeanDefinition(qualifier20, IdentityCipherDataSource::class, null, definition20, Kind.Singleton, list20)
    val singleInstanceFactory14 = SingleInstanceFactory(beanDefinition20)
    module.indexPrimaryType(singleInstanceFactory14)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory14)
    }
    KoinDefinition(module, singleInstanceFactory14)
    val definition21 = statsTrackerDefinition
    val qualifier21 = ScopeRegistry.rootScopeQualifier
    val list21 = emptyList<KClass<*>>()
    // BiometricRepository is a single built by statsTrackerDefinition; one instance serves all
    // consumers.
    val beanDefinition21 = BeanDefinition(qualifier21, BiometricRepository::class, null, definition21, Kind.Singleton, list21)
    val singleInstanceFactory15 = SingleInstanceFactory(beanDefinition21)
    module.indexPrimaryType(singleInstanceFactory15)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory15)
    }
    KoinDefinition(module, singleInstanceFactory15)
    val definition22 = converterDefinition
    val qualifier22 = ScopeRegistry.rootScopeQualifier
    val list22 = emptyList<KClass<*>>()
    // RetryCountSource is a single, so whatever it holds is one object seen by every consumer for
    // as long as the container keeps the instance.
    val beanDefinition22 = BeanDefinition(qualifier22, RetryCountSource::class, null, definition22, Kind.Singleton, list22)
    val singleInstanceFactory16 = SingleInstanceFactory(beanDefinition22)
    module.indexPrimaryType(singleInstanceFactory16)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory16)
    }
    KoinDefinition(module, singleInstanceFactory16)
    val definition23 = BootstrapConfigFactory
    val qualifier23 = ScopeRegistry.rootScopeQualifier
    val list23 = emptyList<KClass<*>>()
    // TokenParser from auth is a single built by BootstrapConfigFactory.
    val beanDefinition23 = BeanDefinition(qualifier23, TokenParser::class, null, definition23, Kind.Singleton, list23)
    val singleInstanceFactory17 = SingleInstanceFactory(beanDefinition23)
    module.indexPrimaryType(singleInstanceFactory17)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory17)
    }
    KoinDefinition(module, singleInstanceFactory17)
    val definition24 = IdentityRepositoryFactory
    val qualifier24 = ScopeRegistry.rootScopeQualifier
    val list24 = emptyList<KClass<*>>()
    // UserProfileRepository from identity.data.rx is a single built by IdentityRepositoryFactory,
    // separate from the UserProfileDataSource and UserProfileRemoteDataSource keys below.
    val beanDefinition24 = BeanDefinition(qualifier24, UserProfileRepository::class, null, definition24, Kind.Singleton, list24)
    val singleInstanceFactory18 = SingleInstanceFactory(beanDefinition24)
    module.indexPrimaryType(singleInstanceFactory18)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory18)
    }
    KoinDefinition(module, singleInstanceFactory18)
    val definition25 = ApiServiceFactory
    val qualifier25 = ScopeRegistry.rootScopeQualifier
    val list25 = emptyList<KClass<*>>()
    // ShareSheetDataSource here is the app.rx type, registered as a factory; the app.data class
    // with the same simple name is registered next as a shared single under the alias
    // ShareSheetStore. Which one a caller gets depends only on which class its import names.
    val beanDefinition25 = BeanDefinition(qualifier25, ShareSheetDataSource::class, null, definition25, Kind.Factory, list25)
    val factoryInstanceFactory7 = FactoryInstanceFactory(beanDefinition25)
    module.indexPrimaryType(factoryInstanceFactory7)
    KoinDefinition(module, factoryInstanceFactory7)
    val definition26 = DefaultSettingsFactory
    val qualifier26 = ScopeRegistry.rootScopeQualifier
    val list26 = emptyList<KClass<*>>()
    // ShareSheetStore is only an import alias, valid in this file, so the key is the app.data
    // class and callers elsewhere request it by its real name. As a single, DefaultSettingsFactory
    // runs once.
    val beanDefinition26 = BeanDefinition(qualifier26, ShareSheetStore::class, null, definition26, Kind.Singleton, list26)
    val singleInstanceFactory19 = SingleInstanceFactory(beanDefinition26)
    module.indexPrimaryType(singleInstanceFactory19)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory19)
    }
    KoinDefinition(module, singleInstanceFactory19)
    val definition27 = AccountPreferencesFactory
    val qualifier27 = ScopeRegistry.rootScopeQualifier
    val list27 = emptyList<KClass<*>>()
    // The unqualified ShareSheetPlatformPolicy is the app.rx type, a factory built by
    // AccountPreferencesFactory; the app.data policy below has its own key, so the two never
    // collide.
    val beanDefinition27 = BeanDefinition(qualifier27, ShareSheetPlatformPolicy::class, null, definition27, Kind.Factory, list27)
    val factoryInstanceFactory8 = FactoryInstanceFactory(beanDefinition27)
    module.indexPrimaryType(factoryInstanceFactory8)
    KoinDefinition(module, factoryInstanceFactory8)
    // The platform policy is app.data's ShareSheetPlatformPolicy, with the share handler of app.session4.
    val definition28 = SessionManagerFactory2
    val qualifier28 = ScopeRegistry.rootScopeQualifier
    val list28 = emptyList<KClass<*>>()
    // SharePlatformPolicy aliases app.data.ShareSheetPlatformPolicy; unlike the app.rx policy
    // above it is a single, built once by SessionManagerFactory2 and shared.
    val beanDefinition28 = BeanDefinition(qualifier28, SharePlatformPolicy::class, null, definition28, Kind.Singleton, list28)
    val singleInstanceFactory20 = SingleInstanceFactory(beanDefinition28)
    module.indexPrimaryType(singleInstanceFactory20)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory20)
    }
    KoinDefinition(module, singleInstanceFactory20)
    val definition29 = ContextBoundDefinition
    val qualifier29 = ScopeRegistry.rootScopeQualifier
    val list29 = emptyList<KClass<*>>()
    // UserProfileDataSource from identity is a single built by ContextBoundDefinition.
    val beanDefinition29 = BeanDefinition(qualifier29, UserProfileDataSource::class, null, definition29, Kind.Singleton, list29)
    val singleInstanceFactory21 = SingleInstanceFactory(beanDefinition29)
    module.indexPrimaryType(singleInstanceFactory21)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory21)
    }
    KoinDefinition(module, singleInstanceFactory21)
    val definition30 = TokenFactoryDefinition
    val qualifier30 = ScopeRegistry.rootScopeQualifier
    val list30 = emptyList<KClass<*>>()
    // UserProfileRemoteDataSource is a factory: TokenFactoryDefinition runs per request, while the
    // UserProfileDataSource above is built once and shared.
    val beanDefinition30 = BeanDefinition(qualifier30, UserProfileRemoteDataSource::class, null, definition30, Kind.Factory, list30)
    val factoryInstanceFactory9 = FactoryInstanceFactory(beanDefinition30)
    module.indexPrimaryType(factoryInstanceFactory9)
    KoinDefinition(module, factoryInstanceFactory9)
    val definition31 = SettingsFactoryDefinition
    val qualifier31 = ScopeRegistry.rootScopeQualifier
    val list31 = emptyList<KClass<*>>()
    // FavoriteStoreIdSource is a factory, so each request gets a fresh instance from
    // SettingsFactoryDefinition.
    val beanDefinition31 = BeanDefinition(qualifier31, FavoriteStoreIdSource::class, null, definition31, Kind.Factory, list31)
    val factoryInstanceFactory10 = FactoryInstanceFactory(beanDefinition31)
    module.indexPrimaryType(factoryInstanceFactory10)
    KoinDefinition(module, factoryInstanceFactory10)
    val definition32 = AuthFactoryDefinition
    val qualifier32 = ScopeRegistry.rootScopeQualifier
    val list32 = emptyList<KClass<*>>()
    // TextRepository from app.merch is a factory built by AuthFactoryDefinition.
    val beanDefinition32 = BeanDefinition(qualifier32, TextRepository::class, null, definition32, Kind.Factory, list32)
    val factoryInstanceFactory11 = FactoryInstanceFactory(beanDefinition32)
    module.indexPrimaryType(factoryInstanceFactory11)
    KoinDefinition(module, factoryInstanceFactory11)
    val definition33 = AccountServiceDefinition
    val qualifier33 = ScopeRegistry.rootScopeQualifier
    val list33 = emptyList<KClass<*>>()
    // AccountProfileDataSource comes from the account package, not app.account3, and is a single
    // built by AccountServiceDefinition.
    val beanDefinition33 = BeanDefinition(qualifier33, AccountProfileDataSource::class, null, definition33, Kind.Singleton, list33)
    val singleInstanceFactory22 = SingleInstanceFactory(beanDefinition33)
    module.indexPrimaryType(singleInstanceFactory22)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory22)
    }
    KoinDefinition(module, singleInstanceFactory22)
    val definition34 = SessionManagerFactory
    val qualifier34 = ScopeRegistry.rootScopeQualifier
    val list34 = emptyList<KClass<*>>()
    // SessionMonitor is a single built by SessionManagerFactory; when the module is created at
    // start it is built during start-up along with the other singles.
    val beanDefinition34 = BeanDefinition(qualifier34, SessionMonitor::class, null, definition34, Kind.Singleton, list34)
    val singleInstanceFactory23 = SingleInstanceFactory(beanDefinition34)
    module.indexPrimaryType(singleInstanceFactory23)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory23)
    }
    KoinDefinition(module, singleInstanceFactory23)
    val definition35 = MainThreadScheduler
    val qualifier35 = ScopeRegistry.rootScopeQualifier
    val list35 = emptyList<KClass<*>>()
    // PushTagger is a single built by MainThreadScheduler.
    val beanDefinition35 = BeanDefinition(qualifier35, PushTagger::class, null, definition35, Kind.Singleton, list35)
    val singleInstanceFactory24 = SingleInstanceFactory(beanDefinition35)
    module.indexPrimaryType(singleInstanceFactory24)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory24)
    }
    KoinDefinition(module, singleInstanceFactory24)
    val definition36 = DefaultProviderFactory
    val qualifier36 = ScopeRegistry.rootScopeQualifier
    val list36 = emptyList<KClass<*>>()
    // The Koin kind is unrelated to the class name. UserAccount.UserAccountFactory is registered as a Koin
    // factory, so every request gets a new UserAccount.UserAccountFactory instance.
    val beanDefinition36 = BeanDefinition(qualifier36, UserAccount.UserAccountFactory::class, null, definition36, Kind.Factory, list36)
    val factoryInstanceFactory12 = FactoryInstanceFactory(beanDefinition36)
    module.indexPrimaryType(factoryInstanceFactory12)
    KoinDefinition(module, factoryInstanceFactory12)
    val definition37 = EventTrackerFactory
    val qualifier37 = ScopeRegistry.rootScopeQualifier
    val list37 = emptyList<KClass<*>>()
    // StoreSync from app.flyer.sync is a single built by EventTrackerFactory.
    val beanDefinition37 = BeanDefinition(qualifier37, StoreSync::class, null, definition37, Kind.Singleton, list37)
    val singleInstanceFactory25 = SingleInstanceFactory(beanDefinition37)
    module.indexPrimaryType(singleInstanceFactory25)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory25)
    }
    KoinDefinition(module, singleInstanceFactory25)
    val definition38 = ConsentManagerFactory
    val qualifier38 = ScopeRegistry.rootScopeQualifier
    val list38 = emptyList<KClass<*>>()
    // ChainConfigService and ChainConfigFetcher, registered next, are two singles with separate
    // definitions and separate keys.
    val beanDefinition38 = BeanDefinition(qualifier38, ChainConfigService::class, null, definition38, Kind.Singleton, list38)
    val singleInstanceFactory26 = SingleInstanceFactory(beanDefinition38)
    module.indexPrimaryType(singleInstanceFactory26)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory26)
    }
    KoinDefinition(module, singleInstanceFactory26)
    val definition39 = PushNotificationFactory
    val qualifier39 = ScopeRegistry.rootScopeQualifier
    val list39 = emptyList<KClass<*>>()
    val beanDefinition39 = BeanDefinition(qualifier39, ChainConfigFetcher::class, null, definition39, Kind.Singleton, list39)
    val singleInstanceFactory27 = SingleInstanceFactory(beanDefinition39)
    module.indexPrimaryType(singleInstanceFactory27)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory27)
    }
    KoinDefinition(module, singleInstanceFactory27)
    val definition40 = contextStoreDefinition
    val qualifier40 = ScopeRegistry.rootScopeQualifier
    val list40 = emptyList<KClass<*>>()
    // PrepStatus from store.repository is a single built by contextStoreDefinition.
    val beanDefinition40 = BeanDefinition(qualifier40, PrepStatus::class, null, definition40, Kind.Singleton, list40)
    val singleInstanceFactory28 = SingleInstanceFactory(beanDefinition40)
    module.indexPrimaryType(singleInstanceFactory28)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory28)
    }
    KoinDefinition(module, singleInstanceFactory28)
    val definition41 = joinedStoreDefinition
    val qualifier41 = ScopeRegistry.rootScopeQualifier
    val list41 = emptyList<KClass<*>>()
    // StoreRepository, AddressRepository and DestinationResolver that follow are each one shared
    // single from their own definition.
    val beanDefinition41 = BeanDefinition(qualifier41, StoreRepository::class, null, definition41, Kind.Singleton, list41)
    val singleInstanceFactory29 = SingleInstanceFactory(beanDefinition41)
    module.indexPrimaryType(singleInstanceFactory29)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory29)
    }
    KoinDefinition(module, singleInstanceFactory29)
    val definition42 = contextUiDefinition
    val qualifier42 = ScopeRegistry.rootScopeQualifier
    val list42 = emptyList<KClass<*>>()
    val beanDefinition42 = BeanDefinition(qualifier42, AddressRepository::class, null, definition42, Kind.Singleton, list42)
    val singleInstanceFactory30 = SingleInstanceFactory(beanDefinition42)
    module.indexPrimaryType(singleInstanceFactory30)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory30)
    }
    KoinDefinition(module, singleInstanceFactory30)
    val definition43 = contextWorkerDefinition
    val qualifier43 = ScopeRegistry.rootScopeQualifier
    val list43 = emptyList<KClass<*>>()
    val beanDefinition43 = BeanDefinition(qualifier43, DestinationResolver::class, null, definition43, Kind.Singleton, list43)
    val singleInstanceFactory31 = SingleInstanceFactory(beanDefinition43)
    module.indexPrimaryType(singleInstanceFactory31)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory31)
    }
    KoinDefinition(module, singleInstanceFactory31)
    val definition44 = profileAdapterDefinition
    val qualifier44 = ScopeRegistry.rootScopeQualifier
    val list44 = emptyList<KClass<*>>()
    // FlyerUserSessionDataSource and UserSessionStore, registered next, are singles with different
    // primary classes, so each has its own key and instance.
    val beanDefinition44 = BeanDefinition(qualifier44, FlyerUserSessionDataSource::class, null, definition44, Kind.Singleton, list44)
    val singleInstanceFactory32 = SingleInstanceFactory(beanDefinition44)
    module.indexPrimaryType(singleInstanceFactory32)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory32)
    }
    KoinDefinition(module, singleInstanceFactory32)
    val definition45 = adapterFactoryDefinition
    val qualifier45 = ScopeRegistry.rootScopeQualifier
    val list45 = emptyList<KClass<*>>()
    val beanDefinition45 = BeanDefinition(qualifier45, UserSessionStore::class, null, definition45, Kind.Singleton, list45)
    val singleInstanceFactory33 = SingleInstanceFactory(beanDefinition45)
    module.indexPrimaryType(singleInstanceFactory33)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory33)
    }
    KoinDefinition(module, singleInstanceFactory33)
    val definition46 = syncEngineDefinition
    val qualifier46 = ScopeRegistry.rootScopeQualifier
    val list46 = emptyList<KClass<*>>()
    // TaxonomyDataSource and its nested TaxonomyDataSource.TaxonomyFetcher below are distinct
    // keys; syncEngineDefinition and CacheRepositoryFactory build them independently.
    val beanDefinition46 = BeanDefinition(qualifier46, TaxonomyDataSource::class, null, definition46, Kind.Singleton, list46)
    val singleInstanceFactory34 = SingleInstanceFactory(beanDefinition46)
    module.indexPrimaryType(singleInstanceFactory34)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory34)
    }
    KoinDefinition(module, singleInstanceFactory34)
    val definition47 = CacheRepositoryFactory
    val qualifier47 = ScopeRegistry.rootScopeQualifier
    val list47 = emptyList<KClass<*>>()
    val beanDefinition47 = BeanDefinition(qualifier47, TaxonomyDataSource.TaxonomyFetcher::class, null, definition47, Kind.Singleton, list47)
    val singleInstanceFactory35 = SingleInstanceFactory(beanDefinition47)
    module.indexPrimaryType(singleInstanceFactory35)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory35)
    }
    KoinDefinition(module, singleInstanceFactory35)
    val definition48 = SyncSchedulerFactory
    val qualifier48 = ScopeRegistry.rootScopeQualifier
    val list48 = emptyList<KClass<*>>()
    // ProductService.ProductCacheService is a nested type with its own key; the ProductService
    // single further down is a separate mapping, so the two instances come from different
    // definitions.
    val beanDefinition48 = BeanDefinition(qualifier48, ProductService.ProductCacheService::class, null, definition48, Kind.Singleton, list48)
    val singleInstanceFactory36 = SingleInstanceFactory(beanDefinition48)
    module.indexPrimaryType(singleInstanceFactory36)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory36)
    }
    KoinDefinition(module, singleInstanceFactory36)
    val definition49 = SessionHolderFactory
    val qualifier49 = ScopeRegistry.rootScopeQualifier
    val list49 = emptyList<KClass<*>>()
    // ChangeRepository is a factory, so SessionHolderFactory runs on every request and no instance
    // is shared.
    val beanDefinition49 = BeanDefinition(qualifier49, ChangeRepository::class, null, definition49, Kind.Factory, list49)
    val factoryInstanceFactory13 = FactoryInstanceFactory(beanDefinition49)
    module.indexPrimaryType(factoryInstanceFactory13)
    KoinDefinition(module, factoryInstanceFactory13)
    val definition50 = CartSyncFactory
    val qualifier50 = ScopeRegistry.rootScopeQualifier
    val list50 = emptyList<KClass<*>>()
    // ProductsRepository is a single built by CartSyncFactory.
    val beanDefinition50 = BeanDefinition(qualifier50, ProductsRepository::class, null, definition50, Kind.Singleton, list50)
    val singleInstanceFactory37 = SingleInstanceFactory(beanDefinition50)
    module.indexPrimaryType(singleInstanceFactory37)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory37)
    }
    KoinDefinition(module, singleInstanceFactory37)
    val definition51 = ProfileFactory
    val qualifier51 = ScopeRegistry.rootScopeQualifier
    val list51 = emptyList<KClass<*>>()
    // OfferParameters from app.offers2 is a factory built by ProfileFactory, giving a new object
    // per request.
    val beanDefinition51 = BeanDefinition(qualifier51, OfferParameters::class, null, definition51, Kind.Factory, list51)
    val factoryInstanceFactory14 = FactoryInstanceFactory(beanDefinition51)
    module.indexPrimaryType(factoryInstanceFactory14)
    KoinDefinition(module, factoryInstanceFactory14)
    val definition52 = ConfigFactoryDefinition
    val qualifier52 = ScopeRegistry.rootScopeQualifier
    val list52 = emptyList<KClass<*>>()
    // ConfigFetcher is a factory, so ConfigFactoryDefinition runs for each request rather than
    // once.
    val beanDefinition52 = BeanDefinition(qualifier52, ConfigFetcher::class, null, definition52, Kind.Factory, list52)
    val factoryInstanceFactory15 = FactoryInstanceFactory(beanDefinition52)
    module.indexPrimaryType(factoryInstanceFactory15)
    KoinDefinition(module, factoryInstanceFactory15)
    val definition53 = ContextServiceDefinition
    val qualifier53 = ScopeRegistry.rootScopeQualifier
    val list53 = emptyList<KClass<*>>()
    // ChainRepository from app.account3 is a single built by ContextServiceDefinition.
    val beanDefinition53 = BeanDefinition(qualifier53, ChainRepository::class, null, definition53, Kind.Singleton, list53)
    val singleInstanceFactory38 = SingleInstanceFactory(beanDefinition53)
    module.indexPrimaryType(singleInstanceFactory38)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory38)
    }
    KoinDefinition(module, singleInstanceFactory38)
    val definition54 = SessionServiceDefinition
    val qualifier54 = ScopeRegistry.rootScopeQualifier
    val list54 = emptyList<KClass<*>>()
    // SearchResultsRepository, ProductFilterRepository and StoreProductRepository are three
    // singles, each built once by its own definition.
    val beanDefinition54 = BeanDefinition(qualifier54, SearchResultsRepository::class, null, definition54, Kind.Singleton, list54)
    val singleInstanceFactory39 = SingleInstanceFactory(beanDefinition54)
    module.indexPrimaryType(singleInstanceFactory39)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory39)
    }
    KoinDefinition(module, singleInstanceFactory39)
    val definition55 = OrderServiceDefinition
    val qualifier55 = ScopeRegistry.rootScopeQualifier
    val list55 = emptyList<KClass<*>>()
    val beanDefinition55 = BeanDefinition(qualifier55, ProductFilterRepository::class, null, definition55, Kind.Singleton, list55)
    val singleInstanceFactory40 = SingleInstanceFactory(beanDefinition55)
    module.indexPrimaryType(singleInstanceFactory40)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory40)
    }
    KoinDefinition(module, singleInstanceFactory40)
    val definition56 = ConfigServiceDefinition
    val qualifier56 = ScopeRegistry.rootScopeQualifier
    val list56 = emptyList<KClass<*>>()
    val beanDefinition56 = BeanDefinition(qualifier56, StoreProductRepository::class, null, definition56, Kind.Singleton, list56)
    val singleInstanceFactory41 = SingleInstanceFactory(beanDefinition56)
    module.indexPrimaryType(singleInstanceFactory41)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory41)
    }
    KoinDefinition(module, singleInstanceFactory41)
    val definition57 = LocalStoreDefinition
    val qualifier57 = ScopeRegistry.rootScopeQualifier
    val list57 = emptyList<KClass<*>>()
    // SearchHistoryStore from app.product2 is a factory, while SearchHistoryRepository from
    // app.products2, registered later, is a single; the package names differ by one letter, so an
    // import must name the intended one.
    val beanDefinition57 = BeanDefinition(qualifier57, SearchHistoryStore::class, null, definition57, Kind.Factory, list57)
    val factoryInstanceFactory16 = FactoryInstanceFactory(beanDefinition57)
    module.indexPrimaryType(factoryInstanceFactory16)
    KoinDefinition(module, factoryInstanceFactory16)
    val definition58 = ProductCatalogProvider
    val qualifier58 = ScopeRegistry.rootScopeQualifier
    val list58 = emptyList<KClass<*>>()
    // TalroTorDataSource is a single built by ProductCatalogProvider; TalroTorBridge, registered
    // next, is a separate single.
    val beanDefinition58 = BeanDefinition(qualifier58, TalroTorDataSource::class, null, definition58, Kind.Singleton, list58)
    val singleInstanceFactory42 = SingleInstanceFactory(beanDefinition58)
    module.indexPrimaryType(singleInstanceFactory42)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory42)
    }
    KoinDefinition(module, singleInstanceFactory42)
    val definition59 = FeatureFlagRepository
    val qualifier59 = ScopeRegistry.rootScopeQualifier
    val list59 = emptyList<KClass<*>>()
    val beanDefinition59 = BeanDefinition(qualifier59, TalroTorBridge::class, null, definition59, Kind.Singleton, list59)
    val singleInstanceFactory43 = SingleInstanceFactory(beanDefinition59)
    module.indexPrimaryType(singleInstanceFactory43)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory43)
    }
    KoinDefinition(module, singleInstanceFactory43)
    val definition60 = PriceFormatterFactory
    val qualifier60 = ScopeRegistry.rootScopeQualifier
    val list60 = emptyList<KClass<*>>()
    // SearchRepository from app.offers2 is a single built by PriceFormatterFactory.
    val beanDefinition60 = BeanDefinition(qualifier60, SearchRepository::class, null, definition60, Kind.Singleton, list60)
    val singleInstanceFactory44 = SingleInstanceFactory(beanDefinition60)
    module.indexPrimaryType(singleInstanceFactory44)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory44)
    }
    KoinDefinition(module, singleInstanceFactory44)
    val definition61 = PeriodicSyncWorkerFactory
    val qualifier61 = ScopeRegistry.rootScopeQualifier
    val list61 = emptyList<KClass<*>>()
    // TalroTorDataSource.PelbeVexCache has its own key, separate from
    // TalroTorDataSource registered above.
    val beanDefinition61 = BeanDefinition(qualifier61, TalroTorDataSource.PelbeVexCache::class, null, definition61, Kind.Singleton, list61)
    val singleInstanceFactory45 = SingleInstanceFactory(beanDefinition61)
    module.indexPrimaryType(singleInstanceFactory45)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory45)
    }
    KoinDefinition(module, singleInstanceFactory45)
    // The named qualifier becomes part of the lookup key, and its text is matched exactly, spaces
    // included. Every request for Function2 must pass the identical named(...) string. A request with no
    // name, or with any other text, finds no definition.
    val name = named("calculate merchandized category screen name fun")
    // The Function2 here is the screen-name function (String, String) -> String, which
    // StringFunctionProvider gives as the taxonomy namer
    val definition62 = StringFunctionProvider
    val qualifier62 = ScopeRegistry.rootScopeQualifier
    val list62 = emptyList<KClass<*>>()
    // Function2::class is one class for every two-argument function type, because type arguments
    // are erased; the name is therefore the only thing telling this function apart from any other
    // Function2. As a single, every caller shares the one function value StringFunctionProvider
    // returns.
    val beanDefinition62 = BeanDefinition(qualifier62, Function2::class, name, definition62, Kind.Singleton, list62)
    val singleInstanceFactory46 = SingleInstanceFactory(beanDefinition62)
    module.indexPrimaryType(singleInstanceFactory46)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory46)
    }
    KoinDefinition(module, singleInstanceFactory46)
    val definition63 = scopedRepositoryDefinition
    val qualifier63 = ScopeRegistry.rootScopeQualifier
    val list63 = emptyList<KClass<*>>()
    // SearchHistoryRepository from app.products2 is a single built by scopedRepositoryDefinition.
    val beanDefinition63 = BeanDefinition(qualifier63, SearchHistoryRepository::class, null, definition63, Kind.Singleton, list63)
    val singleInstanceFactory47 = SingleInstanceFactory(beanDefinition63)
    module.indexPrimaryType(singleInstanceFactory47)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory47)
    }
    KoinDefinition(module, singleInstanceFactory47)
    val definition64 = defaultConfigDefinition
    val qualifier64 = ScopeRegistry.rootScopeQualifier
    val list64 = emptyList<KClass<*>>()
    // MerchandizedCategoryInfoRepository is a single built by defaultConfigDefinition.
    val beanDefinition64 = BeanDefinition(qualifier64, MerchandizedCategoryInfoRepository::class, null, definition64, Kind.Singleton, list64)
    val singleInstanceFactory48 = SingleInstanceFactory(beanDefinition64)
    module.indexPrimaryType(singleInstanceFactory48)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory48)
    }
    KoinDefinition(module, singleInstanceFactory48)
    val definition65 = multiSourceDefinition
    val qualifier65 = ScopeRegistry.rootScopeQualifier
    val list65 = emptyList<KClass<*>>()
    // ProductService is a single built by multiSourceDefinition, separate from its nested
    // ProductCacheService mapping above.
    val beanDefinition65 = BeanDefinition(qualifier65, ProductService::class, null, definition65, Kind.Singleton, list65)
    val singleInstanceFactory49 = SingleInstanceFactory(beanDefinition65)
    module.indexPrimaryType(singleInstanceFactory49)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory49)
    }
    KoinDefinition(module, singleInstanceFactory49)
    val definition66 = handlerDefinition
    val qualifier66 = ScopeRegistry.rootScopeQualifier
    val list66 = emptyList<KClass<*>>()
    // ContextHeaderProvider from app.ads.network is a single built by handlerDefinition.
    val beanDefinition66 = BeanDefinition(qualifier66, ContextHeaderProvider::class, null, definition66, Kind.Singleton, list66)
    val singleInstanceFactory50 = SingleInstanceFactory(beanDefinition66)
    module.indexPrimaryType(singleInstanceFactory50)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory50)
    }
    KoinDefinition(module, singleInstanceFactory50)
    val definition67 = defaultSettingsDefinition
    val qualifier67 = ScopeRegistry.rootScopeQualifier
    val list67 = emptyList<KClass<*>>()
    // ProductDetail from the data package is a single, so one instance built by
    // defaultSettingsDefinition is shared.
    val beanDefinition67 = BeanDefinition(qualifier67, ProductDetail::class, null, definition67, Kind.Singleton, list67)
    val singleInstanceFactory51 = SingleInstanceFactory(beanDefinition67)
    module.indexPrimaryType(singleInstanceFactory51)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory51)
    }
    KoinDefinition(module, singleInstanceFactory51)
    val definition68 = bindingFactoryDefinition
    val qualifier68 = ScopeRegistry.rootScopeQualifier
    val list68 = emptyList<KClass<*>>()
    // Base64Encoder and Base64Decoder, registered next, are both factories, each request building
    // a fresh object through its own definition.
    val beanDefinition68 = BeanDefinition(qualifier68, Base64Encoder::class, null, definition68, Kind.Factory, list68)
    val factoryInstanceFactory17 = FactoryInstanceFactory(beanDefinition68)
    module.indexPrimaryType(factoryInstanceFactory17)
    KoinDefinition(module, factoryInstanceFactory17)
    val definition69 = factoryBindingDefinition
    val qualifier69 = ScopeRegistry.rootScopeQualifier
    val list69 = emptyList<KClass<*>>()
    val beanDefinition69 = BeanDefinition(qualifier69, Base64Decoder::class, null, definition69, Kind.Factory, list69)
    val factoryInstanceFactory18 = FactoryInstanceFactory(beanDefinition69)
    module.indexPrimaryType(factoryInstanceFactory18)
    KoinDefinition(module, factoryInstanceFactory18)
    // Name for the first of two String mappings. String::class alone cannot separate them, so
    // get<String>(named("swiftlyImageDensity")) reaches LocalizedStringFactory, the
    // swiftlyDeviceClass name reaches DeviceStringFactory, and an unnamed get<String>() finds
    // neither.
    val name2 = named("swiftlyImageDensity")
    val definition70 = LocalizedStringFactory
    val qualifier70 = ScopeRegistry.rootScopeQualifier
    val list70 = emptyList<KClass<*>>()
    // As a factory, every request for the "swiftlyImageDensity" String runs LocalizedStringFactory
    // again; the value is never cached.
    val beanDefinition70 = BeanDefinition(qualifier70, String::class, name2, definition70, Kind.Factory, list70)
    val factoryInstanceFactory19 = FactoryInstanceFactory(beanDefinition70)
    module.indexPrimaryType(factoryInstanceFactory19)
    KoinDefinition(module, factoryInstanceFactory19)
    val name3 = named("swiftlyDeviceClass")
    val definition71 = DeviceStringFactory
    val qualifier71 = ScopeRegistry.rootScopeQualifier
    val list71 = emptyList<KClass<*>>()
    // Also a factory, so DeviceStringFactory produces the swiftlyDeviceClass String anew on every
    // request.
    val beanDefinition71 = BeanDefinition(qualifier71, String::class, name3, definition71, Kind.Factory, list71)
    val factoryInstanceFactory20 = FactoryInstanceFactory(beanDefinition71)
    module.indexPrimaryType(factoryInstanceFactory20)
    KoinDefinition(module, factoryInstanceFactory20)
    val definition72 = SyncCoordinatorFactory
    val qualifier72 = ScopeRegistry.rootScopeQualifier
    val list72 = emptyList<KClass<*>>()
    // OffersDataSource from offers3 is a single built by SyncCoordinatorFactory; its nested
    // OffersCache and OfferFreshness types are registered later under their own keys.
    val beanDefinition72 = BeanDefinition(qualifier72, OffersDataSource::class, null, definition72, Kind.Singleton, list72)
    val singleInstanceFactory52 = SingleInstanceFactory(beanDefinition72)
    module.indexPrimaryType(singleInstanceFactory52)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory52)
    }
    KoinDefinition(module, singleInstanceFactory52)
    val definition73 = PriceResolverFactory
    val qualifier73 = ScopeRegistry.rootScopeQualifier
    val list73 = emptyList<KClass<*>>()
    // OffersFactory is a single built by PriceResolverFactory.
    val beanDefinition73 = BeanDefinition(qualifier73, OffersFactory::class, null, definition73, Kind.Singleton, list73)
    val singleInstanceFactory53 = SingleInstanceFactory(beanDefinition73)
    module.indexPrimaryType(singleInstanceFactory53)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory53)
    }
    KoinDefinition(module, singleInstanceFactory53)
    // tooManyRequestsDetector is the first of two Function1 mappings; with Function1::class shared
    // by every one-argument function, this name and networkErrorDetector below are the only
    // difference between the two keys.
    val name4 = named("tooManyRequestsDetector")
    val definition74 = RetryPolicyFactory
    val qualifier74 = ScopeRegistry.rootScopeQualifier
    val list74 = emptyList<KClass<*>>()
    // As a factory, RetryPolicyFactory runs on each request, so every caller gets its own function
    // object.
    val beanDefinition74 = BeanDefinition(qualifier74, Function1::class, name4, definition74, Kind.Factory, list74)
    val factoryInstanceFactory21 = FactoryInstanceFactory(beanDefinition74)
    module.indexPrimaryType(factoryInstanceFactory21)
    KoinDefinition(module, factoryInstanceFactory21)
    val definition75 = DeviceProfileFactory
    val qualifier75 = ScopeRegistry.rootScopeQualifier
    val list75 = emptyList<KClass<*>>()
    // OfferStore, OfferClaimService and OfferClipper that follow are each one shared single from
    // their own definition.
    val beanDefinition75 = BeanDefinition(qualifier75, OfferStore::class, null, definition75, Kind.Singleton, list75)
    val singleInstanceFactory54 = SingleInstanceFactory(beanDefinition75)
    module.indexPrimaryType(singleInstanceFactory54)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory54)
    }
    KoinDefinition(module, singleInstanceFactory54)
    val definition76 = CheckoutServiceDefinition
    val qualifier76 = ScopeRegistry.rootScopeQualifier
    val list76 = emptyList<KClass<*>>()
    val beanDefinition76 = BeanDefinition(qualifier76, OfferClaimService::class, null, definition76, Kind.Singleton, list76)
    val singleInstanceFactory55 = SingleInstanceFactory(beanDefinition76)
    module.indexPrimaryType(singleInstanceFactory55)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory55)
    }
    KoinDefinition(module, singleInstanceFactory55)
    val definition77 = EmptyStoreDefinition
    val qualifier77 = ScopeRegistry.rootScopeQualifier
    val list77 = emptyList<KClass<*>>()
    val beanDefinition77 = BeanDefinition(qualifier77, OfferClipper::class, null, definition77, Kind.Singleton, list77)
    val singleInstanceFactory56 = SingleInstanceFactory(beanDefinition77)
    module.indexPrimaryType(singleInstanceFactory56)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory56)
    }
    KoinDefinition(module, singleInstanceFactory56)
    val name5 = named("networkErrorDetector")
    val definition78 = NetworkIssuePredicateDefinition
    val qualifier78 = ScopeRegistry.rootScopeQualifier
    val list78 = emptyList<KClass<*>>()
    // NetworkIssuePredicateDefinition runs per request; because both detectors are Function1,
    // swapping the two names would hand callers the other function with no type error at compile
    // time.
    val beanDefinition78 = BeanDefinition(qualifier78, Function1::class, name5, definition78, Kind.Factory, list78)
    val factoryInstanceFactory22 = FactoryInstanceFactory(beanDefinition78)
    module.indexPrimaryType(factoryInstanceFactory22)
    KoinDefinition(module, factoryInstanceFactory22)
    val definition79 = ProductServiceDefinition
    val qualifier79 = ScopeRegistry.rootScopeQualifier
    val list79 = emptyList<KClass<*>>()
    // AdsRepository is a single built by ProductServiceDefinition.
    val beanDefinition79 = BeanDefinition(qualifier79, AdsRepository::class, null, definition79, Kind.Singleton, list79)
    val singleInstanceFactory57 = SingleInstanceFactory(beanDefinition79)
    module.indexPrimaryType(singleInstanceFactory57)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory57)
    }
    KoinDefinition(module, singleInstanceFactory57)
    // The ad context override store that the container's OkHttpClient's ad context interceptor reads
    val definition80 = UrlResolverDefinition
    val qualifier80 = ScopeRegistry.rootScopeQualifier
    val list80 = emptyList<KClass<*>>()
    // ContextDataSource is a single built by UrlResolverDefinition, so every consumer works with
    // one shared instance.
    val beanDefinition80 = BeanDefinition(qualifier80, ContextDataSource::class, null, definition80, Kind.Singleton, list80)
    val singleInstanceFactory58 = SingleInstanceFactory(beanDefinition80)
    module.indexPrimaryType(singleInstanceFactory58)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory58)
    }
    KoinDefinition(module, singleInstanceFactory58)
    val definition81 = ApiClientFactory
    val qualifier81 = ScopeRegistry.rootScopeQualifier
    val list81 = emptyList<KClass<*>>()
    // OffersDataSource.OffersCache is a nested key separate from OffersDataSource;
    // ApiClientFactory builds it once.
    val beanDefinition81 = BeanDefinition(qualifier81, OffersDataSource.OffersCache::class, null, definition81, Kind.Singleton, list81)
    val singleInstanceFactory59 = SingleInstanceFactory(beanDefinition81)
    module.indexPrimaryType(singleInstanceFactory59)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory59)
    }
    KoinDefinition(module, singleInstanceFactory59)
    val definition82 = platformServiceDefinition
    val qualifier82 = ScopeRegistry.rootScopeQualifier
    val list82 = emptyList<KClass<*>>()
    // PlatformService is a single built by platformServiceDefinition.
    val beanDefinition82 = BeanDefinition(qualifier82, PlatformService::class, null, definition82, Kind.Singleton, list82)
    val singleInstanceFactory60 = SingleInstanceFactory(beanDefinition82)
    module.indexPrimaryType(singleInstanceFactory60)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory60)
    }
    KoinDefinition(module, singleInstanceFactory60)
    // The offers freshness policy is TwelveHourCachePolicy (OffersDataSource.OfferFreshness).
    val definition83 = TwelveHourCachePolicy
    val qualifier83 = ScopeRegistry.rootScopeQualifier
    val list83 = emptyList<KClass<*>>()
    // The freshness type is nested inside OffersDataSource yet keyed separately, and built once.
    val beanDefinition83 = BeanDefinition(qualifier83, OffersDataSource.OfferFreshness::class, null, definition83, Kind.Singleton, list83)
    val singleInstanceFactory61 = SingleInstanceFactory(beanDefinition83)
    module.indexPrimaryType(singleInstanceFactory61)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory61)
    }
    KoinDefinition(module, singleInstanceFactory61)
    val definition84 = WalletDatabaseFactory
    val qualifier84 = ScopeRegistry.rootScopeQualifier
    val list84 = emptyList<KClass<*>>()
    // OfferDatabase from app.offer.codec is a single, so WalletDatabaseFactory runs once and the
    // database object is shared.
    val beanDefinition84 = BeanDefinition(qualifier84, OfferDatabase::class, null, definition84, Kind.Singleton, list84)
    val singleInstanceFactory62 = SingleInstanceFactory(beanDefinition84)
    module.indexPrimaryType(singleInstanceFactory62)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory62)
    }
    KoinDefinition(module, singleInstanceFactory62)
    // The flyers interactor (ErrorReporterFactory), over the two flyer store sources registered above
    // (FlyerUserSessionDataSource and UserSessionStore).
    val obroTorInteractorBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, obrotor.ObroTorInteractor::class, null, ErrorReporterFactory::create, Kind.Factory, emptyList())
    // The factory is stored with indexPrimaryType alone, without a KoinDefinition wrapper; since
    // indexPrimaryType is what registers it, the interactor still resolves, with a new instance on
    // each request.
    module.indexPrimaryType(FactoryInstanceFactory(obroTorInteractorBean))
    val definition85 = StorageFactory
    val qualifier85 = ScopeRegistry.rootScopeQualifier
    val list85 = emptyList<KClass<*>>()
    // AccountActions from app.account3 is a single built by StorageFactory.
    val beanDefinition85 = BeanDefinition(qualifier85, AccountActions::class, null, definition85, Kind.Singleton, list85)
    val singleInstanceFactory63 = SingleInstanceFactory(beanDefinition85)
    module.indexPrimaryType(singleInstanceFactory63)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory63)
    }
    KoinDefinition(module, singleInstanceFactory63)
    val definition86 = contextServiceDefinition2
    val qualifier86 = ScopeRegistry.rootScopeQualifier
    val list86 = emptyList<KClass<*>>()
    // CountSource from app.rx is a single built by contextServiceDefinition2.
    val beanDefinition86 = BeanDefinition(qualifier86, CountSource::class, null, definition86, Kind.Singleton, list86)
    val singleInstanceFactory64 = SingleInstanceFactory(beanDefinition86)
    module.indexPrimaryType(singleInstanceFactory64)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory64)
    }
    KoinDefinition(module, singleInstanceFactory64)
    val definition87 = contextAuthDefinition
    val qualifier87 = ScopeRegistry.rootScopeQualifier
    val list87 = emptyList<KClass<*>>()
    // PushPermissionSource is a single built by contextAuthDefinition.
    val beanDefinition87 = BeanDefinition(qualifier87, PushPermissionSource::class, null, definition87, Kind.Singleton, list87)
    val singleInstanceFactory65 = SingleInstanceFactory(beanDefinition87)
    module.indexPrimaryType(singleInstanceFactory65)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory65)
    }
    KoinDefinition(module, singleInstanceFactory65)
    val definition88 = syncCoordinatorDefinition
    val qualifier88 = ScopeRegistry.rootScopeQualifier
    val list88 = emptyList<KClass<*>>()
    // UserProfileSyncer is a single built by syncCoordinatorDefinition.
    val beanDefinition88 = BeanDefinition(qualifier88, UserProfileSyncer::class, null, definition88, Kind.Singleton, list88)
    val singleInstanceFactory66 = SingleInstanceFactory(beanDefinition88)
    module.indexPrimaryType(singleInstanceFactory66)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory66)
    }
    KoinDefinition(module, singleInstanceFactory66)
    // The driver is registered only under the name "list sqldriver", space included. An unnamed
    // request for SqlDriver finds nothing.
    val name6 = named("list sqldriver")
    // The named SqlDriver itself is produced by listsDatabaseDefinition.
    val definition89 = listsDatabaseDefinition
    val qualifier89 = ScopeRegistry.rootScopeQualifier
    val list89 = emptyList<KClass<*>>()
    // As a single, one SqlDriver instance is built and shared. If it became a factory,
    // listSqlDriverDefinition would run on every request.
    val beanDefinition89 = BeanDefinition(qualifier89, SqlDriver::class, name6, definition89, Kind.Singleton, list89)
    val singleInstanceFactory67 = SingleInstanceFactory(beanDefinition89)
    module.indexPrimaryType(singleInstanceFactory67)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory67)
    }
    KoinDefinition(module, singleInstanceFactory67)
    val definition90 = listSqlDriverDefinition
    val qualifier90 = ScopeRegistry.rootScopeQualifier
    val list90 = emptyList<KClass<*>>()
    // ListDatabase is an unnamed single built by listSqlDriverDefinition; any definition that
    // needs the driver must request SqlDriver with named("list sqldriver"), because the driver has
    // no unnamed mapping.
    val beanDefinition90 = BeanDefinition(qualifier90, ListDatabase::class, null, definition90, Kind.Singleton, list90)
    val singleInstanceFactory68 = SingleInstanceFactory(beanDefinition90)
    module.indexPrimaryType(singleInstanceFactory68)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory68)
    }
    KoinDefinition(module, singleInstanceFactory68)
    val definition91 = listRepositoryDefinition
    val qualifier91 = ScopeRegistry.rootScopeQualifier
    val list91 = emptyList<KClass<*>>()
    // ListItemRepository and ListSettingsRepository, registered next, are both singles from app.db
    // with their own definitions.
    val beanDefinition91 = BeanDefinition(qualifier91, ListItemRepository::class, null, definition91, Kind.Singleton, list91)
    val singleInstanceFactory69 = SingleInstanceFactory(beanDefinition91)
    module.indexPrimaryType(singleInstanceFactory69)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory69)
    }
    KoinDefinition(module, singleInstanceFactory69)
    val definition92 = resolverDefinition
    val qualifier92 = ScopeRegistry.rootScopeQualifier
    val list92 = emptyList<KClass<*>>()
    val beanDefinition92 = BeanDefinition(qualifier92, ListSettingsRepository::class, null, definition92, Kind.Singleton, list92)
    val singleInstanceFactory70 = SingleInstanceFactory(beanDefinition92)
    module.indexPrimaryType(singleInstanceFactory70)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory70)
    }
    KoinDefinition(module, singleInstanceFactory70)
    val definition93 = NavigationRouterFactory
    val qualifier93 = ScopeRegistry.rootScopeQualifier
    val list93 = emptyList<KClass<*>>()
    // ListItemsSource is a single built by NavigationRouterFactory.
    val beanDefinition93 = BeanDefinition(qualifier93, ListItemsSource::class, null, definition93, Kind.Singleton, list93)
    val singleInstanceFactory71 = SingleInstanceFactory(beanDefinition93)
    module.indexPrimaryType(singleInstanceFactory71)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory71)
    }
    KoinDefinition(module, singleInstanceFactory71)
    val definition94 = RemoteConfigFactory
    val qualifier94 = ScopeRegistry.rootScopeQualifier
    val list94 = emptyList<KClass<*>>()
    // PendingSyncStore is a single, so the same store instance built by RemoteConfigFactory is
    // shared by all consumers.
    val beanDefinition94 = BeanDefinition(qualifier94, PendingSyncStore::class, null, definition94, Kind.Singleton, list94)
    val singleInstanceFactory72 = SingleInstanceFactory(beanDefinition94)
    module.indexPrimaryType(singleInstanceFactory72)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory72)
    }
    KoinDefinition(module, singleInstanceFactory72)
    val definition95 = CatalogRepositoryFactory
    val qualifier95 = ScopeRegistry.rootScopeQualifier
    val list95 = emptyList<KClass<*>>()
    // ShoppingListRemoteDataSource and ShoppingListSyncManager, registered next, are separate
    // singles.
    val beanDefinition95 = BeanDefinition(qualifier95, ShoppingListRemoteDataSource::class, null, definition95, Kind.Singleton, list95)
    val singleInstanceFactory73 = SingleInstanceFactory(beanDefinition95)
    module.indexPrimaryType(singleInstanceFactory73)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory73)
    }
    KoinDefinition(module, singleInstanceFactory73)
    val definition96 = ProductListItemFactory
    val qualifier96 = ScopeRegistry.rootScopeQualifier
    val list96 = emptyList<KClass<*>>()
    val beanDefinition96 = BeanDefinition(qualifier96, ShoppingListSyncManager::class, null, definition96, Kind.Singleton, list96)
    val singleInstanceFactory74 = SingleInstanceFactory(beanDefinition96)
    module.indexPrimaryType(singleInstanceFactory74)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory74)
    }
    KoinDefinition(module, singleInstanceFactory74)
    // the flyer source as NetworkModule builds it (networkModule loads after this module, so its single is the one resolved)
    val definition97 = NetworkClientProvider
    val qualifier97 = ScopeRegistry.rootScopeQualifier
    val list97 = emptyList<KClass<*>>()
    // FlyerInfoDataSource is a factory in this module, so NetworkClientProvider runs on each
    // request that this mapping serves.
    val beanDefinition97 = BeanDefinition(qualifier97, FlyerInfoDataSource::class, null, definition97, Kind.Factory, list97)
    val factoryInstanceFactory23 = FactoryInstanceFactory(beanDefinition97)
    module.indexPrimaryType(factoryInstanceFactory23)
    KoinDefinition(module, factoryInstanceFactory23)
    val definition98 = AnalyticsTrackerFactory
    val qualifier98 = ScopeRegistry.rootScopeQualifier
    val list98 = emptyList<KClass<*>>()
    // ShoppingListDataSource and SearchContextDataSource, registered next, are factories, each
    // request building a fresh instance.
    val beanDefinition98 = BeanDefinition(qualifier98, ShoppingListDataSource::class, null, definition98, Kind.Factory, list98)
    val factoryInstanceFactory24 = FactoryInstanceFactory(beanDefinition98)
    module.indexPrimaryType(factoryInstanceFactory24)
    KoinDefinition(module, factoryInstanceFactory24)
    val definition99 = EventLoggerFactory
    val qualifier99 = ScopeRegistry.rootScopeQualifier
    val list99 = emptyList<KClass<*>>()
    val beanDefinition99 = BeanDefinition(qualifier99, SearchContextDataSource::class, null, definition99, Kind.Factory, list99)
    val factoryInstanceFactory25 = FactoryInstanceFactory(beanDefinition99)
    module.indexPrimaryType(factoryInstanceFactory25)
    KoinDefinition(module, factoryInstanceFactory25)
    val definition100 = SimpleServiceDefinition
    val qualifier100 = ScopeRegistry.rootScopeQualifier
    val list100 = emptyList<KClass<*>>()
    // OfferCountProvider is a single built by SimpleServiceDefinition.
    val beanDefinition100 = BeanDefinition(qualifier100, OfferCountProvider::class, null, definition100, Kind.Singleton, list100)
    val singleInstanceFactory75 = SingleInstanceFactory(beanDefinition100)
    module.indexPrimaryType(singleInstanceFactory75)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory75)
    }
    KoinDefinition(module, singleInstanceFactory75)
    val definition101 = ProductListSyncDefinition
    val qualifier101 = ScopeRegistry.rootScopeQualifier
    val list101 = emptyList<KClass<*>>()
    // ProductSync is a single built by ProductListSyncDefinition.
    val beanDefinition101 = BeanDefinition(qualifier101, ProductSync::class, null, definition101, Kind.Singleton, list101)
    val singleInstanceFactory76 = SingleInstanceFactory(beanDefinition101)
    module.indexPrimaryType(singleInstanceFactory76)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory76)
    }
    KoinDefinition(module, singleInstanceFactory76)
    // Function4 is reachable only through the exact name "productListItemSyncSingle". The name carries
    // no meaning to Koin; the kind actually used is set by Kind.Singleton and
    // SingleInstanceFactory below.
    val name7 = named("productListItemSyncSingle")
    val definition102 = RequestFactoryDefinition
    val qualifier102 = ScopeRegistry.rootScopeQualifier
    val list102 = emptyList<KClass<*>>()
    // Function4::class is a different class from Function2 and Function1, so this key cannot
    // collide with the other function mappings even apart from its name.
    val beanDefinition102 = BeanDefinition(qualifier102, Function4::class, name7, definition102, Kind.Singleton, list102)
    val singleInstanceFactory77 = SingleInstanceFactory(beanDefinition102)
    module.indexPrimaryType(singleInstanceFactory77)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory77)
    }
    KoinDefinition(module, singleInstanceFactory77)
    val definition103 = CartServiceDefinition
    val qualifier103 = ScopeRegistry.rootScopeQualifier
    val list103 = emptyList<KClass<*>>()
    // SyncPolicy and ListProductsConsistencyPendingStatesDataSource, registered next, are
    // factories, so neither instance is shared between callers.
    val beanDefinition103 = BeanDefinition(qualifier103, SyncPolicy::class, null, definition103, Kind.Factory, list103)
    val factoryInstanceFactory26 = FactoryInstanceFactory(beanDefinition103)
    module.indexPrimaryType(factoryInstanceFactory26)
    KoinDefinition(module, factoryInstanceFactory26)
    val definition104 = StoreCoordinatorDefinition
    val qualifier104 = ScopeRegistry.rootScopeQualifier
    val list104 = emptyList<KClass<*>>()
    val beanDefinition104 = BeanDefinition(qualifier104, ListProductsConsistencyPendingStatesDataSource::class, null, definition104, Kind.Factory, list104)
    val factoryInstanceFactory27 = FactoryInstanceFactory(beanDefinition104)
    module.indexPrimaryType(factoryInstanceFactory27)
    KoinDefinition(module, factoryInstanceFactory27)
    val definition105 = ChainSourceDefinition
    val qualifier105 = ScopeRegistry.rootScopeQualifier
    val list105 = emptyList<KClass<*>>()
    // ChainCategoryService is the last mapping; like every other one it is only stored here, and
    // it becomes resolvable once Koin loads the module this method filled.
    val beanDefinition105 = BeanDefinition(qualifier105, ChainCategoryService::class, null, definition105, Kind.Singleton, list105)
    val singleInstanceFactory78 = SingleInstanceFactory(beanDefinition105)
    module.indexPrimaryType(singleInstanceFactory78)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(singleInstanceFactory78)
    }
    KoinDefinition(module, singleInstanceFactory78)
  }
}
