/*
 * Builds one Koin module that wires the app's deeplink routing and its top-level navigation hosts.
 * One PlatformAppController is registered as the ChildController. Four qualified NavigationHost
 * singletons are each a separate PendingDeeplinkController, built from the UI dispatcher and
 * lambdas that look up feature hosts. The rewards host instance is also bound as the
 * DeeplinkListener. The DeeplinkResolver combines the deeplink configuration, a matcher, that same
 * rewards host and lambdas for three feature hosts.
 */
package app.di8

import ageverification.navigation.AgeVerificationNavigationController
import app.ageverification.AgeVerificationGateway
import cashback.repository.CashbackRepository
import config2.AppConfiguration
import config2.DeeplinkConfiguration
import deals.navigation.RestrictedDealsNavigationController
import deals.navigation.HomeDealsNavigationController
import app.deeplink2.DeeplinkHandler
import app.deeplink2.DeeplinkMatcher
import app.deeplink2.PendingDeeplinkController
import app.deeplink2.PlatformAppController
import kotlinx.coroutines.CoroutineDispatcher
import app.navigation.ChildController
import app.navigation.DeeplinkResolver
import app.navigation.NavigationHost
import app.navigation.DeeplinkListener
import nps.navigation.NpsNavigationController
import org.koin.core.module.Module
import org.koin.dsl.module
import app.qualifiers.Qualifiers
import rebates.navigation.RebatesNavigationController

public class AppModules() {
  /**
   * Each read of this getter builds a new list and a new Module, so callers that read it twice get
   * two module objects with the same definitions.
   */
  public val modules: List<Module>
    get() = listOf(module {
      // A single definition runs once, on first resolution, so all eight dependencies below are
      // resolved at that moment and then kept for the app's lifetime.
      single<ChildController> {
        // The qualifier picks the UI dispatcher binding rather than any unqualified
        // CoroutineDispatcher.
        val dispatcher: CoroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.uiDispatcher)
        val navigationController: NpsNavigationController = get<NpsNavigationController>()
        val cashbackRepository: CashbackRepository = get<CashbackRepository>()
        val amenity: AgeVerificationGateway = get<AgeVerificationGateway>()
        val ageVerificationNavigationController: AgeVerificationNavigationController =
            get<AgeVerificationNavigationController>()
        val cameraController: RestrictedDealsNavigationController = get<RestrictedDealsNavigationController>()
        val homeDealsNavigationController: HomeDealsNavigationController =
            get<HomeDealsNavigationController>()
        val rebatesNavigationController: RebatesNavigationController =
            get<RebatesNavigationController>()
        // The arguments are positional. The gateway is passed fifth, after the age-verification
        // controller, which differs from the order in which they are fetched above. Any reordering
        // must match the constructor.
        PlatformAppController(dispatcher, navigationController, cashbackRepository,
            ageVerificationNavigationController, amenity, cameraController,
            homeDealsNavigationController, rebatesNavigationController)
      }

      // This host's instance is also returned for DeeplinkListener and given to the
      // DeeplinkResolver, so its concrete type matters beyond this definition.
      single<NavigationHost>(Qualifiers.mainNavigationRewardsController) {
        val dispatcher: CoroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.uiDispatcher)
        // Passing lambdas instead of instances means each feature host is looked up in the
        // container only when the controller calls the lambda, not when this singleton is built.
        val homeDealsNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.homeDealsNavigationController) }
        val rebatesNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.rebatesNavigationController) }
        val cashbackNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackNavigationController) }
        val cashbackEmailNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackEmailNavigationController) }
        PendingDeeplinkController(
            dispatcher, homeDealsNavigationController, rebatesNavigationController,
            cashbackNavigationController, cashbackEmailNavigationController)
      }

      // Built the same way as the rewards host but as its own instance. The four hosts share only
      // what their lambdas resolve from the container.
      single<NavigationHost>(Qualifiers.mainNavigationCouponsController) {
        val dispatcher: CoroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.uiDispatcher)
        val homeDealsNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.homeDealsNavigationController) }
        val rebatesNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.rebatesNavigationController) }
        val cashbackNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackNavigationController) }
        val cashbackEmailNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackEmailNavigationController) }
        PendingDeeplinkController(
            dispatcher, homeDealsNavigationController, rebatesNavigationController,
            cashbackNavigationController, cashbackEmailNavigationController)
      }

      // The same construction again, under the age-verification qualifier. It is independent of
      // the AgeVerificationNavigationController passed to the ChildController above.
      single<NavigationHost>(Qualifiers.ageVerificationNavigationController) {
        val dispatcher: CoroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.uiDispatcher)
        val homeDealsNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.homeDealsNavigationController) }
        val rebatesNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.rebatesNavigationController) }
        val cashbackNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackNavigationController) }
        val cashbackEmailNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackEmailNavigationController) }
        PendingDeeplinkController(
            dispatcher, homeDealsNavigationController, rebatesNavigationController,
            cashbackNavigationController, cashbackEmailNavigationController)
      }

      // The same construction under the account qualifier; a change to the constructor has to be
      // made in all four blocks.
      single<NavigationHost>(Qualifiers.mainNavigationAccountController) {
        val dispatcher: CoroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.uiDispatcher)
        val homeDealsNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.homeDealsNavigationController) }
        val rebatesNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.rebatesNavigationController) }
        val cashbackNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackNavigationController) }
        val cashbackEmailNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackEmailNavigationController) }
        PendingDeeplinkController(
            dispatcher, homeDealsNavigationController, rebatesNavigationController,
            cashbackNavigationController, cashbackEmailNavigationController)
      }

      // The rewards navigation host also serves as the pending deeplink handler
      single<DeeplinkListener> {
        // The cast succeeds only while the rewards host above builds a type that implements
        // DeeplinkListener. Otherwise it throws ClassCastException on first resolution.
        get<NavigationHost>(Qualifiers.mainNavigationRewardsController) as DeeplinkListener
      }

      // A factory gives a new DeeplinkMatcher on every resolution. The resolver below is a single,
      // so it keeps just the one matcher it gets when first built.
      factory {
        DeeplinkMatcher()
      }

      single<DeeplinkResolver> {
        // The deeplink configuration is read once, when the resolver is first built.
        val configuration: DeeplinkConfiguration =
            get<AppConfiguration>().deeplinkConfiguration
        val deeplinkMatcher: DeeplinkMatcher = get<DeeplinkMatcher>()
        val mainNavigationController: NavigationHost =
            get<NavigationHost>(Qualifiers.mainNavigationRewardsController)
        // This resolves through the DeeplinkListener binding, so it is the same object as
        // mainNavigationController, seen through another interface.
        val pendingDeeplinkHandler: DeeplinkListener = get<DeeplinkListener>()
        val homeDealsNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.homeDealsNavigationController) }
        val cashbackNavigationController: () -> NavigationHost =
            { get<NavigationHost>(Qualifiers.cashbackNavigationController) }
        // The last three arguments are positional lambdas for home deals, cashback and rebates, in
        // that order. The rebates lambda is written inline, but it resolves lazily just like the
        // other two.
        DeeplinkHandler(configuration, deeplinkMatcher, mainNavigationController, pendingDeeplinkHandler,
            homeDealsNavigationController, cashbackNavigationController, { get<NavigationHost>(Qualifiers.rebatesNavigationController) })
      }
    })
}
