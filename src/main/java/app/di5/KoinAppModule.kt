package app.di5

import account.AccountRepository
import account.ProfileContract
import ads.api.AdsApi
import ads.AdsContract
import analytics.AnalyticsContract
import analytics.AnalyticsTracker
import analytics.SearchHistoryContract
import app.login.AuthContract
import app.login.AuthInteractor
import app.login.InitialRoute
import app.login.LoginContract
import app.login.RegistrationContract
import catalog.CatalogService
import com.caltano.tsmc.account.AccountContract
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract
import com.caltano.tsmc.airship.AirshipContract
import com.caltano.tsmc.flyers.FlyersContract
import com.caltano.tsmc.home.HomeContract
import com.caltano.tsmc.main.MainContract
import com.caltano.tsmc.offers.TsmcOffersContract
import com.caltano.tsmc.password.PasswordResetContract
import com.caltano.tsmc.password.ResetPasswordContract
import com.caltano.tsmc.welcome.TSMCBiometricContract
import com.caltano.tsmc.welcome.TSMCRegisterUserContract
import com.caltano.tsmc.welcome.TsmcInitialRoute
import com.caltano.tsmc.welcome.TsmcRegisterEmail
import core.SessionManager
import app.core.OfferScreen
import facade.OffersFacade
import store.flyer.StoreDetailFlyer
import flyer.StoreDetailRepository
import obrotor.ObroTor
import calraria.CalraRia
import listproducts.ProductListInteractor
import app.listproducts.ProductListStateUpdates
import app.notifications.NotificationSettingsContract
import offers.ClaimedOffersContract
import app.offerdetails.OfferDetailsContract
import offers.OffersContract
import app.core.OffersSortInteractor
import offers.RedeemedOffersRepository
import org.koin.core.module.Module
import account.phoneupdate.PhoneUpdateContract
import app.productdetail.ProductCategoryContract
import app.productdetail.ProductDetailContract
import productdetail.ProductInfoContract
import app.productdetail.ProductScanFeature
import productdetail.ProductSearchContract
import app.productdetail.SearchContract
import services.ComposedService
import session.SessionContract
import app.core2.SessionRepository
import app.settings.AppSettings
import settings.AppSettingsContract
import settings.SettingsContract
import shoppinglist.ListDetailContract
import app.listproducts.ShoppingListContract
import shoppinglist.ShoppingListInteractor
import app.store3.StoreContract
import app.store3.StoreMapContract
import store.StoreRepository
import taxonomy.menu.TaxonomyMenu
import app.taxonomy2.TaxonomyNodeDataSource

object KoinAppModule {
    /**
     * Adds every binding to the given module, which the caller owns and loads. Koin resolves
     * definitions lazily when they are requested, so the order of registration here doesn't
     * matter. A factory may depend on a single declared further down. Calling this twice on the
     * same module would register each type a second time.
     */
    fun declareDefinitions(module: Module) {
        // Each binding is keyed by the explicit type argument. Consumers must request exactly that
        // type, such as MainContract.Interactor. Asking for the concrete class the definition
        // builds won't match unless that class is also bound.
        module.factory<MainContract.Interactor>(definition = MainContractDefinition.instance)
        module.factory<LoginContract.Interactor>(definition = LoginContractDefinition.instance)
        module.factory<TsmcRegisterEmail.Interactor>(definition = TsmcRegisterEmailDefinition.instance)
        module.factory<AuthContract.Interactor>(definition = AuthContractDefinition.instance)
        module.factory<PasswordResetContract.Interactor>(definition = PasswordResetContractDefinition.instance)
        module.factory<ResetPasswordContract.Interactor>(definition = ResetPasswordContractDefinition.instance)
        module.factory<RegistrationContract.Interactor>(definition = RegistrationContractDefinition.instance)
        module.factory<InitialRoute.Interactor>(definition = InitialRouteDefinition.instance)
        module.factory<StoreContract.Interactor>(definition = StoreContractDefinition.instance)
        module.factory<TSMCBiometricContract.Interactor>(definition = TsmcBiometricContractDefinition.instance)
        module.factory<StoreMapContract.Interactor>(definition = StoreMapContractDefinition.instance)
        module.factory<AdsContract.Interactor>(definition = AdsContractDefinition.instance)
        module.factory<TsmcInitialRoute.Interactor>(definition = TsmcInitialRouteDefinition.instance)
        module.factory<TaxonomyMenu.Interactor>(definition = TaxonomyMenuDefinition.instance)
        module.factory<StoreDetailFlyer.Interactor>(definition = StoreDetailFlyerDefinition.instance)
        module.factory<TsmcOffersContract.Interactor>(definition = TsmcOffersContractDefinition.instance)
        module.factory<OffersContract.Interactor>(definition = OffersContractDefinition.instance)
        module.factory<ShoppingListContract.Interactor>(definition = ShoppingListContractDefinition.instance)
        module.factory<AccountContract.Interactor>(definition = AccountContractDefinition.instance)
        module.factory<SessionContract.Interactor>(definition = SessionContractDefinition.instance)
        module.factory<OffersSortInteractor>(definition = OffersSortInteractorDefinition.instance)
        module.factory<ShoppingListInteractor>(definition = ShoppingListInteractorDefinition.instance)
        module.factory<OfferDetailsContract.Interactor>(definition = OfferDetailsContractDefinition.instance)
        module.factory<ListDetailContract.Interactor>(definition = ListDetailContractDefinition.instance)
        module.factory<ClaimedOffersContract.Interactor>(definition = ClaimedOffersContractDefinition.instance)
        module.factory<HomeContract.Interactor>(definition = HomeContractDefinition.instance)
        module.factory<ObroTor.Interactor>(definition = ObroTorDefinition.instance)
        module.factory<CalraRia.Interactor>(definition = CalraRiaDefinition.instance)
        module.factory<UpdateProfileContract.Interactor>(definition = UpdateProfileContractDefinition.instance)
        module.factory<TSMCRegisterUserContract.Interactor>(definition = TsmcRegisterUserContractDefinition.instance)
        module.factory<PhoneUpdateContract.Interactor>(definition = PhoneUpdateContractDefinition.instance)
        module.factory<NotificationSettingsContract.Interactor>(definition = NotificationSettingsContractDefinition.instance)
        module.factory<FlyersContract.Interactor>(definition = FlyersContractDefinition.instance)
        module.factory<ProductCategoryContract.Interactor>(definition = ProductCategoryContractDefinition.instance)
        module.factory<ProductDetailContract.Interactor>(definition = ProductDetailContractDefinition.instance)
        module.factory<ProductSearchContract.Interactor>(definition = ProductSearchContractDefinition.instance)
        module.factory<AirshipContract.Interactor>(definition = AirshipContractDefinition.instance)
        module.factory<SearchHistoryContract.Interactor>(definition = SearchHistoryContractDefinition.instance)
        module.factory<AnalyticsContract.Interactor>(definition = AnalyticsContractDefinition.instance)
        module.factory<AppSettingsContract.Interactor>(definition = AppSettingsContractDefinition.instance)
        module.factory<ProductListInteractor>(definition = ProductListInteractorDefinition.instance)
        module.factory<SettingsContract.Interactor>(definition = SettingsContractDefinition.instance)
        module.factory<ProfileContract.Interactor>(definition = ProfileContractDefinition.instance)
        // Single bindings are built once, on first request, and the same instance is then returned
        // to every consumer for the life of the Koin container. Turning one into a factory would
        // give each consumer a separate copy. Any state held in it, such as a session, would stop
        // being shared.
        module.single<SessionManager>(definition = SessionManagerDefinition.instance)
        module.single<OffersFacade>(definition = OffersFacadeDefinition.instance)
        // ProductListStateUpdates is a single so that whoever publishes updates and whoever
        // observes them get the same instance. A factory would hand each side its own object.
        module.single<ProductListStateUpdates>(definition = ProductListStateUpdatesDefinition.instance)
        module.single<AccountRepository>(definition = AccountRepositoryDefinition.instance)
        module.single<AppSettings>(definition = AppSettingsDefinition.instance)
        module.single<OfferScreen>(definition = DataRepositoryDefinition.instance)
        module.single<AnalyticsTracker>(definition = AnalyticsTrackerDefinition.instance)
        // These two are factories even though they sit among the singles. Their placement has no
        // effect on scope; only the factory or single call decides it.
        module.factory<SearchContract.Interactor>(definition = SearchContractDefinition.instance)
        module.factory<ProductInfoContract.Interactor>(definition = ProductInfoContractDefinition.instance)
        module.single<ComposedService>(definition = ComposedServiceDefinition.instance)
        module.single<SessionRepository>(definition = SessionRepositoryDefinition.instance)
        // AuthInteractor is shared app-wide, while AuthContract.Interactor above is built fresh
        // per request. They are separate bindings and don't resolve to each other.
        module.single<AuthInteractor>(definition = AuthInteractorDefinition.instance)
        module.single<StoreRepository>(definition = StoreRepositoryDefinition.instance)
        module.single<AdsApi>(definition = AdsApiDefinition.instance)
        module.single<TaxonomyNodeDataSource>(definition = TaxonomyNodeDataSourceDefinition.instance)
        module.single<StoreDetailRepository>(definition = StoreDetailRepositoryDefinition.instance)
        module.single<CatalogService>(definition = CatalogServiceDefinition.instance)
        module.single<RedeemedOffersRepository>(definition = RedeemedOffersRepositoryDefinition.instance)
        // A new binding is added with another line like these. Choose single when the instance
        // must be shared, and factory when each consumer should get its own.
        module.single<ProductScanFeature>(definition = ProductScanFeatureDefinition.instance)
    }
}
