package deals

import app.deeplink2.DeeplinkEvent
import app.deeplink2.PendingDeeplinkController
import app.navigation.NavigationFlag
import app.navigation.NavigationHost
import app.qualifiers.Qualifiers
import com.caltano.tsmc.idleUntil
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext

/** Opens the 21+ section as a deep link does: through the rewards navigation host's router, once it has started. */
fun openAgeRestrictedSection() {
    val router = GlobalContext.get().get<NavigationHost>(Qualifiers.mainNavigationRewardsController) as PendingDeeplinkController
    // The compose navigation follows the router once it has started it (its deep link intent shows the router).
    assertTrue(idleUntil(30_000) { router.canGoBack() })
    router.pendingSection = NavigationFlag.EAIV
    router.handleEvent(DeeplinkEvent.Ready)
}
