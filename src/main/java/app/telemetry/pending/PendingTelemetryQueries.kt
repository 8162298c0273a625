/*
 * Implements the telemetry repository as SQL over the pendingTelemetry table, moving rows between
 * the CHECKED_IN and CHECKED_OUT states. A caller inserts records, fetches checked-in rows through
 * a live Query, and checks the chosen ids out. It then deletes them, returns them with
 * markPending, or resets all checked-out rows with checkInAll. Rows whose retry counter equals a
 * given value can be removed with deleteByRetryCount. Every write ends with notifyQueries over the
 * three listener lists, so fetch queries registered on checkedOutQueries re-run after any change.
 */
package app.telemetry.pending

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import app.sqldriver.SqlCursor
import app.sqldriver.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ads.telemetry.TelemetryRepository

class PendingTelemetryQueries(
  private val database: PendingTelemetryDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), TelemetryRepository {
  override fun deleteByIds(telemetryId: Collection<Int>) {
    // createArguments yields one ? per id in parentheses. Ids bind from index 1, so [7, 9] binds 7
    // to the first placeholder and 9 to the second.
    val placeholders = createArguments(telemetryId.size)

    // The identifier is null because the SQL text varies with the number of ids, so one cached
    // statement cannot serve every call.
    driver.execute(null, """
    |DELETE FROM pendingTelemetry
    |WHERE telemetryId IN $placeholders
    """.trimMargin(), telemetryId.size) {
      telemetryId.forEachIndexed { index, telemetryId_ ->
        bindLong(index.inc(), telemetryId_.toLong())
      }
    }
    // Listener lists are read through database.telemetryTracker, which is this same object. They
    // are concatenated so every query in any list is told to refresh.
    notifyQueries(-1727264162) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  // Returns every checked-out row to CHECKED_IN and counts the attempt.
  override fun checkInAll() {
    driver.execute(-1784842388, """
    |UPDATE pendingTelemetry
    |SET retryCount = retryCount + 1,
    |    state = 'CHECKED_IN'
    |WHERE state = 'CHECKED_OUT'
    """.trimMargin(), 0)
    notifyQueries(-1784842388) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  /**
   * Unlike markPending and checkInAll, this leaves retryCount untouched; the counter rises when a
   * row goes back to CHECKED_IN.
   */
  override fun checkOut(telemetryId: Collection<Int>) {
    val placeholders = createArguments(telemetryId.size)

    driver.execute(null, """
    |UPDATE pendingTelemetry
    |SET state = 'CHECKED_OUT'
    |WHERE telemetryId IN $placeholders
    """.trimMargin(), telemetryId.size) {
      telemetryId.forEachIndexed { index, telemetryId_ ->
        bindLong(index.inc(), telemetryId_.toLong())
      }
    }
    notifyQueries(-934869158) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  override fun deleteByRetryCount(retryCount: Int) {
    driver.execute(-2104606263, """
    |DELETE FROM pendingTelemetry
    |WHERE retryCount = ?
    """.trimMargin(), 1) {
      // Matches the counter exactly, so rows whose retryCount is already past the value are not
      // deleted.
      bindLong(1, retryCount.toLong())
    }
    notifyQueries(-2104606263) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  // Puts the given rows back to CHECKED_IN and counts the attempt.
  override fun markPending(telemetryId: Collection<Int>) {
    val placeholders = createArguments(telemetryId.size)

    driver.execute(null, """
    |UPDATE pendingTelemetry
    |SET retryCount = retryCount + 1,
    |    state = 'CHECKED_IN'
    |WHERE telemetryId IN $placeholders
    """.trimMargin(), telemetryId.size) {
      telemetryId.forEachIndexed { index, telemetryId_ ->
        bindLong(index.inc(), telemetryId_.toLong())
      }
    }
    notifyQueries(860469281) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  override fun insertRecord(
    timeStamp: Long,
    tenantId: String,
    appInstallId: String,
    userId: String,
    eventName: String,
    payload: Map<String, String>,
  ) {
    // telemetryId, retryCount and state are left to their column defaults. The payload map is
    // stored as text encoded by the adapter.
    driver.execute(580297199, """
    |INSERT INTO pendingTelemetry(
    |    timeStamp,
    |    tenantId,
    |    appInstallId,
    |    userId,
    |    eventName,
    |    payload
    |) VALUES (?,?,?,?,?, ?)
    """.trimMargin(), 6) {
      bindLong(1, timeStamp)
      bindString(2, tenantId)
      bindString(3, appInstallId)
      bindString(4, userId)
      bindString(5, eventName)
      bindString(6, database.pendingTelemetryAdapter.payloadAdapter.encode(payload))
    }
    notifyQueries(580297199) {
      database.telemetryTracker.checkedInQueries +
          database.telemetryTracker.checkedOutQueries +
          database.telemetryTracker.deletedQueries
    }
  }

  /**
   * The mapper receives columns in SELECT order. The id is narrowed from Long to Int, and the
   * payload text is decoded back into a map. The !! calls rely on every selected column being NOT
   * NULL.
   */
  override fun <T : Any> queryTelemetries(
    telemetryId: Collection<Int>,
    eventName: String,
    limit: Long,
    mapper: (Int, Long, String, String, String, String, Map<String, String>) -> T,
  ): Query<T> = FetchTelemetriesQuery<T>(
    telemetryId = telemetryId,
    eventName = eventName,
    limit = limit,
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      database.pendingTelemetryAdapter.payloadAdapter.decode(cursor.getString(6)!!)
    )
  }

  /**
   * These lists are copy-on-write, so notifications can iterate them while queries register or
   * unregister.
   */
  val checkedInQueries: MutableList<Query<*>> = copyOnWriteList()
  val deletedQueries: MutableList<Query<*>> = copyOnWriteList()
  val checkedOutQueries: MutableList<Query<*>> = copyOnWriteList()

  // Checked-in rows of one event, excluding the given ids, up to the limit.
  private inner class FetchTelemetriesQuery<out T : Any>(
    val telemetryId: Collection<Int>,
    val eventName: String,
    val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(
    checkedOutQueries,
    mapper
  ) {
    // Binding example: ids [7, 9] fill placeholders 1 and 2, eventName goes to 3 and limit to 4.
    // This matches the telemetryId.size + 2 argument count.
    override fun execute(): SqlCursor {
      val placeholders = createArguments(telemetryId.size)
      return driver.executeQuery(null, """
      |SELECT telemetryId,
      |       timeStamp,
      |       tenantId,
      |       appInstallId,
      |       userId,
      |       eventName,
      |       payload FROM pendingTelemetry
      |WHERE state = "CHECKED_IN" AND telemetryId NOT IN $placeholders AND eventName = ?
      |LIMIT ?
      """.trimMargin(), telemetryId.size + 2) {
        telemetryId.forEachIndexed { index, telemetryId_ ->
          bindLong(index.inc(), telemetryId_.toLong())
        }
        bindString(telemetryId.size + 1, eventName)
        bindLong(telemetryId.size + 2, limit)
      }
    }

    override fun toString(): String = "PendingTelemetry.sq:fetchTelemetriesForCheckout"
  }
}
