/*
 * Traces schema.migrate with callbacks, using a schema that only records each upgrade range.
 * Callbacks run in version order, whatever order they were given in, and a callback beyond the
 * target version never runs. For a callback at version N, the schema is first upgraded up to N+1.
 * So a move from 1 to 5 with callbacks 3, 2 and 7 runs: 1->3, callback 2, 3->4, callback 3, 4->5.
 */
package app.sqldriver

import com.squareup.sqldelight.Transacter
import org.junit.Assert.assertEquals
import org.junit.Test

class SchemaMigrationTest {
    private val steps = mutableListOf<String>()
    private val schema = object : SqlDriver.Schema {
        override val version = 5
        override fun onUpgrade(driver: SqlDriver, oldVersion: Int, newVersion: Int) { steps += "upgrade $oldVersion->$newVersion" }
        override fun onCreate(driver: SqlDriver) {}
    }
    /**
     * The recording schema never touches the driver. Its transaction and query members throw, so
     * the test would fail if migrate reached them.
     */
    private val driver = object : SqlDriver {
        override fun newTransaction(): Transacter.Transaction = throw UnsupportedOperationException()
        override val currentTransaction: Transacter.Transaction get() = throw UnsupportedOperationException()
        override fun execute(identifier: Int?, sql: String, parameters: Int, binders: (SqlBinder.() -> Unit)?) {}
        override fun executeQuery(identifier: Int?, sql: String, parameters: Int, binders: (SqlBinder.() -> Unit)?): SqlCursor =
            throw UnsupportedOperationException()
        override fun close() {}
    }

    @Test
    fun callbacksRunBetweenUpgradeStepsInVersionOrder() {
        schema.migrate(driver, 1, 5,
            MigrationCallback(3) { steps += "callback 3" },
            MigrationCallback(2) { steps += "callback 2" },
            MigrationCallback(7) { steps += "callback 7" },
        )
        assertEquals(
            listOf("upgrade 1->3", "callback 2", "upgrade 3->4", "callback 3", "upgrade 4->5"),
            steps,
        )
    }
}
