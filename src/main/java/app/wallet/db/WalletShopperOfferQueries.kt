/*
 * Reads and writes per-user shopper-offer flags in the walletShopperOffer table: whether an offer
 * is claimed, is a loyalty reward or is redeemed, plus a source and an optional source id. Flags
 * are written as 0/1 integers and read back as Booleans by comparing with 1. queryOffer builds the
 * same select as selectShopperOfferWithMapper but maps each row into SelectShopperOffer through
 * ShopperOfferFactory. updateOfferFlags inserts a row and then calls notifyQueries on a query list
 * reached through database.shopperOfferQueries.
 */
package app.wallet.db

import app.offer.codec.OfferStatusQueries
import app.offer.codec.SelectShopperOffer
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class WalletShopperOfferQueries(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver),
  OfferStatusQueries {
  private val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The key order here is offer, chain, user, matching the WHERE clause. updateOfferFlags takes
   * user before chain, so arguments must follow each method's own order or be passed by name.
   */
  override fun queryOffer(
    offerId: String,
    chainUuid: String,
    userUuid: String
  ): Query<SelectShopperOffer> = selectShopperOfferWithMapper(
    offerId, chainUuid, userUuid,
    ShopperOfferFactory
  )

  override fun updateOfferFlags(
    offerId: String,
    userUuid: String,
    chainUuid: String,
    claimed: Boolean,
    loyaltyReward: Boolean,
    redeemed: Boolean,
    source: String,
    sourceId: String?,
  ) {
    driver.execute(
      1999329441,
      """
    |INSERT INTO walletShopperOffer(
    |    offerId,
    |    userUuid,
    |    chainUuid,
    |    claimed,
    |    loyaltyReward,
    |    redeemed,
    |    source,
    |    sourceId
    |)
    |VALUES ( ?, ?, ?, ?, ?,?,?,?)
      """.trimMargin(),
      8
    ) {
      // The column order is offer, user, chain, so binds 2 and 3 take userUuid and then chainUuid,
      // unlike the select's WHERE order.
      bindString(1, offerId)
      bindString(2, userUuid)
      bindString(3, chainUuid)
      // Booleans are stored as 0/1 integers.
      bindLong(4, if (claimed) 1L else 0L)
      bindLong(5, if (loyaltyReward) 1L else 0L)
      bindLong(6, if (redeemed) 1L else 0L)
      bindString(7, source)
      // A null sourceId is passed through to the statement as it is.
      bindString(8, sourceId)
    }
    // Notifies the list that database.shopperOfferQueries exposes, so listeners of select queries
    // tied to it are told the data changed.
    notifyQueries(1999329441) { database.shopperOfferQueries.getQueries() }
  }

  fun getQueries(): MutableList<Query<*>> = queries

  /**
   * Each flag is decoded with == 1L, so a stored 1 reads true, while 0 or any other number such as
   * 2 reads false. internalId, the three flags and source throw on NULL through !!, while sourceId
   * may be null.
   */
  fun <T : Any> selectShopperOfferWithMapper(
    offerId: String,
    chainUuid: String,
    userUuid: String,
    mapper: (
      internalId: Long,
      claimed: Boolean,
      loyaltyReward: Boolean,
      redeemed: Boolean,
      source: String,
      sourceId: String?,
    ) -> T
  ): Query<T> = SelectShopperOfferQuery(
    offerId, chainUuid, userUuid
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!, cursor.getLong(1)!! == 1L, cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!! == 1L, cursor.getString(4)!!, cursor.getString(5)
    )
  }

  /**
   * A single stateless instance that queryOffer uses to wrap the six columns into
   * SelectShopperOffer in the same order.
   */
  private object ShopperOfferFactory : (
    Long,
    Boolean,
    Boolean,
    Boolean,
    String,
    String?
  ) -> SelectShopperOffer {
    override fun invoke(
      internalId: Long,
      claimed: Boolean,
      loyaltyReward: Boolean,
      redeemed: Boolean,
      source: String,
      sourceId: String?
    ): SelectShopperOffer = SelectShopperOffer(internalId, claimed, loyaltyReward, redeemed, source, sourceId)
  }

  /**
   * The bind order offer, chain, user follows the WHERE clause, and the query is tied to this
   * class's list through getQueries().
   */
  private inner class SelectShopperOfferQuery<out T : Any> constructor(
    val offerId: String,
    val chainUuid: String,
    val userUuid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQueries(), mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      1740706105,
      """
      |SELECT
      |    internalId,
      |    claimed,
      |    loyaltyReward,
      |    redeemed,
      |    source,
      |    sourceId
      |FROM walletShopperOffer
      |WHERE offerId = ? AND chainUuid = ? AND userUuid = ?
      """.trimMargin(), 3
    ) {
      bindString(1, offerId)
      bindString(2, chainUuid)
      bindString(3, userUuid)
    }

    override fun toString(): String = "WalletShopperOffer.sq:selectShopperOffer"
  }
}
