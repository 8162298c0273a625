/*
 * Declares Koin dependency-injection modules that wire view models, presenters and shared
 * singletons for the rewards screens, the user session, JSON parsing and loyalty data. Each screen
 * module pairs a lifecycle-bound view model with a factory-built presenter that takes one
 * type-resolved dependency and the definition qualified as "networkErrorDetector". The billing
 * module registers one UserSessionRepository singleton built from about forty collaborators and
 * exposes it under three contract interfaces. Koin resolves each get() when a definition is first
 * requested, so every module holding a needed definition must be loaded before then, whatever
 * their declaration order.
 */
package app.di5

import app.account3.AccountActions
import app.account3.StoreSyncSource
import app.account3.UserProfileSyncer
import app.account3.UserSessionRepository
import ads.api.AdsApi
import app.ads.network.ContextDataSource
import app.authentication.TokenDataAuthenticationBridge
import app.cache.ClearableSource
import app.config.ConfigFetcher
import app.core.OfferScreen
import data.SearchContextDataSource
import data.ShoppingListDataSource
import app.facade.ProductOffersModule
import app.flyer.sync.StoreSync
import obrotor.ObroTorInteractor
import identity.data.IdentityDataSource
import identity.data.SessionMonitor
import identity.data.rx.UserProfileDataSource
import identity.data.rx.UserProfileRepository
import listitems.ProductSync
import app.login.AuthInteractor
import app.loyalty.browse.BrowseLoadedRewardsContract
import app.loyalty.browse.ShopViewModel
import app.loyalty.graphql.withLoyaltyAdapters
import app.loyalty.loyaltyRepository
import app.loyalty2.LoyaltyApi
import app.merch.TextRepository
import offers3.OffersDataSource
import app.offers6.registerOfferAdapters
import app.product2.ProductFilterRepository
import app.product2.SearchResultsRepository
import app.productdetail.ProductScanFeature
import push.PushPermissionSource
import app.pushtags.PushTagger
import app.rebates.TokenSource
import rewards.LoyaltyContract
import rewards.RewardsViewModel
import rewards.browse.BrowseRewardsContract
import rewards.browse.BrowseRewardsViewModel
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.session5.AppEnvDataSource
import app.session5.SessionInteractor
import shoppinglist.data.ShoppingListSyncManager
import store.flyer.StoreDetailInteractor
import app.store.presentation.DestinationResolver
import store.repository.FavoriteStoreIdSource
import app.store3.StoreDetailFactory
import app.store4.UsStateProvider
import taxonomy.menu.TaxonomyInteractor
import com.caltano.tsmc.data.identity.IdentitySyncDataSourceWrapper
import com.caltano.tsmc.data.identity.LogoutRepository
import config.json.addConfigJsonAdapterFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.squareup.moshi.Moshi

/**
 * viewModel ties the RewardsViewModel instance to the Android ViewModel lifecycle, so it survives
 * configuration changes instead of being rebuilt on each request.
 */
val homeModule = module {
    viewModel { RewardsViewModel(get()) }

    factory {
        // The factory builds a fresh presenter on every request; the second argument matches only
        // a definition registered with the "networkErrorDetector" qualifier, and an unqualified
        // definition of the same type is not used for it.
        LoyaltyContract.createPresenter(
            get(),
            get(named("networkErrorDetector")),
        )
    }
}

val profileModule = module {
    // Same pairing as homeModule, for the browse-rewards screen.
    viewModel { BrowseRewardsViewModel(get()) }

    factory {
        // The first argument is resolved purely by the parameter's type, so exactly one matching
        // unqualified definition must exist in the loaded modules.
        BrowseRewardsContract.create(
            get(),
            get(named("networkErrorDetector")),
        )
    }
}

val shopModule = module {
    // Same pairing again, for the shop screen that shows already-loaded rewards.
    viewModel { ShopViewModel(get()) }

    factory {
        // Uses the same qualified "networkErrorDetector" definition as the other two presenters.
        BrowseLoadedRewardsContract.create(
            get(),
            get(named("networkErrorDetector")),
        )
    }
}

val billingModule = module {
    // UserSessionRepository is the data source behind the three contracts.
    factory<LoyaltyContract.Interactor> { get<UserSessionRepository>() }

    factory<BrowseRewardsContract.BrowseRewardsPresenter> { get<UserSessionRepository>() }

    factory<BrowseLoadedRewardsContract.LoyaltyInteractor> { get<UserSessionRepository>() }

    // single<TokenSource> registers UsStateProvider under TokenSource only, so a request for
    // UsStateProvider by its own type does not find this definition.
    single<TokenSource> {
        UsStateProvider(
            get(),
            get(),
            get(),
        )
    }

    single {
        // The explicit types on these locals tell each get() which definition to look up; fetching
        // them here rather than inline leaves the resolution order independent of the
        // constructor's parameter order.
        val accountActions: AccountActions = get()
        val contextDataSource: ContextDataSource = get()
        val adsApi: AdsApi = get()
        val sessionInteractor: SessionInteractor = get()
        val authInteractor: AuthInteractor = get()
        val obroTorInteractor: ObroTorInteractor = get()
        val sessionMonitor: SessionMonitor = get()
        // The wrapper type is requested, not an unwrapped identity source, so the wrapper itself
        // must be the registered definition.
        val identitySyncDataSource: IdentitySyncDataSourceWrapper = get()
        val loyaltyApi: LoyaltyApi = get()
        val offerScreen: OfferScreen = get()
        val textRepository: TextRepository = get()
        val storeSyncSource: StoreSyncSource = get()
        val storeDetailFactory: StoreDetailFactory = get()
        val offersDataSource: OffersDataSource = get()
        val taxonomyInteractor: TaxonomyInteractor = get()
        val destinationResolver: DestinationResolver = get()
        val userProfileDataSource: UserProfileDataSource = get()
        val userSessionDataSource: UserSessionDataSource = get()
        val userProfileRepository: UserProfileRepository = get()
        val pushPermissionSource: PushPermissionSource = get()
        val favoriteStoreIdSource: FavoriteStoreIdSource = get()
        val configFetcher: ConfigFetcher = get()
        val clearableSource: ClearableSource = get()
        val userProfileSyncer: UserProfileSyncer = get()
        val flyerStoreSync: StoreSync = get()
        val storeDetailInteractor: StoreDetailInteractor = get()
        val productScanFeature: ProductScanFeature = get()
        val searchResultsRepository: SearchResultsRepository = get()
        val productFilterRepository: ProductFilterRepository = get()
        val shoppingListDataSource: ShoppingListDataSource = get()
        val searchContextDataSource: SearchContextDataSource = get()
        val productSync: ProductSync = get()
        val shoppingListSyncManager: ShoppingListSyncManager = get()
        val productOffersModule: ProductOffersModule = get()
        val logoutRepository: LogoutRepository = get()
        val pushTagger: PushTagger = get()
        val tokenDataAuthenticationBridge: TokenDataAuthenticationBridge = get()
        val appEnvDataSource: AppEnvDataSource = get()
        val sessionSource: SessionSource = get()
        val identityDataSource: IdentityDataSource = get()
        // The nested TokenDataPersistence type is resolved separately from IdentityDataSource and
        // needs its own definition.
        val tokenDataPersistence: IdentityDataSource.TokenDataPersistence = get()
        // Arguments are positional and follow the constructor's order, not the order fetched
        // above; swapping two of the same type would compile yet wire them wrongly.
        UserSessionRepository(
            accountActions,
            adsApi,
            contextDataSource,
            sessionInteractor,
            storeSyncSource,
            obroTorInteractor,
            authInteractor,
            identitySyncDataSource,
            userProfileRepository,
            pushPermissionSource,
            offerScreen,
            textRepository,
            storeDetailFactory,
            offersDataSource,
            taxonomyInteractor,
            destinationResolver,
            userSessionDataSource,
            userProfileDataSource,
            favoriteStoreIdSource,
            configFetcher,
            clearableSource,
            sessionMonitor,
            tokenDataPersistence,
            userProfileSyncer,
            storeDetailInteractor,
            loyaltyApi,
            flyerStoreSync,
            productScanFeature,
            searchResultsRepository,
            productFilterRepository,
            shoppingListDataSource,
            searchContextDataSource,
            productSync,
            shoppingListSyncManager,
            productOffersModule,
            logoutRepository,
            pushTagger,
            tokenDataAuthenticationBridge,
            appEnvDataSource,
            sessionSource,
            identityDataSource,
        )
    }
}

val networkModule = module {
    // The adapter registrations are chained on the value from c_2() before d(), so the one shared
    // Moshi instance carries all of them. An adapter added after d() would not be part of that
    // instance.
    single<Moshi> {
        // Being a single, every get<Moshi>() shares one instance and the adapters it caches, so
        // the loyalty, offer and config adapters are available to every consumer.
        Moshi.Builder()
            .withLoyaltyAdapters()
            .registerOfferAdapters()
            .addConfigJsonAdapterFactory()
            .build()
    }
}

val loyaltyModule = module {
    // The repository is created once; its two arguments are resolved by the parameter types of
    // loyaltyRepository.
    single {
        LoyaltyApi.loyaltyRepository(
            get(),
            get(),
        )
    }
}
