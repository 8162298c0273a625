/*
 * Records an offer redemption as one new row in redeemedWalletOffers through the shared SqlDriver,
 * acting as the OfferStateCallback handler. It then asks the driver to re-run the listed queries,
 * and passes the same identifier, 983918686, to both the insert and the notification.
 */
package app.wallet.db

import app.offer.codec.OfferStateCallback
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.`internal`.copyOnWriteList
import com.squareup.sqldelight.db.SqlDriver

internal class RedeemedWalletOffersQueries(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), OfferStateCallback {
  /**
   * Because WalletOffersDatabase.offers returns this instance, database.offers.queries below is
   * this list, so its listeners are re-run after each insert.
   */
  internal val queries: MutableList<Query<*>> = copyOnWriteList()

  private val secondaryQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Values bind to positions 1 to 5 in column order, and redeemedDateUtc is always supplied, so
   * the column's timestamp default does not apply here.
   */
  override fun onOfferStateChanged(userUuid: String, chainUuid: String, offerId: String, redeemedDateUtc: Long, redeemedDateZoneOffset: String) {
    driver.execute(983918686, """
    |INSERT INTO redeemedWalletOffers(
    |  userUuid,
    |  chainUuid,
    |  offerId,
    |  redeemedDateUtc,
    |  redeemedDateZoneOffset
    |)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          bindString(1, userUuid)
          bindString(2, chainUuid)
          bindString(3, offerId)
          bindLong(4, redeemedDateUtc)
          bindString(5, redeemedDateZoneOffset)
        }
    // Re-runs the listed queries after the insert.
    notifyQueries(983918686, { database.offers.queries + database.offerSortQueries.redeemedOfferQueries + database.offerSortQueries.redeemedOffersQueries })
  }
}
