package app.defaults

import android.app.Application
import android.os.Looper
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

/** The loyalty wallet card as a rewards screen composes it, under the wallet theme's defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()
    private val view = ComposeView(activity).also { activity.setContentView(it) }

    private fun nodes(): List<SemanticsNode> {
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The count's last frame changes its text; lay it out again so its text layout can be read.
        val root = view.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun SemanticsNode.textColor(): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color
    }

    @Test
    fun walletCardShowsItsReadableTextsAndCountsUpToThePoints() {
        view.setContent {
            WalletCardContainer(hasRewards = true) {
                WalletCardDetails(title = "Hello Sam", points = 120, firstLabel = "points", secondLabel = "Tap to scan")
            }
        }
        val shown = nodes()
        // The count starts at 0 and animates up to the points once the card has been shown.
        assertEquals(listOf("Hello Sam", "120", "points", "Tap to scan"), shown.mapNotNull { it.text() })
        // The front card's default gradient is white: each text keeps a readable contrast on it.
        for (node in shown.filter { it.text() != null }) {
            val color = node.textColor()
            assertTrue(node.text() + " is drawn in " + color, (Color.White.luminance() + 0.05f) / (color.luminance() + 0.05f) >= 4.5f)
        }
    }
}
