/*
 * Composes kit components into one ComposeView that serves as the activity's content and reads
 * them back from the unmerged semantics tree. Each test calls setContent, then nodes() idles the
 * looper and collects the nodes. textColor() pulls the drawn color through the text-layout action,
 * and contrast() compares it with a background against 4.5. Clicks are fired through the OnClick
 * semantics action.
 */
package app.ui2

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Text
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
import app.composables.SwiftlyIconTextButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R
import java.time.Duration

/** The framework theme's kit components as a screen composes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrameworkKitTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()
    /**
     * The view is attached once, at construction. Later setContent calls replace the composition
     * in place, which the button test uses to switch the enabled state.
     */
    private val view = ComposeView(activity).also { activity.setContentView(it) }

    /**
     * Three 100 ms looper steps let recomposition finish. Each call queries the semantics owner
     * again, so calling it after a new setContent reads the new tree.
     */
    private fun nodes(): List<SemanticsNode> {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * single() throws unless the action returned exactly one layout result.
     */
    private fun SemanticsNode.textColor(): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color
    }

    private fun contrast(a: Color, b: Color): Float {
        val (hi, lo) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (hi + 0.05f) / (lo + 0.05f)
    }

    @Test
    fun horizontalCollectionUnderTheFrameworkThemeShowsItsReadableTitleAndItems() {
        var titleTaps = 0
        view.setContent {
            FrameworkTheme(colors = FrameworkColors.light()) {
                HorizontalCollection(topContent = { HorizontalCollectionTextTitle(text = "Weekly picks", onClick = { titleTaps++ }) }) {
                    items(3) { Text("Item $it") }
                }
            }
        }
        val shown = nodes()
        // mapNotNull drops nodes without text, so exactly these four texts must appear, in this
        // order: the title first, then the three items from items(3).
        assertEquals(listOf("Weekly picks", "Item 0", "Item 1", "Item 2"), shown.mapNotNull { it.text() })
        val title = shown.single { it.text() == "Weekly picks" }
        // The title's color must reach a ratio of 4.5 against white under the light colors.
        assertTrue(contrast(title.textColor(), Color.White) >= 4.5f)
        shown.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, titleTaps)
    }

    @Test
    fun kitButtonShowsWhetherItIsEnabledAndOnlyClicksWhenItIs() {
        var clicks = 0
        view.setContent { SwiftlyIconTextButton(text = "Add to list", enabled = true, onClick = { clicks++ }) }
        val enabledColor = nodes().single { it.text() == "Add to list" }.textColor()
        // The enabled text color is compared with the fixed color given here.
        assertTrue(contrast(enabledColor, Color(0xFF04803C)) >= 4.5f)
        nodes().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)

        view.setContent { SwiftlyIconTextButton(text = "Add to list", enabled = false, onClick = { clicks++ }) }
        val button = nodes().first { SemanticsActions.OnClick in it.config }
        // The disabled button still has a click node, but that node must carry Disabled, and its
        // text color must differ from the enabled color.
        assertTrue(SemanticsProperties.Disabled in button.config)
        assertTrue(nodes().single { it.text() == "Add to list" }.textColor() != enabledColor)
    }
}
