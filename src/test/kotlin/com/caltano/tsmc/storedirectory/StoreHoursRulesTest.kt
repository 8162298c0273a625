/*
 * Inflates the store details' hours container once per test instance and feeds
 * TSMCStoreDirectoryHoursLayout.populateHours a whole week of whole-hour ranges. It then reads
 * each row's TextViews back as strings or as text colours.
 */
package com.caltano.tsmc.storedirectory

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.store2.TimeRange
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sysnify.com.luckyrelationshop.R
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * The week's hours of a store's department (TSMCStoreDirectoryHoursLayout, as the store details inflate it): a row per
 * opening range, the day named on its first row only, "Closed" for a day without hours, and today's rows in the open or
 * closed colour while the other days keep the default colour.
 */
@RunWith(RobolectricTestRunner::class)
class StoreHoursRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hours = LayoutInflater.from(context).inflate(R.layout.tsmc_store_detail_store_hours_container, null)
        .requireViewById<TSMCStoreDirectoryHoursLayout>(R.id.store_detail_store_hours)

    @After
    fun tearDown() = stopKoin()

    private fun range(from: Int, to: Int) = object : TimeRange {
        override val start: LocalTime = LocalTime.of(from, 0)
        override val end: LocalTime = LocalTime.of(to, 0)
    }

    /**
     * Each child of the hours view is taken as one row: a LinearLayout whose children are all
     * TextViews. Any other child type makes the cast throw.
     */
    private fun rows() = (0 until hours.childCount).map { hours.getChildAt(it) as LinearLayout }
        .map { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView) } }

    @Test
    fun daysWithoutHoursShowClosedAndSplitDaysTakeARowPerRangeNamedOnce() {
        // Adding the Monday pair replaces Monday's single range with two. With Sunday first this
        // gives Sun, Mon, a second Monday row with a blank name, Tue showing Closed, then Wed to
        // Sat: seven days plus one extra row, eight in all.
        val week = DayOfWeek.values().filter { it != DayOfWeek.TUESDAY }.associateWith { listOf(range(8, 12)) } +
            (DayOfWeek.MONDAY to listOf(range(8, 12), range(13, 21)))

        hours.populateHours(true, week, DayOfWeek.MONDAY, sundayFirst = true)

        val shown = rows().map { it.map { text -> text.text.toString() } }
        assertEquals(listOf("Sun", "Mon", "", "Tue", "Wed"), shown.take(5).map { it[0] })
        assertEquals("Closed", shown[3][1])
        assertEquals(8, shown.size)
    }

    @Test
    fun todaysRowsTakeTheOpenOrClosedColourAndTheOtherDaysTheDefault() {
        val week = DayOfWeek.values().associateWith { listOf(range(8, 22)) }
        // distinct keeps the order values are first seen. So a result of [default, closed] means
        // the first row keeps the default colour and every other row holds one of the two.
        // Wednesday is row 2 with the default week start.
        fun colours() = rows().map { it[0].currentTextColor }.distinct()

        hours.populateHours(true, week, DayOfWeek.WEDNESDAY)
        val open = rows()[2][0].currentTextColor
        hours.populateHours(false, week, DayOfWeek.WEDNESDAY)
        val closed = rows()[2][0].currentTextColor

        assertEquals(context.getColor(R.color.swiftly_storedirectory_store_open), open)
        assertEquals(context.getColor(R.color.swiftly_storedirectory_store_closed), closed)
        assertEquals(listOf(context.getColor(R.color.swiftly_theme_text_primary), closed), colours())
    }
}
