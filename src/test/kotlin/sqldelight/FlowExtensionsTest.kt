/*
 * Runs a SQLDelight Query over an in-memory AndroidSqliteDriver, since its name is null, and
 * checks that asFlow().mapToList emits the current rows first and again after notifyDataChanged.
 * Each emission is forwarded into an unlimited Channel, so the test receives the lists one by one
 * in order without blocking the collector.
 */
package sqldelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowExtensionsTest {
    /**
     * A one-table schema that the driver creates when it opens the database; at version 1 migrate
     * has nothing to do.
     */
    private val schema = object : SqlDriver.Schema {
        override val version = 1
        override fun create(driver: SqlDriver) = driver.execute(null, "CREATE TABLE item(name TEXT NOT NULL)", 0)
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {}
    }

    @Test
    fun aQueryOnTheAndroidDriverIsListedAgainWhenItsTableChanges() = runBlocking {
        val driver = AndroidSqliteDriver(schema, RuntimeEnvironment.getApplication(), name = null)
        // The mapper reads column 0 and asserts it non-null, which the NOT NULL column keeps true.
        val items = Query(1, mutableListOf(), driver, "SELECT name FROM item ORDER BY name") { it.getString(0)!! }
        val lists = Channel<List<String>>(Channel.UNLIMITED)
        // Dispatchers.Unconfined runs the mapping in the collecting coroutine, so each list
        // reaches the channel right away.
        val collecting = launch { items.asFlow().mapToList(Dispatchers.Unconfined).collect { lists.send(it) } }

        assertEquals(emptyList<String>(), lists.receive())
        driver.execute(2, "INSERT INTO item(name) VALUES (?)", 1) { bindString(1, "milk") }
        // The raw driver insert does not notify the query by itself; notifyDataChanged makes the
        // flow query again and emit the new list.
        items.notifyDataChanged()
        assertEquals(listOf("milk"), lists.receive())

        // The collector is cancelled before the driver closes, so no new query runs against a
        // closed database.
        collecting.cancel()
        driver.close()
    }
}
