/*
 * Stores and reads the recorded actions of a wallet shopper offer in the walletShopperOfferAction
 * table, one row per action with its UTC date, zone offset, source and optional source id.
 * updateOfferDetails inserts a row and then calls notifyQueries on the list that
 * database.shopperOffers returns. queryOfferDetails returns a Query whose rows are filtered by
 * offer id and chain. That select query is tied to this class's own list.
 */
package app.wallet.db

import app.offer.codec.OfferMetadataQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class WalletShopperActionQueries(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver),
  OfferMetadataQueries {
  /**
   * Backs SelectShopperActionQuery and is handed out by getQueries.
   */
  private val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column order is action, dateUtc, dateZoneOffset, source, sourceId. The first four are
   * unwrapped with !! and throw on NULL, while sourceId may come back null.
   */
  override fun <T : Any> queryOfferDetails(
    walletShopperOfferId: Long,
    chainUuid: String,
    mapper: (
      action: String,
      dateUtc: Long,
      dateZoneOffset: String,
      source: String,
      sourceId: String?,
    ) -> T
  ): Query<T> = SelectShopperActionQuery(
    walletShopperOfferId, chainUuid
  ) { cursor ->
    mapper(
      cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!,
      cursor.getString(3)!!, cursor.getString(4)
    )
  }

  override fun updateOfferDetails(
    walletShopperOfferId: Long,
    chainUuid: String,
    action: String,
    dateUtc: Long,
    dateZoneOffset: String,
    source: String,
    sourceId: String?,
  ) {
    // Each call runs an INSERT, never an UPDATE, so every call asks for a new action row.
    driver.execute(
      -346317833,
      """
    |INSERT INTO walletShopperOfferAction(
    |    walletShopperOfferId,
    |    chainUuid,
    |    action,
    |    dateUtc,
    |    dateZoneOffset,
    |    source,
    |    sourceId
    |)
    |VALUES(?,?,?,?,?,?,?)
      """.trimMargin(),
      7
    ) {
      bindLong(1, walletShopperOfferId)
      bindString(2, chainUuid)
      bindString(3, action)
      bindLong(4, dateUtc)
      bindString(5, dateZoneOffset)
      bindString(6, source)
      // sourceId may be null and is passed through to the statement as it is.
      bindString(7, sourceId)
    }
    // Notifies the list that database.shopperOffers returns from getQueries.
    notifyQueries(-346317833) { database.shopperOffers.getQueries() }
  }

  fun getQueries(): MutableList<Query<*>> = queries

  /**
   * Binds the offer id and chain on every execute; the query is tied to this class's list through
   * getQueries().
   */
  private inner class SelectShopperActionQuery<out T : Any> constructor(
    val walletShopperOfferId: Long,
    val chainUuid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQueries(), mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      1047509859,
      """
      |SELECT
      |    action,
      |    dateUtc,
      |    dateZoneOffset,
      |    source,
      |    sourceId
      |FROM walletShopperOfferAction
      |WHERE walletShopperOfferId = ? AND chainUuid = ?
      """.trimMargin(), 2
    ) {
      bindLong(1, walletShopperOfferId)
      bindString(2, chainUuid)
    }

    override fun toString(): String = "WalletShopperOfferAction.sq:selectShopperAction"
  }
}
