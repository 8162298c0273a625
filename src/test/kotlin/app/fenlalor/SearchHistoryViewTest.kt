/*
 * Exercises SearchHistoryView inside a themed AppCompatActivity, using a plain Application instead
 * of the app's own application class. A listener records each callback as a string, so a single
 * list shows the order of item taps, delete taps and the clear button. The tests check each item's
 * text and highlight span, and how the child count changes as setMatches receives three, two and
 * then no matches.
 */
package app.fenlalor

import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.products2.SearchHistoryMatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryViewTest {
    /**
     * The theme is set on the activity before setup(), so views inflated afterwards can resolve
     * AppTheme's attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()

    private class Match(override val lookup: String, override val matchedQuery: String) : SearchHistoryMatch {
        // The match records a single start index: the first position of lookup in the query, or -1
        // if the lookup is absent.
        override val matchStartIndices = listOf(matchedQuery.indexOf(lookup))
    }

    private val events = mutableListOf<String>()
    /**
     * The listener is attached and the view set as content once, when the test instance is built,
     * so each test starts with an empty event list.
     */
    private val view = SearchHistoryView(activity).apply {
        interactionListener = object : SearchHistoryView.SearchHistoryListener {
            override fun onClearHistoryClicked() { events += "clear" }
            override fun onItemClicked(match: SearchHistoryMatch) { events += "search ${match.matchedQuery}" }
            override fun onItemDeleted(match: SearchHistoryMatch) { events += "delete ${match.matchedQuery}" }
        }
        activity.setContentView(this)
    }

    /**
     * Only SearchHistoryItemView children are kept, so dividers and other children do not appear
     * in the item list.
     */
    private fun items() = view.children.filterIsInstance<SearchHistoryItemView>().toList()
    /**
     * The double-bang turns a missing text view into an immediate failure.
     */
    private fun SearchHistoryItemView.text() = findViewById<TextView>(R.id.search_history_item_text)!!.text

    @Test
    fun pastQueriesShowWithTheMatchHighlightedAndReportTheirTaps() {
        view.setMatches(listOf(Match("milk", "oat milk"), Match("milk", "milk bar")))
        assertEquals(listOf("oat milk", "milk bar"), items().map { it.text().toString() })
        val spans = (items()[0].text() as Spanned).let { t -> t.getSpans(0, t.length, ForegroundColorSpan::class.java).map { t.getSpanStart(it) to t.getSpanEnd(it) } }
        // In "oat milk", "milk" starts at index 4, so the single color span runs from 4 to 8 with
        // an exclusive end.
        assertEquals(listOf(4 to 8), spans)

        // Taps run in a fixed order: item 1's search, then item 0's delete, then clear. The event
        // list can therefore be compared as an exact sequence.
        items()[1].performClick()
        items()[0].findViewById<android.view.View>(R.id.search_history_item_delete_button)!!.performClick()
        view.findViewById<Button>(R.id.search_history_clear_button)!!.performClick()
        assertEquals(listOf("search milk bar", "delete oat milk", "clear"), events)
    }

    @Test
    fun fewerMatchesRebindTheFirstItemsAndDropTheRestWithTheirDividers() {
        view.setMatches(listOf(Match("a", "apple"), Match("a", "banana"), Match("a", "pear")))
        // With n matches the view holds n items, n-1 dividers and one further child: 3 matches
        // give 6 children.
        assertEquals(6, view.childCount)
        view.setMatches(listOf(Match("e", "eggs"), Match("e", "cheese")))
        // Going down to 2 matches gives 4 children, and the remaining items show the new queries.
        assertEquals(4, view.childCount)
        assertEquals(listOf("eggs", "cheese"), items().map { it.text().toString() })
        view.setMatches(emptyList())
        // With no matches, only the one further child remains.
        assertEquals(1, view.childCount)
    }
}
