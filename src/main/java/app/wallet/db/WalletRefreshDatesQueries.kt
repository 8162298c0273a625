/*
 * Reads and writes rows of the walletRefreshDates table, each keyed by a user, a chain and a
 * refresh type and holding a UTC timestamp plus a zone-offset string. The two write methods each
 * run one statement through the driver. Each then calls notifyQueries on the refresh-dates list
 * reached through database.walletRefreshDatesQueries, so listeners of select queries in that list
 * are told the data changed. A separate list backs the query that reads SQLite's changes() count.
 */
package app.wallet.db

import app.offer.codec.OfferSyncQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class WalletRefreshDatesQueries(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver),
  OfferSyncQueries {
  /**
   * SelectRefreshDatesQuery passes this list to its Query superclass, so listeners on those
   * selects are tied to it.
   */
  private val refreshDatesQueries: MutableList<Query<*>> = copyOnWriteList()

  private val changesQueries: MutableList<Query<*>> = copyOnWriteList()

  override fun insertSyncRecord(
    refreshDateUtc: Long,
    refreshDateZoneOffset: String,
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
  ) {
    // Runs an UPDATE on the row matching all three key columns; if no row matches, nothing changes
    // and no row is added. Bind indexes follow the placeholder order, so the two new values come
    // before the three key values.
    driver.execute(
      -676479834,
      """
      |UPDATE walletRefreshDates
      |SET refreshDateUtc = ?, refreshDateZoneOffset = ?
      |WHERE userUuid = ? AND chainUuid = ? AND refreshType = ?
      """.trimMargin(),
      5
    ) {
      bindLong(1, refreshDateUtc)
      bindString(2, refreshDateZoneOffset)
      bindString(3, userUuid)
      bindString(4, chainUuid)
      // The Int refresh type is widened to Long for binding, e.g. 3 becomes 3L.
      bindLong(5, refreshType.toLong())
    }
    notifyQueries(-676479834) { database.walletRefreshDatesQueries.getRefreshDatesQueries() }
  }

  override fun updateSyncRecord(
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
    refreshDateUtc: Long,
    refreshDateZoneOffset: String,
  ) {
    // Runs an INSERT of a full row; the bind order follows this column list, which differs from
    // the placeholder order of the UPDATE above.
    driver.execute(
      -1021426026,
      """
      |INSERT INTO walletRefreshDates(
      |  userUuid,
      |  chainUuid,
      |  refreshType,
      |  refreshDateUtc,
      |  refreshDateZoneOffset
      |)
      |VALUES (?, ?, ?, ?, ?)
      """.trimMargin(),
      5
    ) {
      bindString(1, userUuid)
      bindString(2, chainUuid)
      bindLong(3, refreshType.toLong())
      bindLong(4, refreshDateUtc)
      bindString(5, refreshDateZoneOffset)
    }
    notifyQueries(-1021426026) { database.walletRefreshDatesQueries.getRefreshDatesQueries() }
  }

  /**
   * SQLite's changes() gives how many rows the most recently completed INSERT, UPDATE or DELETE on
   * this connection modified. Run right after the UPDATE above, 0 means no row matched the key.
   */
  override fun queryLastSyncTime(): Query<Long> = Query(
    identifier = 1477335686,
    queries = changesQueries,
    driver = driver,
    fileName = "WalletRefreshDates.sq",
    label = "changes",
    query = "SELECT changes()",
    mapper = ChangesCursorMapper
  )

  /**
   * Column 0 is refreshDateUtc and column 1 the zone offset; both are unwrapped with !!, so a NULL
   * in either throws NullPointerException while mapping.
   */
  override fun <T : Any> querySyncRecords(
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
    mapper: (Long, String) -> T
  ): Query<T> = SelectRefreshDatesQuery(
    userUuid, chainUuid, refreshType
  ) { cursor ->
    mapper(cursor.getLong(0)!!, cursor.getString(1)!!)
  }

  fun getRefreshDatesQueries(): MutableList<Query<*>> = refreshDatesQueries

  /**
   * Reads column 0 of the single changes() row; !! throws if it were NULL.
   */
  private object ChangesCursorMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
  }

  /**
   * Passing getRefreshDatesQueries() to the Query constructor ties this query's listeners to that
   * list. Each execute call re-runs the SELECT with the key values captured at construction.
   */
  private inner class SelectRefreshDatesQuery<out T : Any> constructor(
    val userUuid: String,
    val chainUuid: String,
    val refreshType: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getRefreshDatesQueries(), mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      -743655207,
      """
      |SELECT refreshDateUtc, refreshDateZoneOffset
      |FROM walletRefreshDates
      |WHERE userUuid = ? AND chainUuid = ? AND refreshType = ?
      """.trimMargin(), 3
    ) {
      bindString(1, userUuid)
      bindString(2, chainUuid)
      bindLong(3, refreshType.toLong())
    }

    override fun toString(): String = "WalletRefreshDates.sq:select"
  }
}
