/*
 * Writes to the walletOffers table. insertOffer binds 32 values in column order: nullable scalars
 * become SQL NULL, booleans become 1 or 0, and list or object fields are encoded to strings
 * through walletOffersAdapter. updateOfferStatus deletes the single row keyed by chain and offer
 * ID. After each write, listener lists on other query objects are notified. The delete notifies
 * more lists than the insert, including unredeemed-state, shopper offer and refresh-date queries.
 */
package app.wallet.db

import app.image.ImageDef
import app.offer.codec.OfferInsertQueries
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * The database reference supplies the column adapters and other query objects' listener lists,
 * while the driver executes the statements.
 */
internal class WalletOffersQueries2(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), OfferInsertQueries {
  private val walletOffersQueryKeys: MutableList<Query<*>> = copyOnWriteList()

  public override fun insertOffer(
    chainUuid: String,
    offerId: String,
    temporalStatus: String,
    retailerDisplayCategoryIds: List<String>,
    storeId: String?,
    isMultipleUse: Boolean,
    maxRedeemCount: Int?,
    popularity: Double?,
    offerDescription: String,
    shortDescription: String,
    terms: String,
    activeDateUtc: Long,
    activeDateZoneOffset: String,
    valueText: String,
    expirationDateUtc: Long,
    expirationDateZoneOffset: String,
    clipStartDateUtc: Long,
    clipStartDateZoneOffset: String,
    clipEndDateUtc: Long,
    clipEndDateZoneOffset: String,
    brand: String,
    claimCount: Int?,
    maxTransactionRedeemCount: Int?,
    isExclusive: Boolean,
    decorators: List<OfferDecorator>?,
    isFeatured: Boolean,
    offerType: String,
    offerValueType: String,
    fundingType: String,
    offerParameters: OfferParameters?,
    imageDef: ImageDef,
    sortGroups: List<DimensionGroup>
  ) {
    // The column list, the 32 placeholders, the count argument and the binds must stay in the same
    // order and number. Adding a column means changing all four.
    driver.execute(279381827, """
    |INSERT INTO walletOffers(
    |  chainUuid,
    |  offerId,
    |  temporalStatus,
    |  retailerDisplayCategoryIds,
    |  storeId,
    |  isMultipleUse,
    |  maxRedeemCount,
    |  popularity,
    |  offerDescription,
    |  shortDescription,
    |  terms,
    |  activeDateUtc,
    |  activeDateZoneOffset,
    |  valueText,
    |  expirationDateUtc,
    |  expirationDateZoneOffset,
    |  clipStartDateUtc,
    |  clipStartDateZoneOffset,
    |  clipEndDateUtc,
    |  clipEndDateZoneOffset,
    |  brand,
    |  claimCount,
    |  maxTransactionRedeemCount,
    |  isExclusive,
    |  decorators,
    |  isFeatured,
    |  offerType,
    |  offerValueType,
    |  fundingType,
    |  offerParameters,
    |  imageDef,
    |  sortGroups
    |)
    |VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?)
    """.trimMargin(), 32) {
      bindString(1, chainUuid)
      bindString(2, offerId)
      bindString(3, temporalStatus)
      // The list is encoded to a single string column; an empty list is still encoded rather than
      // bound as NULL.
      bindString(4, 
      database.walletOffersAdapter.retailerDisplayCategoryIdsAdapter.encode(retailerDisplayCategoryIds))
      // A null storeId binds SQL NULL.
      bindString(5, storeId)
      // Booleans are stored as integers, 1 for true and 0 for false.
      bindLong(6, if (isMultipleUse) 1 else 0)
      // A null Int becomes a null Long through the safe call, so the column gets NULL; the same
      // holds for claimCount and maxTransactionRedeemCount.
      bindLong(7, maxRedeemCount?.toLong())
      bindDouble(8, popularity)
      bindString(9, offerDescription)
      bindString(10, shortDescription)
      bindString(11, terms)
      bindLong(12, activeDateUtc)
      bindString(13, activeDateZoneOffset)
      bindString(14, valueText)
      bindLong(15, expirationDateUtc)
      bindString(16, expirationDateZoneOffset)
      bindLong(17, clipStartDateUtc)
      bindString(18, clipStartDateZoneOffset)
      bindLong(19, clipEndDateUtc)
      bindString(20, clipEndDateZoneOffset)
      bindString(21, brand)
      bindLong(22, claimCount?.toLong())
      bindLong(23, maxTransactionRedeemCount?.toLong())
      bindLong(24, if (isExclusive) 1 else 0)
      // The let skips the adapter when decorators is null, so the column gets NULL instead of an
      // encoded empty value; offerParameters is handled the same way.
      bindString(25, decorators?.let { database.walletOffersAdapter.decoratorsAdapter.encode(it) })
      bindLong(26, if (isFeatured) 1 else 0)
      bindString(27, offerType)
      bindString(28, offerValueType)
      bindString(29, fundingType)
      bindString(30, 
      offerParameters?.let { database.walletOffersAdapter.offerParametersAdapter.encode(it) })
      // imageDef and sortGroups are non-null parameters, so they are always encoded.
      bindString(31, database.walletOffersAdapter.imageDefAdapter.encode(imageDef))
      bindString(32, database.walletOffersAdapter.sortGroupsAdapter.encode(sortGroups))
    }
    // This insert notifies the matching-states query lists and the redeemed and unredeemed offer
    // query lists, but not the unredeemed-state key lists.
    notifyQueries(279381827, {
      database.walletOffersQueries.matchingStatesQueries +
      database.walletOffersQueries.redeemedOfferQueries +
      database.walletOffersQueries.unredeemedOfferQueries +
      database.walletOffersQueries.redeemedOffersQueries
    })
  }

  public override fun updateOfferStatus(chainUuid: String, offerId: String) {
    // The statement removes the whole row for this chain and offer rather than changing a column.
    // If no row matches, it deletes nothing.
    driver.execute(127715893, """DELETE FROM walletOffers WHERE chainUuid = ? AND offerId = ?""",
        2) {
      bindString(1, chainUuid)
      bindString(2, offerId)
    }
    // The lists, including the getQueries() results, are gathered inside the lambda, so they are
    // read only when notifyQueries invokes it after the delete.
    notifyQueries(127715893, {
      database.walletOffersQueries.matchingStatesQueries +
      database.unredeemedOfferStatesQueries.selectStateKeys +
          database.shopperOfferQueries.getQueries() +
      database.walletOffersQueries.redeemedOfferQueries +
      database.unredeemedOfferStatesQueries.stateChangeKeys +
          database.walletOffersQueries.unredeemedOfferQueries +
      database.walletRefreshDatesQueries.getRefreshDatesQueries() +
      database.walletOffersQueries.redeemedOffersQueries
    })
  }
}
