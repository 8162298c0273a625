/*
 * Renders the Calendar composable inside a ComposeView of a bare AppCompatActivity and reads what
 * it shows through the Compose semantics tree, with no Compose test rule. nodes() moves the main
 * looper forward before each read, texts() turns the text nodes into strings, and tap() finds the
 * clickable node whose child shows a label and invokes its click action. The day cell lambda
 * encodes state into its text: an asterisk marks the selected day and a tilde a day outside the
 * displayed month. Selection can therefore be asserted from text alone.
 */
package rt

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarTest {
    /**
     * The theme is set on the created activity before setup() moves it through its lifecycle,
     * because AppCompatActivity needs a theme from its own library and the plain Application
     * config supplies none.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()
    private val view = ComposeView(activity)

    private fun nodes(): List<SemanticsNode> {
        // Idling the main looper three times for 100 ms lets pending composition and the
        // recomposition after a tap run before the tree is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The ComposeView's first child implements ViewRootForTest and exposes the semanticsOwner;
        // unmerged nodes keep each Text as a node of its own.
        return (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    /**
     * Nodes without text are dropped, and a node with several text parts is joined with the
     * default comma separator.
     */
    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }

    /**
     * single fails unless exactly one clickable cell has a child whose whole text equals the
     * label, suffix included: tap("1") matches the current month's day 1 but not a next-month cell
     * showing 1~.
     */
    private fun tap(label: String) = nodes().filter { SemanticsActions.OnClick in it.config }
        .single { n -> n.children.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == label } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aTappedDayIsSelectedUnlessTheValidatorRejectsIt() {
        // March 2021 starts on a Monday: the grid opens on Sunday 28 February and shows 42 days.
        val month = LocalDate.of(2021, 3, 10)
        activity.setContentView(view)
        view.setContent {
            // The validator rejects only day 20, so tapping 20 must leave the earlier selection in
            // place.
            Calendar(onLocalDateSelectedValidator = { it.dayOfMonth != 20 }, dateMonthToDisplay = month) { date, day, selected, current ->
                Text("$day${if (selected) "*" else ""}${if (current) "" else "~"}")
            }
        }
        val shown = texts()
        // The first seven text nodes are the weekday headers, starting on Sunday.
        assertEquals(listOf("S", "M", "T", "W", "Th", "F", "S"), shown.take(7))
        assertEquals(listOf("28~", "1", "2"), shown.drop(7).take(3))
        // Every node after the headers is one day cell, six rows of seven.
        assertEquals(42, shown.size - 7)
        tap("15")
        // Day 15 is now the only starred cell.
        assertEquals(listOf("15*"), texts().filter { it.endsWith("*") })
        tap("20")
        // After the rejected tap on 20, day 15 is still the only selected day.
        assertEquals(listOf("15*"), texts().filter { it.endsWith("*") })
    }
}
