package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn

/**
 * The restricted deals from the started app: the deep link router's pending 21+ section goes through the deals navigation
 * to the age check, which opens age verification's details form on its compose route, filled from the shopper account
 * that the stand-in holds; an invalid ZIP code shows the form's error, and a valid one clears it; the top bar's help opens
 * the help carousel, and its Skip closes it.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedDealsScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theRestrictedDealsAskForTheShoppersAgeAndTheFormChecksItsFields() {
        ZalteVoStandIn.hold(signedIn(), mapOf("givenName" to "Bo"))
        val activity = signedInMainActivity()
        openAgeRestrictedSection()

        assertTrue(activity.showsInCompose("Verify your details"))
        assertTrue(activity.showsInField("Bo"))
        assertTrue("no alert over the form", ShadowDialog.getShownDialogs().none { it.isShowing })
        activity.typeInCompose("ZIP code", "627")
        assertTrue(activity.showsInCompose("Enter a 5-digit ZIP code"))
        activity.typeInCompose("ZIP code", "62704")
        assertTrue(idleUntil { !activity.showsInCompose("Enter a 5-digit ZIP code", 0) })

        activity.composeNodes().first { "Help" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val carousel = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing }?.window?.decorView }
        assertTrue(activity.showsInCompose("Skip", carousel))
        activity.tapInCompose("Skip", carousel())
        assertTrue("Skip closes the help carousel", idleUntil { carousel() == null })
    }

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
