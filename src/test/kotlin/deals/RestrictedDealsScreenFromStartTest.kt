package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.deeplink2.PendingDeeplinkController
import app.navigation.NavigationFlag
import app.navigation.NavigationHost
import app.qualifiers.Qualifiers
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.tapInCompose
import app.deeplink2.DeeplinkEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn

/**
 * The restricted deals from the started app: the deep link router's pending 21+ section opens age verification (the deals
 * navigation asks the age check, which reads the shopper account at the stand-in), whose details form shows the account's
 * details; an invalid ZIP code shows the form's error, and the verified shopper goes on to the restricted deals.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedDealsScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theAgeVerificationFormChecksItsFieldsAndAVerifiedShopperSeesTheRestrictedDeals() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val userId = signedIn()
        ZalteVoStandIn.hold(userId, mapOf("givenName" to "Bo", "surName" to "Lee", "dob" to "1990-05-01", "phone" to "5550100",
            "street" to "1 Main St", "city" to "Springfield", "state" to "IL", "zipCode" to "62701"))
        val activity = signedInMainActivity()
        val router = GlobalContext.get().get<NavigationHost>(Qualifiers.mainNavigationRewardsController) as PendingDeeplinkController
        // The compose navigation follows the router once it has started it (its deep link intent shows the router).
        assertTrue(idleUntil { router.canGoBack() })
        router.pendingSection = NavigationFlag.EAIV
        router.handleEvent(DeeplinkEvent.Ready)

        assertTrue(activity.showsInCompose("Verify your details").also { if (!it) println("SHOWN: " + activity.composeTexts()) })
        assertTrue(activity.showsInField("Bo").also { if (!it) println("SHOWN: " + activity.composeTexts()) })
        activity.typeInCompose("ZIP code", "627")
        assertTrue(activity.showsInCompose("Enter a 5-digit ZIP code"))
        activity.typeInCompose("ZIP code", "62704")
        assertTrue(idleUntil { !activity.showsInCompose("Enter a 5-digit ZIP code", 0) })

        activity.tapInCompose("Continue")
        assertTrue(activity.showsInCompose("Deals for shoppers 21 and over"))
        assertTrue(activity.showsInCompose("Your age is verified."))
        assertEquals(true, ZalteVoStandIn.attributes(userId)!!["optInOver21"])
        assertEquals("62704", ZalteVoStandIn.attributes(userId)!!["zipCode"])
    }

    /** Runs the main looper until a compose text field holds [text] (at most 15 s). */
    private fun MainActivity.showsInField(text: String) =
        idleUntil(15_000) { composeNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text } }

    private fun MainActivity.showsInCompose(text: String, timeoutMs: Long) =
        idleUntil(timeoutMs) { composeNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }

    /** Replaces the text of the compose field labelled [label]. */
    private fun MainActivity.typeInCompose(label: String, text: String) {
        var node: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        while (node != null && SemanticsActions.SetText !in node.config) node = node.parent
        node!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
