package app.di5

import ads.api.AdsApi
import app.login.AuthContract
import app.login.AuthInteractor
import app.login.InitialRoute
import com.caltano.tsmc.welcome.InitialRouteStatus
import app.login.LoginContract
import app.login.RegistrationContract
import com.caltano.tsmc.account.AccountContract
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract
import com.caltano.tsmc.airship.AirshipContract
import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import com.caltano.tsmc.home.HomeContract
import com.caltano.tsmc.main.ProductSearchContract as MainContract
import com.caltano.tsmc.offers.TsmcOffersContract
import com.caltano.tsmc.password.ResetPasswordEvents
import com.caltano.tsmc.password.ResetPasswordContract
import com.caltano.tsmc.welcome.RegisterBirthDateRequest
import com.caltano.tsmc.welcome.TSMCBiometricContract
import com.caltano.tsmc.welcome.TSMCRegisterUserContract
import com.caltano.tsmc.welcome.TsmcInitialRoute
import com.caltano.tsmc.welcome.TsmcRegisterEmail
import taxonomy.menu.TaxonomyInteractor
import app.core.AppInteractor
import app.core.OfferScreen
import app.facade.ProductOffersModule
import app.facade.OffersContract as AdsContract
import store.flyer.StoreDetailFlyer
import store.flyer.StoreDetailInteractor
import obrotor.ObroTor
import calraria.CalraRia
import calraria.CalraRiaBridgeStorefront
import app.listproducts.ProductListStateUpdates
import app.notifications.NotificationSettingsContract
import app.offerdetails.ClaimedOffersContract
import app.offerdetails.OfferDetailsContract
import app.core.OffersContract
import app.core.OffersSortInteractor
import app.core.RedeemedOffers
import org.koin.core.module.Module
import account.phoneupdate.PhoneUpdate
import app.productdetail.ProductCategoryContract
import app.productdetail.ProductDetailContract
import app.productdetail.ProductDetailContract2
import app.productdetail.ProductScanFeature
import app.productdetail.ProductSearchContract
import app.productdetail.SearchContract
import app.session5.SessionInteractor
import app.core2.SessionRepository
import app.password.PasswordContract
import app.shoppinglist.ListRepository
import app.account3.CompositeListInteractor
import app.listproducts.ShoppingListContract
import app.shoppinglist.ShoppingListInteractor
import analytics.SearchHistoryInteractor
import app.settings.AppSettings
import app.store3.StoreContract
import app.store3.StoreDetailFactory
import app.store3.StoreMapContract
import taxonomy.menu.TaxonomyMenu
import app.taxonomy2.TaxonomyNodeDataSource

object KoinAppModule : (Module) -> Unit {
    /**
     * Adds every binding to the given module, which the caller owns and loads. Koin resolves
     * definitions lazily when they are requested, so the order of registration here doesn't
     * matter. A factory may depend on a single declared further down. Calling this twice on the
     * same module would register each type a second time.
     */
    fun declareDefinitions(module: Module) {
        // Each binding is keyed by the explicit type argument. Consumers must request exactly that
        // type, such as MainContract.ProductSearchInteractor. Asking for the concrete class the definition
        // builds won't match unless that class is also bound.
        module.factory<MainContract.ProductSearchInteractor>(definition = MainFactoryDefinition)
        module.factory<LoginContract.LoginInteractor> { get<AuthInteractor>() }
        module.factory<TsmcRegisterEmail.Interactor> { RegisterBirthDateRequest(get(), get()) }
        module.factory<AuthContract.AuthInteractor> { get<AuthInteractor>() }
        module.factory<ResetPasswordEvents.PasswordResetInteractor>(definition = PasswordResetFactoryDefinition)
        module.factory<ResetPasswordContract.Interactor>(definition = PasswordEntryFactoryDefinition)
        module.factory<RegistrationContract.Interactor> { get<AuthInteractor>() }
        module.factory<InitialRoute.Interactor> { InitialRouteStatus(get()) }
        module.factory<StoreContract.StoreInteractor> { TertiaryServiceFactory.create(this, it) }
        module.factory<TSMCBiometricContract.Interactor>(definition = WelcomeFactoryDefinition)
        module.factory<StoreMapContract.StoreMapInteractor>(definition = StoreMapFactoryDefinition)
        module.factory<AdsContract.Interactor>(definition = FacadeOffersFactoryDefinition)
        module.factory<TsmcInitialRoute.Interactor> { InitialRouteStatus(get()) }
        module.factory<TaxonomyMenu.TaxonomyMenuInteractor>(definition = TaxonomyMenuFactoryDefinition)
        module.factory<StoreDetailFlyer.DetailFlyerInteractor>(definition = SessionServiceFactory)
        module.factory<TsmcOffersContract.Interactor>(definition = OffersFactoryDefinition)
        module.factory<OffersContract.OffersInteractor> { get<OfferScreen>() as AppInteractor }
        module.factory<ShoppingListContract.ProductSearchInteractor>(definition = ShoppingListFactoryDefinition)
        module.factory<AccountContract.AccountInteractor>(definition = AccountFactoryDefinition)
        module.factory<SessionInteractor>(definition = SingleSessionInteractor)
        module.factory<OffersSortInteractor> { get<OfferScreen>() }
        module.single<ShoppingListInteractor>(definition = SingleShoppingListInteractor)
        module.factory<OfferDetailsContract.Interactor>(definition = OfferDetailsContractFactoryDefinition)
        module.factory<ListRepository>(definition = ListRepositoryFactoryDefinition)
        module.factory<ClaimedOffersContract.ClaimedOffersInteractor>(definition = FactoryClaimedOffersInteractor)
        module.factory<HomeContract.HomeInteractor>(definition = FactoryHomeInteractor)
        module.factory<ObroTor.Interactor>(definition = ObroTorFactoryDefinition)
        module.factory<CalraRiaBridgeStorefront.Interactor>(definition = CalraRiaFactoryDefinition)
        module.factory<UpdateProfileContract.ProfileRepository>(definition = FactoryProfileRepository)
        module.factory<TSMCRegisterUserContract.Interactor> { PrimaryServiceFactory.create(this, it) }
        module.factory<PhoneUpdate.Interactor>(definition = FactoryPhoneUpdateInteractor)
        module.factory<NotificationSettingsContract.NotificationSettingsInteractor>(definition = FactoryNotificationSettingsInteractor)
        module.factory<FenrolorStoreFrontFlyer.FlyerSource>(definition = FactoryFlyerSource)
        module.factory<ProductCategoryContract.ProductsInteractor> { QuaternaryServiceFactory.create(this, it) }
        module.factory<ProductDetailContract.ProductDetailInteractor> { SecondaryServiceFactory.create(this, it) }
        module.factory<ProductSearchContract.ProductSearchInteractor> { get<ProductScanFeature>() }
        module.factory<AirshipContract.AdInteractor>(definition = AirshipFactoryDefinition)
        module.single<SearchHistoryInteractor>(definition = SingleSearchHistoryInteractor)
        // no definition of this name and no type of it anywhere, and nothing asks for one: module.factory<AnalyticsContract.Interactor>(definition = AnalyticsContractDefinition.instance)
        module.factory<AppSettings.AppSettingsInteractor>(definition = FactoryAppSettingsInteractor)
        module.factory<ProductListStateUpdates.ProductsListInteractor>(definition = ProductsListFactoryDefinition)
        module.factory<PasswordContract.PasswordInteractor>(definition = FactoryPasswordInteractor)
        // no definition of this name and no type of it anywhere, and nothing asks for one: module.factory<ProfileContract.Interactor>(definition = ProfileContractDefinition.instance)
        // Single bindings are built once, on first request, and the same instance is then returned
        // to every consumer for the life of the Koin container. Turning one into a factory would
        // give each consumer a separate copy. Any state held in it, such as a session, would stop
        // being shared.
        module.single<TaxonomyInteractor>(definition = SessionManagerDefinition)
        module.single<ProductOffersModule>(definition = SingleProductOffersModule)
        // The list products' interactor is a single so that whoever publishes the list's updates and
        // whoever observes them get the same instance. A factory would hand each side its own object.
        module.single<app.listproducts.ShoppingListInteractor>(definition = SingleListProductsShoppingListInteractor)
        module.single<CompositeListInteractor>(definition = SingleCompositeListInteractor)
        // no definition of this name and no type of it anywhere, and nothing asks for one: module.single<AppSettings>(definition = AppSettingsDefinition.instance)
        module.single<OfferScreen>(definition = DataRepositoryDefinition)
        // no definition of this name and no type of it anywhere, and nothing asks for one: module.single<AnalyticsTracker>(definition = AnalyticsTrackerDefinition.instance)
        // These two are factories even though they sit among the singles. Their placement has no
        // effect on scope; only the factory or single call decides it.
        module.factory<SearchContract.SearchInteractor> { get<ProductScanFeature>() }
        module.factory<ProductDetailContract2.ProductDetailInteractor>(definition = FactoryProductDetailInteractor)
        // no definition of this name and no type of it anywhere, and nothing asks for one: module.single<ComposedService>(definition = ComposedServiceDefinition.instance)
        module.single<SessionRepository>(definition = SingleSessionRepository)
        // AuthInteractor is shared app-wide; the sign-in contracts' interactors above (AuthContract's,
        // LoginContract's, RegistrationContract's) are looked up per request and hand out this one.
        module.single<AuthInteractor>(definition = SingleAuthInteractor)
        module.single<StoreDetailFactory>(definition = SingleStoreDetailFactory)
        module.single<AdsApi>(definition = SingleAdsApi)
        module.single<TaxonomyNodeDataSource>(definition = TaxonomyNodeDataSourceDefinition)
        module.factory<StoreDetailInteractor>(definition = SessionServiceFactory)
        module.single<CalraRia>(definition = SingleCalraRia)
        module.factory<RedeemedOffers.Interactor>(definition = FactoryRedeemedOffersInteractor)
        // A new binding is added with another line like these. Choose single when the instance
        // must be shared, and factory when each consumer should get its own.
        module.single<ProductScanFeature>(definition = ComposedServiceDefinition)
    }

    /** AppModulesKt's transactionsApi is module(false, KoinAppModule). */
    override fun invoke(module: Module) = declareDefinitions(module)
}
