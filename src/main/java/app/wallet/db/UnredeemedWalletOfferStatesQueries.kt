/*
 * Runs the SQL statements for the unredeemedWalletOfferStates table, which maps a user, chain and
 * offer to an integer stateId. Every write method runs its statement through the driver, binds
 * arguments by 1-based position, and then notifies the same four listener lists held by other
 * query objects so that observing queries re-run. Reads are returned as Query objects that execute
 * when run. The state lookup registers on selectStateKeys, so any write that notifies that list
 * refreshes it. The two IN-list deletes build their placeholder text at call time from the
 * collection size.
 */
package app.wallet.db

import app.offer.codec.OfferWriteQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * The database reference is used only to reach other query objects' listener lists, while the
 * driver runs the statements; TransacterImpl supplies notifyQueries and createArguments.
 */
class UnredeemedWalletOfferStatesQueries internal constructor(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), OfferWriteQueries {
  public override fun deleteByIds(stateId: Collection<Int>) {
    // createArguments builds one placeholder per ID, e.g. "(?, ?, ?)" for three IDs. Because the
    // SQL text depends on the size, the statement is run with a null identifier rather than a
    // fixed cache key.
    val stateIdIndexes = createArguments(count = stateId.size)
    driver.execute(null, """
    |DELETE
    |FROM unredeemedWalletOfferStates
    |WHERE stateId IN $stateIdIndexes
    """.trimMargin(), stateId.size) {
      // Positions start at 1 and advance once per element in iteration order, so they line up with
      // the generated placeholders; each Int is widened to Long for binding.
      var indexthisindex = 1
      for (element in stateId) 
      {
        bindLong(indexthisindex++, element.toLong())
      }
    }
    // Runs after the delete, so listeners on these lists re-query and see the removed rows gone.
    notifyQueries(-781061891, {
      database.walletOffersQueries.matchingStatesQueries +
      database.unredeemedOfferStatesQueries.selectStateKeys +
      database.unredeemedOfferStatesQueries.stateChangeKeys +
      database.walletOffersQueries.unredeemedOfferQueries
    })
  }

  public override fun insertOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
    stateId: Int
  ) {
    driver.execute(-1307098612, """
    |INSERT INTO unredeemedWalletOfferStates(
    |  userUuid,
    |  chainUuid,
    |  offerId,
    |  stateId
    |)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindString(1, userUuid)
      bindString(2, chainUuid)
      bindString(3, offerId)
      // stateId is stored as an integer via Long; getStateIdByOffer narrows it back to Int.
      bindLong(4, stateId.toLong())
    }
    notifyQueries(-1307098612, {
      database.walletOffersQueries.matchingStatesQueries +
      database.unredeemedOfferStatesQueries.selectStateKeys +
      database.unredeemedOfferStatesQueries.stateChangeKeys +
      database.walletOffersQueries.unredeemedOfferQueries
    })
  }

  public override fun updateStateId(
    stateId: Int,
    userUuid: String,
    chainUuid: String,
    offerId: String
  ) {
    // SET comes before WHERE, so stateId takes position 1 and the three key columns take 2–4. A
    // key that matches no row changes nothing.
    driver.execute(-1587819051, """
    |UPDATE unredeemedWalletOfferStates
    |SET stateId = ?
    |WHERE userUuid = ? AND chainUuid = ? AND offerId = ?
    """.trimMargin(), 4) {
      bindLong(1, stateId.toLong())
      bindString(2, userUuid)
      bindString(3, chainUuid)
      bindString(4, offerId)
    }
    notifyQueries(-1587819051, {
      database.walletOffersQueries.matchingStatesQueries +
      database.unredeemedOfferStatesQueries.selectStateKeys +
      database.unredeemedOfferStatesQueries.stateChangeKeys +
      database.walletOffersQueries.unredeemedOfferQueries
    })
  }

  public override fun replaceCategories(
    userUuid: String,
    chainUuid: String,
    offerId: Collection<String>
  ) {
    // Only rows of this user and chain whose offerId is in the collection are deleted. For two IDs
    // the argument count is 2 + 2 = 4, with the IDs bound at positions 3 and 4.
    val offerIdIndexes = createArguments(count = offerId.size)
    driver.execute(null, """
    |DELETE
    |FROM unredeemedWalletOfferStates
    |WHERE userUuid = ? AND chainUuid = ? AND offerId IN $offerIdIndexes
    """.trimMargin(), 2 + offerId.size) {
      bindString(1, userUuid)
      bindString(2, chainUuid)
      var indexthisindex = 3
      for (element in offerId) 
      {
        bindString(indexthisindex++, element)
      }
    }
    notifyQueries(-1067981065, {
      database.walletOffersQueries.matchingStatesQueries +
      database.unredeemedOfferStatesQueries.selectStateKeys +
      database.unredeemedOfferStatesQueries.stateChangeKeys +
      database.walletOffersQueries.unredeemedOfferQueries
    })
  }

  /**
   * SQLite changes() reports how many rows the most recent INSERT, UPDATE or DELETE on the
   * connection changed, so the value is only meaningful right after one of these writes on the
   * same connection.
   */
  public override fun count(): Query<Long> =
      Query(1211420112, changesKeys, driver, "UnredeemedWalletOfferStates.sq", "changes", """
  |SELECT changes()
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The mapper reads column 0 as a non-null Long and narrows it to Int. A key with no row yields
   * an empty result.
   */
  public override fun getStateIdByOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String
  ): Query<Int> = SelectStateQuery(userUuid, chainUuid, offerId) { cursor ->
    cursor.getLong(0)!!.toInt()
  }

  /**
   * Copy-on-write lists let iteration during notification work on a snapshot while queries add or
   * remove themselves.
   */
  internal val selectStateKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val stateChangeKeys: MutableList<Query<*>> = copyOnWriteList()

  private val changesKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * As an inner class, it reaches the outer driver and passes selectStateKeys to Query, so
   * notifying that list re-runs it.
   */
  private inner class SelectStateQuery<out T : Any>(
    public val userUuid: String,
    public val chainUuid: String,
    public val offerId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectStateKeys, mapper) {
    // Runs on each execution, binding the key values captured at construction.
    public override fun execute(): SqlCursor = driver.executeQuery(-798918270, """
    |SELECT stateId
    |FROM unredeemedWalletOfferStates
    |WHERE userUuid = ? AND chainUuid = ? AND offerId = ?
    """.trimMargin(), 3) {
      bindString(1, userUuid)
      bindString(2, chainUuid)
      bindString(3, offerId)
    }

    public override fun toString(): String = "UnredeemedWalletOfferStates.sq:selectState"
  }
}
