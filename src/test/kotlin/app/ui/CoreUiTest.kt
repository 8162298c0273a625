/*
 * Checks shared UI pieces inside one themed AppCompatActivity. show() mounts a view, settles the
 * looper and returns the unmerged semantics tree. Tests then find nodes by text, read the drawn
 * text color through the text-layout action and fire click actions directly. contrast() gives the
 * luminance ratio that is checked against 4.5. Further tests cover a toast, a view binding,
 * currency formatting and a material dialog's colors.
 */
package app.ui

import android.app.Application
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import app.snackbar.SnackbarParams
import app.snackbar.SwiftlySnackbar
import app.toast.ToastHelper
import app.messagecard.CommonErrorCard
import androidx.compose.foundation.layout.Column
import app.ui4.formatCurrency
import app.ui.compose.ListHeading
import app.divider.AppButton
import androidx.compose.material.Text
import bindings.CardBinding
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertThrows
import icons.AppIcons
import icons.Arrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import sysnify.com.luckyrelationshop.R
import theme.createAppColors
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreUiTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity. The
     * theme is set before setup so that inflated views and dialogs resolve AppTheme attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Five 100 ms looper steps let composition, layout and delayed effects settle. The cast
     * requires the view to be a ViewGroup whose first child is a compose root; any other view
     * throws ClassCastException. Unmerged nodes keep each Text separate, so single() can pick one.
     */
    private fun show(view: android.view.View): List<SemanticsNode> {
        activity.setContentView(view)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val root = (view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * Adds 0.05 to the brighter and the darker relative luminance and divides the first by the
     * second, so argument order does not matter. For example, black and white give (1 + 0.05) / (0
     * + 0.05) = 21.
     */
    private fun contrast(a: Color, b: Color): Float {
        val (hi, lo) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (hi + 0.05f) / (lo + 0.05f)
    }

    @Test
    fun listHeadingShowsTitleReadablyAndTaps() {
        var taps = 0
        val nodes = show(ComposeView(activity).apply { setContent { ListHeading(onClickTitle = { taps++ }, headerText = "Weekly deals") } })
        val title = nodes.single { it.text() == "Weekly deals" }
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's text layout. Its input style color is the
        // color requested for drawing, which is then checked against the low surface fill.
        title.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val colors = createAppColors()
        assertTrue(contrast(layouts.single().layoutInput.style.color, colors.fillSurfaceLow) >= 4.5f)
        // The first node with a click action is taken as the heading's tap target. Invoking that
        // action directly needs no touch input.
        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, taps)
    }

    @Test
    fun appButtonTextIsReadableOnItsFillAndClicks() {
        var clicks = 0
        val nodes = show(ComposeView(activity).apply { setContent { AppButton(onClick = { clicks++ }) { Text("Add to list") } } })
        val layouts = mutableListOf<TextLayoutResult>()
        nodes.single { it.text() == "Add to list" }.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertTrue(contrast(layouts.single().layoutInput.style.color, createAppColors().fillCTAPrimary) >= 4.5f)
        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }

    @Test
    fun swiftlySnackbarShowsItsText() {
        val nodes = show(ComposeView(activity).apply {
            setContent {
                SwiftlySnackbar(icon = AppIcons.Arrow, iconContentDescription = "arrow",
                    snackbarParams = SnackbarParams("Item added", Color.Black, TextStyle()))
            }
        })
        assertTrue(nodes.any { it.text() == "Item added" })
    }

    @Test
    fun addedToastShowsItemNameAndAction() {
        // The toast is read back through show(), so its view must be compose content inside a
        // ViewGroup.
        ToastHelper.showAddedToast(activity, "Milk")
        val toast = ShadowToast.getLatestToast()
        assertEquals(Toast.LENGTH_LONG, toast.duration)
        val nodes = show(toast.view!!)
        // The quoted item name and a newline come before the fixed text, and the whole string must
        // match exactly.
        assertTrue(nodes.any { it.text() == "\"Milk\"\nadded to your list" })
    }

    @Test
    fun cardBindingBindsItsViewsAndRejectsAForeignLayout() {
        val card = CardBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), true)
        card.titleText.text = "Store hours"
        assertEquals("Store hours", card.root.findViewById<TextView>(app.resids.ResourceIds.cardTitleText)!!.text.toString())
        // bind on a layout without the card's child views has to throw a NullPointerException with
        // this message prefix, not return a partial binding.
        val error = assertThrows(NullPointerException::class.java) { CardBinding.bind(FrameLayout(activity)) }
        assertTrue(error.message!!.startsWith("Missing required view with ID"))
    }

    @Test
    fun currencyPutsTheMinusBeforeTheSymbolAndRejectsAnUnknownPosition() {
        // The test expects two decimals, so 1.5 becomes 1.50. At the default position the minus
        // comes before the symbol. Position 1 puts the symbol after the amount, and any other
        // position, such as 2, must throw.
        assertEquals("$1.50", java.math.BigDecimal("1.5").formatCurrency())
        assertEquals("-$1.50", java.math.BigDecimal("-1.5").formatCurrency())
        assertEquals("-1.50€", java.math.BigDecimal("-1.5").formatCurrency("€", 1))
        assertThrows(IllegalArgumentException::class.java) { java.math.BigDecimal.ONE.formatCurrency(currencySymbolPosition = 2) }
    }

    @Test
    fun commonErrorCardOffersItsCloseActionOnlyWithAHandler() {
        var closes = 0
        val nodes = show(ComposeView(activity).apply {
            setContent { Column { CommonErrorCard("No connection"); CommonErrorCard("Try again later", onClick = { closes++ }) } }
        })
        assertTrue(nodes.any { it.text() == "No connection" } && nodes.any { it.text() == "Try again later" })
        // single() requires exactly one clickable node. The card without onClick must expose no
        // click action, and the card with a handler must expose one.
        nodes.single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, closes)
    }

    @Test
    fun swiftlyLightDialogShowsDarkTextOnWhiteAndAReadableGreenButton() {
        val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, R.style.Swiftly_Light_Dialog)
            .setTitle("Skip sign in?").setMessage("You can sign in later.").setPositiveButton("Continue") { _, _ -> }
            .show()
        shadowOf(Looper.getMainLooper()).idle()
        val white = activity.getColor(R.color.swiftly_theme_surface_high)
        // The same ratio as contrast(), but on packed ARGB ints through ColorUtils, which returns
        // doubles.
        fun ratio(a: Int, b: Int) = listOf(androidx.core.graphics.ColorUtils.calculateLuminance(a),
            androidx.core.graphics.ColorUtils.calculateLuminance(b)).sortedDescending().let { (hi, lo) -> (hi + 0.05) / (lo + 0.05) }
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        assertEquals("You can sign in later.", message.text.toString())
        assertTrue(ratio(message.currentTextColor, white) >= 4.5)
        val button = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        // The positive button must use exactly the CTA color and still reach 4.5 against the high
        // surface color.
        assertEquals(activity.getColor(R.color.swiftly_theme_cta_primary), button.currentTextColor)
        assertTrue(ratio(button.currentTextColor, white) >= 4.5)
    }
}
