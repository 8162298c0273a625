/*
 * Runs the SQL for a retry queue of telemetry rows. Rows enter checked in and are read in batches
 * per event name. They are then moved to checked out or completed, or sent back to checked in with
 * a higher retry count, and they are deleted by age or by retry count. Each write binds its
 * arguments in placeholder order and then notifies all five listener lists on database.queries, so
 * a live Query from selectPending re-runs after every change.
 */
package app.telemetry

import app.ads.PendingTelemetryQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PendingTelemetryQueriesImpl(

    private val database: PendingTelemetryDatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), PendingTelemetryQueries {

    /**
     * Of these five lists, only checkedOutQueries is passed to a Query here, yet every write
     * notifies all of them.
     */
    internal val insertQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val checkedInQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val checkedOutQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val completedQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val deletedQueries: MutableList<Query<*>> = copyOnWriteList()


    /**
     * Builds the query without running it. The mapper gets columns in SELECT order, and the
     * payload text is decoded back to a map by the database's payload adapter. The !! calls rely
     * on every selected column being NOT NULL.
     */
    override fun <T : Any> selectPending(
        exclusionIds: Collection<String>,
        eventName: String,
        limit: Long,
        mapper: (
            impressionId: String,
            timeStamp: Long,
            tenantId: String,
            appInstallId: String,
            userId: String,
            eventName: String,
            payload: Map<String, String>
        ) -> T
    ): Query<T> {

        return FetchForCheckout(exclusionIds, eventName, limit) { cursor ->

            mapper(
                cursor.getString(0)!!,
                cursor.getLong(1)!!,
                cursor.getString(2)!!,
                cursor.getString(3)!!,
                cursor.getString(4)!!,
                cursor.getString(5)!!,
                database.pendingTelemetryAdapter.payloadAdapter.decode(cursor.getString(6)!!)
            )
        }
    }


    /**
     * A new row gets retryCount 0 and state CHECKED_IN from the column defaults, so selectPending
     * can return it at once. SQLite rejects a second row with the same impressionId and eventName
     * pair.
     */
    override fun insertTelemetry(
        impressionId: String,
        timeStamp: Long,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>
    ) {
        driver.execute(
            293355402, """
      |INSERT INTO pendingTelemetry(
      |    impressionId,
      |    timeStamp,
      |    tenantId,
      |    appInstallId,
      |    userId,
      |    eventName,
      |    payload
      |) VALUES (?,?,?,?,?,?,?)
      """.trimMargin(), 7
        ) {
            bindString(1, impressionId)
            bindLong(2, timeStamp)
            bindString(3, tenantId)
            bindString(4, appInstallId)
            bindString(5, userId)
            bindString(6, eventName)
            bindString(7, database.pendingTelemetryAdapter.payloadAdapter.encode(payload))
        }

        // Every query watching the table is told that it changed.
        notifyQueries(293355402) {
            database.queries.completedQueries +
                    database.queries.checkedOutQueries +
                    database.queries.checkedInQueries +
                    database.queries.deletedQueries +
                    database.queries.insertQueries
        }
    }

    /**
     * Sets the listed rows of one event to COMPLETED, which keeps them out of selectPending. They
     * stay stored until deleteExpired or trimToLimit removes them.
     */
    override fun markCompleted(impressionId: Collection<String>, eventName: String) {
        // Builds one placeholder per id, so three ids give (?,?,?). Because the SQL text changes
        // with the list size, the statement runs with a null identifier.
        val impressionIdIndexes = createArguments(count = impressionId.size)
        driver.execute(
            identifier = null,
            """
      |UPDATE pendingTelemetry
      |SET state = 'COMPLETED'
      |WHERE impressionId IN $impressionIdIndexes AND eventName = ?
    """.trimMargin(), parameters = 1 + impressionId.size
        ) {
            // Ids take indexes 1 to n and eventName takes the next one. For ids [a, b], the ids
            // bind at 1 and 2 and eventName binds at 3, which matches parameters = 1 + 2.
            var _argIndex = 1
            impressionId.forEach { _arg ->
                bindString(_argIndex, _arg)
                _argIndex++
            }
            bindString(_argIndex, eventName)
        }
        notifyQueries(-162504852) {
            database.queries.completedQueries +
                    database.queries.checkedOutQueries +
                    database.queries.checkedInQueries +
                    database.queries.deletedQueries +
                    database.queries.insertQueries
        }
    }

    /**
     * Removes no rows. It sets the listed rows of one event to CHECKED_OUT, so selectPending skips
     * them until markStale or clear returns them to CHECKED_IN.
     */
    override fun deleteTelemetry(impressionId: Collection<String>, eventName: String) {
        val impressionIdIndexes = createArguments(count = impressionId.size)
        driver.execute(
            identifier = null, """
      |UPDATE pendingTelemetry
      |SET state = 'CHECKED_OUT'
      |WHERE impressionId IN $impressionIdIndexes AND eventName = ?
    """.trimMargin(), parameters = 1 + impressionId.size
        ) {
            var _argIndex = 1
            impressionId.forEach { _arg -> bindString(_argIndex++, _arg) }
            bindString(_argIndex, eventName)
        }
        notifyQueries(1000142175) { database.queries.completedQueries + database.queries.checkedOutQueries + database.queries.checkedInQueries + database.queries.deletedQueries + database.queries.insertQueries }
    }

    /**
     * Removes rows in any state whose timeStamp is strictly below the cutoff. With a cutoff of
     * 1000, a row at 999 is deleted and a row at 1000 stays.
     */
    override fun deleteExpired(timeStamp: Long) {
        driver.execute(1975942582, """
      |DELETE FROM pendingTelemetry
      |WHERE timeStamp < ?
    """.trimMargin(), 1) {
            bindLong(1, timeStamp)
        }
        notifyQueries(1975942582) { database.queries.completedQueries + database.queries.checkedOutQueries + database.queries.checkedInQueries + database.queries.deletedQueries + database.queries.insertQueries }
    }

    /**
     * Sends the listed rows back to CHECKED_IN and raises their retryCount by one, so a row at 2
     * becomes 3 and can be fetched again.
     */
    override fun markStale(impressionId: Collection<String>, eventName: String) {
        val impressionIdIndexes = createArguments(count = impressionId.size)
        driver.execute(identifier = null, """
      |UPDATE pendingTelemetry
      |SET retryCount = retryCount + 1,
      |    state = 'CHECKED_IN'
      |WHERE impressionId IN $impressionIdIndexes AND eventName = ?
    """.trimMargin(), parameters = 1 + impressionId.size) {
            var _argIndex = 1
            impressionId.forEach { _arg -> bindString(_argIndex++, _arg) }
            bindString(_argIndex, eventName)
        }
        notifyQueries(-601131652) { database.queries.completedQueries + database.queries.checkedOutQueries + database.queries.checkedInQueries + database.queries.deletedQueries + database.queries.insertQueries }
    }

    /**
     * Deletes only rows whose retryCount equals the value. With 3, rows at 3 are removed while
     * rows at 4 stay. Counts start at 0 and rise one step at a time through markStale and clear.
     */
    override fun trimToLimit(retryCount: Int) {
        driver.execute(731481550, """DELETE FROM pendingTelemetry
WHERE retryCount = ?""", 1) {
            bindLong(1, retryCount.toLong())
        }
        notifyQueries(731481550) { database.queries.completedQueries + database.queries.checkedOutQueries + database.queries.checkedInQueries + database.queries.deletedQueries + database.queries.insertQueries }
    }

    /**
     * Sends every CHECKED_OUT row back to CHECKED_IN with one more retry; COMPLETED rows are
     * untouched.
     */
    override fun clear() {
        driver.execute(-1959790543, """UPDATE pendingTelemetry
SET retryCount = retryCount + 1,
    state = 'CHECKED_IN'
WHERE state = 'CHECKED_OUT'""", 0)
        notifyQueries(-1959790543) { database.queries.completedQueries + database.queries.checkedOutQueries + database.queries.checkedInQueries + database.queries.deletedQueries + database.queries.insertQueries }
    }

    // Checked-in rows of one event, leaving out the given impression ids, up to a limit.
    private inner class FetchForCheckout<out T : Any>(
        val exclusionIds: Collection<String>,
        val eventName: String,
        val limit: Long,
        mapper: (cursor: SqlCursor) -> T,
    ) : Query<T>(checkedOutQueries, mapper) {
        /**
         * Runs on each execution and rebuilds the placeholders from the current exclusionIds size.
         * An empty collection gives an empty NOT IN list, which excludes nothing. The SELECT only
         * reads rows; it does not change their state.
         */
        override fun execute(): SqlCursor {
            val exclusionIdsIndexes = createArguments(count = exclusionIds.size)
            // With exclusions [x, y], the ids bind at 1 and 2, eventName at 3 and limit at 4, so
            // parameters is 2 + 2.
            return driver.executeQuery(
                identifier = null,
                sql = """
            |SELECT impressionId,
            |       timeStamp,
            |       tenantId,
            |       appInstallId,
            |       userId,
            |       eventName,
            |       payload FROM pendingTelemetry
            |WHERE state = "CHECKED_IN" AND impressionId NOT IN $exclusionIdsIndexes AND eventName = ?
            |LIMIT ?
          """.trimMargin(),
                parameters = 2 + exclusionIds.size,
                binders = {
                    var _argIndex = 1
                    exclusionIds.forEach { _arg -> bindString(_argIndex++, _arg) }
                    bindString(_argIndex++, eventName)
                    bindLong(_argIndex, limit)
                }
            )
        }

        /**
         * Fixed label that this query returns when it is turned into a string.
         */
        override fun toString(): String = "PendingTelemetry.sq:fetchTelemetriesForCheckout"
    }
}
